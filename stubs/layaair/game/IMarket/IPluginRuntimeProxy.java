// Stand-in for the LayaAir engine's runtime proxy interface: only the methods called on
// MainActivity.mProxy.
package layaair.game.IMarket;

import android.webkit.ValueCallback;

import org.json.JSONObject;

public interface IPluginRuntimeProxy {
    void InitSDK();

    void Login(JSONObject param, ValueCallback<JSONObject> callback);

    void Logout(JSONObject param, ValueCallback<JSONObject> callback);

    void Pay(JSONObject param, ValueCallback<JSONObject> callback);

    void PushIcon(JSONObject param, ValueCallback<JSONObject> callback);

    void Share(JSONObject param, ValueCallback<JSONObject> callback);

    void OpenBBS(JSONObject param, ValueCallback<JSONObject> callback);

    void GetFriendsList(JSONObject param, ValueCallback<JSONObject> callback);

    void SendMessageToPlatform(JSONObject param, ValueCallback<JSONObject> callback);

    void LayaInit(ValueCallback<JSONObject> callback);

    void ShowBanner();

    void HideBanner();

    void PlayVideo(JSONObject param, ValueCallback<JSONObject> callback);

    void ShowInsertAd();

    void ShowInsertVideoAd();

    void ShowNative();

    void CloseNative();

    void ShowNativeIcon(JSONObject param, ValueCallback<JSONObject> callback);

    void ClickNative();

    void ClickNativeIcon();

    void ShowPromotionAd();

    void HidePromotionAd();

    void PreloadAd();
}
