/*
 * Answers each bridge call either at once through its ValueCallback or, for rewarded video, later
 * from an SDK event. The constructor registers the interstitial and rewarded-video listeners, and
 * InitSDK starts OmAds and tracks its progress in two static flags. Banner and native ad views are
 * added over the content once by place and afterwards only toggled. bannerShown and nativeShown
 * keep the latest show or hide request, so an ad that finishes loading later obeys it. Loaded
 * native and icon ads are cached in nativeInfo and iconInfo and reused by later calls.
 */
package zalvaza;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.openmediation.sdk.InitCallback;
import com.openmediation.sdk.OmAds;
import com.openmediation.sdk.banner.BannerAd;
import com.openmediation.sdk.banner.BannerAdListener;
import com.openmediation.sdk.interstitial.InterstitialAd;
import com.openmediation.sdk.interstitial.InterstitialAdListener;
import com.openmediation.sdk.nativead.AdInfo;
import com.openmediation.sdk.nativead.NativeAd;
import com.openmediation.sdk.nativead.NativeAdListener;
import com.openmediation.sdk.promotion.PromotionAd;
import com.openmediation.sdk.video.RewardedVideoAd;
import com.openmediation.sdk.video.RewardedVideoListener;

import layaair.game.IMarket.IPluginRuntimeProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The engine's runtime proxy: JSBridge hands it every platform and ad call. This build has no
 * channel platform, so the platform calls answer that they are not supported; the ads come from
 * OpenMediation. Several calls arrive on the JS thread, so view changes are posted to the UI thread.
 */
public class OMProxy implements IPluginRuntimeProxy {
    /**
     * OMProxyTest filters the log by this same string, so its checks on ad events depend on it.
     */
    private static final String TAG = "zalvaza_app_print";
    /**
     * Static and public, so they outlive any OMProxy and activity. isSDKIniting is cleared on both
     * success and error, while this class only ever sets isSDKInited to true. OMProxyTest resets
     * both before each case.
     */
    public static boolean isSDKInited = false;
    public static boolean isSDKIniting = false;

    private final MainActivity activity;
    private View bannerView;
    /**
     * The last show or hide request from JS. It is read when a banner finishes loading, so a
     * banner hidden while loading is added but stays GONE.
     */
    private boolean bannerShown = false;
    private AdInfo nativeInfo;
    /**
     * Same role for the native ad: onNativeAdLoaded shows the view only while this is true, and
     * ClickNative ignores clicks while it is false.
     */
    private boolean nativeShown = false;
    private AdInfo iconInfo;
    /**
     * Reply for the PlayVideo call whose ad is on screen, held until the ad closes; null when none
     * is pending.
     */
    private ValueCallback<JSONObject> videoCallback;
    /**
     * Reset at each PlayVideo and set by the reward event, so the reply reports whether this play,
     * not an earlier one, earned the reward.
     */
    private boolean videoRewarded = false;

