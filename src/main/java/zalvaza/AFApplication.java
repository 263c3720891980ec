/*
 * Sets up analytics for the whole app and offers static helpers for it. onCreate counts launches
 * in private preferences, stores the instance in a static field, and starts AppsFlyer with a
 * listener that forwards conversion and deep-link data to OmAds. TrackEvent and FireBaseTrackEvent
 * log through that stored instance, so they must not run before onCreate. initGameAnalytics and
 * GetIdfa read MainActivity.mainActivity instead, so they depend on MainActivity.onCreate having
 * set it.
 */
package zalvaza;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.ValueCallback;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.gameanalytics.sdk.GameAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.openmediation.sdk.OmAds;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AFApplication extends Application {

    private static AFApplication applicationInstance;
    public static int openAppTimes = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationInstance = this;
        // Reads the stored count, adds one and writes it back. A first launch reads the default 0
        // and stores 1, and a third launch stores 3. commit writes synchronously, before AppsFlyer
        // starts.
        SharedPreferences player = getSharedPreferences("fruitRun3D", Context.MODE_PRIVATE);
        openAppTimes = player.getInt("openAppTimes", 0);
        openAppTimes += 1;
        SharedPreferences.Editor editor = player.edit();
        editor.putInt("openAppTimes", openAppTimes);
        editor.commit();
        // Attribution results arrive later through this listener. Conversion and app-open
        // attribution maps are handed unchanged to OmAds, while failures are only logged.
        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                Log.d("zalvaza_app_print", "AppsFlyer onConversionDataSuccess");
                OmAds.sendAFConversionData(conversionData);
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d("zalvaza_app_print", "AppsFlyer onConversionDataFail！！错误信息：" + errorMessage);

            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                Log.d("zalvaza_app_print", "AppsFlyer onAppOpenAttribution");
                OmAds.sendAFDeepLinkData(attributionData);
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d("zalvaza_app_print", "AppsFlyer onAttributionFailure！！错误信息：" + errorMessage);
            }
        };
        // init registers the listener, and start then begins tracking with it.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionDataListener, this);
        AppsFlyerLib.getInstance().start(this);

    }

    /**
     * Wraps the single string in a map under the key "param", so every event sent here carries
     * exactly one parameter.
     */
    public static void TrackEvent(String event, String param) {
        Map<String, Object> values = new HashMap<>();
        values.put("param", param);
        AppsFlyerLib.getInstance().logEvent(applicationInstance, event, values);
    }

    public static void FireBaseTrackEvent(String event) {
        Log.d("zalvaza_app", "firebase统计：" + event);
        FirebaseAnalytics.getInstance(applicationInstance).logEvent(event, null);
    }

    public static void initGameAnalytics() {
        Log.d("zalvaza_app", "GameAnalytics初始化");
        GameAnalytics.configureAutoDetectAppVersion(true);
        GameAnalytics.initialize(MainActivity.mainActivity, "YOUR_GAMEANALYTICS_GAME_KEY", "YOUR_GAMEANALYTICS_SECRET_KEY");
    }

    /**
     * Answers synchronously on the calling thread by putting the AppsFlyer UID under the key
     * "idfa". If put throws, the callback still receives the object, which is then empty.
     */
    public static void GetIdfa(ValueCallback<JSONObject> callback) {
        String uid = AppsFlyerLib.getInstance().getAppsFlyerUID(MainActivity.mainActivity);
        Log.d("zalvaza_app_print", "AFApplication GetIdfa:" + uid);
        JSONObject kv = new JSONObject();
        try {
            kv.put("idfa", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onReceiveValue(kv);
    }
}
