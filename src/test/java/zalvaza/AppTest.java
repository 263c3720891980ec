/*
 * Runs the launched app under Robolectric and drives it as JS would, through JSBridge's static
 * calls. It then checks the results through shadows and through the log lines that the engine and
 * analytics classes write. The tests cover the launch sequence and permission chain, the splash
 * driven from JS, tracking, device helpers, the network dialog, and how JS calls and lifecycle
 * events reach the engine.
 */
package zalvaza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;

import com.appsflyer.AppsFlyerLib;

import java.time.Duration;
import java.util.List;

import layaair.game.config.config;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class AppTest extends LaunchedApp {

    @Test
    public void launchCountsStartsEngineShowsSplashAndRequestsMissingPermissions() {
        // Two of the three permissions are granted, so launch asks only for fine location, under
        // its own code 102.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch();
        // AFApplication counts app starts in onCreate, which ran once before the activity.
        assertEquals(1, AFApplication.openAppTimes);
        // Only the game view is in the content at start.
        assertEquals(1, content().getChildCount());
        assertTrue(logs("GameEngine").get(0).startsWith("init 3"));
        assertTrue(MainActivity.mSplashDialog.isShowing());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(102, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);

        // Running the application's onCreate again acts as a second app start and bumps the static
        // counter.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(2, AFApplication.openAppTimes);
    }

    @Test
    public void launchWithAllPermissionsGrantedRequestsNone() {
        launchWithAllPermissions();
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void launchWithNoPermissionsRequestsThemOneAtATime() {
        launch();
        String[] order = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION};
        // Requests come one at a time in the fixed order phone state, storage, location, with
        // codes 100 to 102.
        for (int i = 0; i < order.length; i++) {
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertEquals(100 + i, request.requestCode);
            assertArrayEquals(new String[]{order[i]}, request.requestedPermissions);
            // The next request follows only once the activity gets a result for the activity it
            // started after the previous one, so each round answers that with RESULT_CANCELED.
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                    Activity.RESULT_CANCELED, null);
        }
        // After the third answer nothing further is started.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    private void launchWithAllPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        launch();
    }

    @Test
    public void splashFollowsJs() throws Exception {
        launch();
        SplashDialog splash = MainActivity.mSplashDialog;
        JSBridge.setFontColor("#FF0000");
        JSBridge.bgColor("#000080");
        // 45.9 shows as "45%": the fraction is dropped, not rounded.
        JSBridge.loading(45.9);
        JSBridge.setTips(new JSONArray("[\"first\",\"second\"]"));
        assertEquals(Color.RED, splash.tipView.getCurrentTextColor());
        assertEquals(Color.RED, splash.percentView.getCurrentTextColor());
        // The colour string has no alpha, so it parses fully opaque: #000080 becomes 0xFF000080.
        assertEquals(0xFF000080, ((ColorDrawable) splash.root.getBackground()).getColor());
        assertEquals("45%", splash.percentView.getText().toString());
        assertEquals("first", splash.tipView.getText().toString());
        // Three seconds of main-looper time matches TIP_INTERVAL_MS, and after the second tip the
        // rotation wraps back to the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("second", splash.tipView.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("first", splash.tipView.getText().toString());
        // An empty list clears the tip text at once.
        JSBridge.setTips(new JSONArray());
        assertEquals("", splash.tipView.getText().toString());

        JSBridge.showTextInfo(false);
        assertEquals(View.GONE, splash.percentView.getVisibility());
        JSBridge.showTextInfo(true);
        assertEquals(View.VISIBLE, splash.tipView.getVisibility());
        JSBridge.hideSplash();
        assertFalse(splash.isShowing());
    }

    @Test
    public void trackingReachesFirebaseAndAppsFlyer() throws Exception {
        launch();
        AppsFlyerLib.getInstance().setDebugLog(true);
        JSBridge.TrackEvent("level_start");
        JSBridge.EventTrack("level_end");
        // Both entry points log the event with no parameters, hence null.
        assertEquals("logEvent level_start null", logs("FirebaseAnalytics").get(0));
        assertEquals("logEvent level_end null", logs("FirebaseAnalytics").get(1));

        JSBridge.AFTrackEvent("{\"eventName\":\"win\",\"param\":\"3\"}");
        // Text that is not JSON still sends an event, under the name "unkown" as the app spells
        // it.
        JSBridge.AFTrackEvent("not json");
        assertTrue(appsFlyerLogged("sendTrackingWithEvent: win"));
        assertTrue(appsFlyerLogged("sendTrackingWithEvent: unkown"));
    }

    /** AppsFlyer sends from its own threads, so its log is waited for, ten seconds at most. */
    private static boolean appsFlyerLogged(String text) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (logs("AppsFlyer_6.13.0").stream().anyMatch(msg -> msg.contains(text))) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void getIdfaRepliesWithAppsFlyerUid() {
        launch();
        JSBridge.GetIdfa();
        String uid = AppsFlyerLib.getInstance().getAppsFlyerUID(activity);
        // Replies appear as the method name followed by the JSON handed back.
        assertEquals("JSBridge.GetIdfa {\"idfa\":\"" + uid + "\"}", replies().get(0));
    }

    @Test
    public void vibrateAndJumpToSetting() {
        launch();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        JSBridge.VibrateLong();
        // Long and short vibrations last 400 and 15 ms.
        assertEquals(400, shadowOf(vibrator).getMilliseconds());
        JSBridge.VibrateShort();
        assertEquals(15, shadowOf(vibrator).getMilliseconds());
        JSBridge.JumpToSetting();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void isOpenNetworkFollowsConnectionUnlessCheckIsOff() {
        launch();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertTrue(activity.isOpenNetwork(activity));
        NetworkInfo connected = manager.getActiveNetworkInfo();
        // With no active network isOpenNetwork is false, but with m_bCheckNetwork off it reports
        // true.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(activity.isOpenNetwork(activity));
        config.GetInstance().m_bCheckNetwork = false;
        try {
            assertTrue(activity.isOpenNetwork(activity));
        } finally {
            // config is a shared instance, so its flag and the network are restored even if the
            // assertion fails.
            config.GetInstance().m_bCheckNetwork = true;
            shadowOf(manager).setActiveNetworkInfo(connected);
        }
    }

    @Test
    public void settingNetworkOpensWirelessSettingsOrFinishes() {
        launchWithAllPermissions();
        activity.settingNetwork(activity, MainActivity.AR_CHECK_UPDATE);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle lets the click's posted work run before the test checks what was started.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The positive button opens wireless settings for a result under the code passed in; the
        // negative one, below, finishes the activity.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started.intent.getAction());
        assertEquals(MainActivity.AR_CHECK_UPDATE, started.requestCode);
        assertFalse(activity.isFinishing());

        activity.settingNetwork(activity, MainActivity.AR_CHECK_UPDATE);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void callJsAndLifecycleReachEngine() {
        launch();
        activity.CallJS("onBack", "{}");
        // "onDestory" is spelled here as the engine logs it.
        controller.pause().resume().destroy();
        assertTrue(logs("GameEngine").containsAll(List.of("invoke onBack {}", "onPause", "onResume", "onDestory")));
    }
}