    public OMProxy(MainActivity activity) {
        this.activity = activity;
        // The interstitial listener only logs: interstitials send nothing back to JS, and the
        // tests confirm shows through these log lines.
        InterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialAdShowed(String scene) {
                Log.d(TAG, "OMProxy interstitial showed: " + scene);
            }

            @Override
            public void onInterstitialAdClosed(String scene) {
                Log.d(TAG, "OMProxy interstitial closed: " + scene);
            }
        });
        RewardedVideoAd.setAdListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdShowed(String scene) {
                Log.d(TAG, "OMProxy video showed: " + scene);
            }

            @Override
            public void onRewardedVideoAdRewarded(String scene) {
                // Only recorded here; JS learns of it when the ad closes.
                videoRewarded = true;
            }

            @Override
            public void onRewardedVideoAdClosed(String scene) {
                // Clearing the callback means each PlayVideo is answered exactly once, and a close
                // with nothing pending sends nothing.
                if (videoCallback != null) {
                    videoCallback.onReceiveValue(json("rewarded", videoRewarded));
                    videoCallback = null;
                }
            }
        });
    }

    /**
     * Takes alternating keys and values: keys must be Strings and the count even, otherwise the
     * cast or the read at i + 1 fails. For example, json("rewarded", false, "msg", "video not
     * ready") gives {"rewarded":false,"msg":"video not ready"}. If put throws JSONException, the
     * pairs added before it are still returned.
     */
    private static JSONObject json(Object... keysAndValues) {
        JSONObject kv = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                kv.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return kv;
    }

    @Override
    public void InitSDK() {
        // Set before calling init: if init calls back at once, setting it afterwards would leave
        // it true after init had ended.
        isSDKIniting = true;
        OmAds.init(activity, "YOUR_OPENMEDIATION_APP_KEY", new InitCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "OMProxy OmAds init success");
                isSDKInited = true;
                isSDKIniting = false;
            }

            @Override
            public void onError(String error) {
                Log.d(TAG, "OMProxy OmAds init error: " + error);
                // isSDKInited is left as it was, so a failed first init leaves both flags false.
                isSDKIniting = false;
            }
        });
    }

    @Override
    public void LayaInit(ValueCallback<JSONObject> callback) {
        // The reply carries the launch counter kept by AFApplication, which is 1 on a first
        // launch.
        callback.onReceiveValue(json("openAppTimes", AFApplication.openAppTimes));
    }

    /**
     * The param of every platform call is ignored, and the reply is {"result":-1,"msg":"<method>
     * not supported"}.
     */
    private void notSupported(String method, ValueCallback<JSONObject> callback) {
        callback.onReceiveValue(json("result", -1, "msg", method + " not supported"));
    }

    @Override
    public void Login(JSONObject param, ValueCallback<JSONObject> callback) {
        notSupported("Login", callback);
    }

    @Override
    public void Logout(JSONObject param, ValueCallback<JSONObject> callback) {
        notSupported("Logout", callback);
    }

    @Override
    public void Pay(JSONObject param, ValueCallback<JSONObject> callback) {
        notSupported("Pay", callback);
    }

    @Override
    public void PushIcon(JSONObject param, ValueCallback<JSONObject> callback) {
        notSupported("PushIcon", callback);
    }

    @Override
    public void Share(JSONObject param, ValueCallback<JSONObject> callback) {
        notSupported("Share", callback);
    }

    @Override
    public void OpenBBS(JSONObject param, ValueCallback<JSONObject> callback) {
        notSupported("OpenBBS", callback);
    }

    @Override
    public void GetFriendsList(JSONObject param, ValueCallback<JSONObject> callback) {
        notSupported("GetFriendsList", callback);
    }

    @Override
    public void SendMessageToPlatform(JSONObject param, ValueCallback<JSONObject> callback) {
        notSupported("SendMessageToPlatform", callback);
    }

    /**
     * Puts an ad view over the game view once, then only shows or hides it.
     */
    private void place(View view, int heightDp, int gravity, boolean shown) {
        // A view with no parent has not been added yet. Once it is added, later calls skip this
        // block and only change visibility, so the view is never added twice.
        if (view.getParent() == null) {
            // Converts dp to pixels, truncating: 50 dp at density 2.625 gives 131 px. The view
            // spans the full width and sits on top of the existing content at the given gravity.
            int height = (int) (heightDp * activity.getResources().getDisplayMetrics().density);
            activity.addContentView(view, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, height, gravity));
        }
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void ShowBanner() {
        bannerShown = true;
        // A banner that has already loaded is reused without loading again.
        if (bannerView != null) {
            place(bannerView, 50, Gravity.BOTTOM, true);
            return;
        }
        new BannerAd(activity, "banner", new BannerAdListener() {
            @Override
            public void onAdReady(View view) {
                bannerView = view;
                // Uses bannerShown rather than true, so a HideBanner that arrived during loading
                // is honoured.
                place(bannerView, 50, Gravity.BOTTOM, bannerShown);
            }

            @Override
            public void onAdFailed(String error) {
                // bannerView stays null, so the next ShowBanner starts a fresh load.
                Log.d(TAG, "OMProxy banner failed: " + error);
            }
        }).loadAd();
    }

    @Override
    public void HideBanner() {
        bannerShown = false;
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * If no interstitial is ready, the call does nothing and JS gets no reply.
     */
    private void showInterstitial(String scene) {
        activity.runOnUiThread(() -> {
            if (InterstitialAd.isReady()) {
                InterstitialAd.showAd(scene);
            }
        });
    }

    @Override
    public void ShowInsertAd() {
        showInterstitial("insert");
    }

    @Override
    public void ShowInsertVideoAd() {
        showInterstitial("insert_video");
    }

    @Override
    public void PlayVideo(JSONObject param, ValueCallback<JSONObject> callback) {
        activity.runOnUiThread(() -> {
            // When no video is ready, JS gets an immediate reply with rewarded false; otherwise
            // the reply waits for the close event.
            if (!RewardedVideoAd.isReady()) {
                callback.onReceiveValue(json("rewarded", false, "msg", "video not ready"));
                return;
            }
            // Only one pending reply is held, so a PlayVideo made while another ad is showing
            // replaces the stored callback. The param is not read.
            videoCallback = callback;
            videoRewarded = false;
            RewardedVideoAd.showAd("video");
        });
    }

    /**
     * Loads the native ad, or with icon the icon ad; a native ad that JS has asked to show is
     * shown once it has loaded.
     */
    private void loadNative(final boolean icon) {
        // The placement name is "icon" or "native"; one listener class serves both, and icon
        // decides which field takes the result.
        new NativeAd(activity, icon ? "icon" : "native", new NativeAdListener() {
            @Override
            public void onNativeAdLoaded(AdInfo info) {
                // An icon ad is only cached here; it reaches JS through ShowNativeIcon.
                if (icon) {
                    iconInfo = info;
                } else {
                    nativeInfo = info;
                    // Shown only if JS still wants it, so a CloseNative during loading keeps it
                    // off screen.
                    if (nativeShown) {
                        place(nativeInfo.getView(), 250, Gravity.CENTER, true);
                    }
                }
            }

            @Override
            public void onNativeAdFailed(String error) {
                // The cache stays null, so the next show or preload loads again.
                Log.d(TAG, "OMProxy native ad failed: " + error);
            }

            @Override
            public void onNativeAdClicked() {
                Log.d(TAG, "OMProxy native ad clicked: " + (icon ? "icon" : "native"));
            }
        }).loadAd();
    }

    @Override
    public void ShowNative() {
        activity.runOnUiThread(() -> {
            // Set before loading, so onNativeAdLoaded places the view when the load finishes.
            nativeShown = true;
            if (nativeInfo == null) {
                loadNative(false);
            } else {
                place(nativeInfo.getView(), 250, Gravity.CENTER, true);
            }
        });
    }

    @Override
    public void CloseNative() {
        activity.runOnUiThread(() -> {
            nativeShown = false;
            if (nativeInfo != null) {
                // Hides rather than removes, so the cached ad can be shown again without a new
                // load.
                nativeInfo.getView().setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void ClickNative() {
        activity.runOnUiThread(() -> {
            if (nativeShown && nativeInfo != null) {
                // performClick runs the ad view's click handling as a tap would. The call is
                // ignored when the ad is hidden or not loaded.
                nativeInfo.getView().performClick();
            }
        });
    }

    @Override
    public void ShowNativeIcon(JSONObject param, ValueCallback<JSONObject> callback) {
        activity.runOnUiThread(() -> {
            if (iconInfo == null) {
                loadNative(true);
            }
            // Computed after loadNative returns. If the load completed inside loadAd, the reply
            // already has the title and desc. Otherwise this call answers ready false, and a later
            // call gets them once the icon is cached.
            callback.onReceiveValue(iconInfo == null ? json("ready", false)
                    : json("ready", true, "title", iconInfo.getTitle(), "desc", iconInfo.getDesc()));
        });
    }

    @Override
    public void ClickNativeIcon() {
        activity.runOnUiThread(() -> {
            if (iconInfo != null) {
                iconInfo.getView().performClick();
            }
        });
    }

    @Override
    public void ShowPromotionAd() {
        // Showing and hiding are left to the SDK; nothing is cached here.
        activity.runOnUiThread(() -> PromotionAd.showAd(activity, "promotion"));
    }

    @Override
    public void HidePromotionAd() {
        activity.runOnUiThread(PromotionAd::hideAd);
    }

    @Override
    public void PreloadAd() {
        // Loads only what is not cached and leaves nativeShown alone, so a preloaded native ad
        // stays off screen until ShowNative.
        activity.runOnUiThread(() -> {
            if (nativeInfo == null) {
                loadNative(false);
            }
            if (iconInfo == null) {
                loadNative(true);
            }
        });
    }
}
