// Stand-in for the GameAnalytics SDK, which no registry here serves: it logs its initialisation.
package com.gameanalytics.sdk;

import android.app.Activity;
import android.util.Log;

public class GameAnalytics {
    private static boolean autoDetectAppVersion;

    public static void configureAutoDetectAppVersion(boolean flag) {
        autoDetectAppVersion = flag;
    }

    public static void initialize(Activity activity, String gameKey, String secretKey) {
        // Only logs here; the real SDK starts a session.
        Log.d("GameAnalytics", "initialize " + gameKey + " autoDetectAppVersion " + autoDetectAppVersion);
    }
}
