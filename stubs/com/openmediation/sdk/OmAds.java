// Stand-in for the OpenMediation ad SDK, which no registry here serves: no ad network behind it.
// Init succeeds when the device has an active network connection; its ads are ready after that.
package com.openmediation.sdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.Map;

public class OmAds {
    private static final String TAG = "OmAds";
    private static boolean inited;

    public static void init(Activity activity, String appKey, InitCallback callback) {
        NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // Decided from connectivity alone and called back before init returns; the real SDK calls
        // back only after contacting its servers.
        inited = info != null && info.isConnected();
        Log.d(TAG, "init " + appKey + ": " + inited);
        if (inited) {
            callback.onSuccess();
        } else {
            callback.onError("no active network connection");
        }
    }

    public static boolean isInit() {
        return inited;
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause " + activity);
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume " + activity);
    }

    public static void sendAFConversionData(Map<String, Object> data) {
        Log.d(TAG, "sendAFConversionData " + data);
    }

    public static void sendAFDeepLinkData(Map<String, String> data) {
        Log.d(TAG, "sendAFDeepLinkData " + data);
    }
}
