/*
 * Checks OMProxy through JSBridge after a full launch, reading ads off the content view, the JS
 * replies and the log lines OMProxy and OmAds write. Each ad path is run from show to close.
 */
package zalvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class OMProxyTest extends LaunchedApp {
    /**
     * Must equal OMProxy's log tag.
     */
    private static final String LOG = "zalvaza_app_print";

    @Before
    public void resetSdkFlags() {
        // The flags are static, so a previous test's init would otherwise leak into this one.
        OMProxy.isSDKInited = false;
        OMProxy.isSDKIniting = false;
    }

    private View lastAdded() {
        // Child 0 is the game view; an ad added by OMProxy is the last child.
        return content().getChildAt(content().getChildCount() - 1);
    }

    @Test
    public void sdkInitsAtLaunch() {
        launch();
        assertTrue(OMProxy.isSDKInited);
        assertFalse(OMProxy.isSDKIniting);
    }

    @Test
    public void withoutNetworkInitFailsShowsNoAdAndIsRetriedOnResume() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = manager.getActiveNetworkInfo();
        // Launching with no active network makes the SDK init fail.
        shadowOf(manager).setActiveNetworkInfo(null);
        launch();
        assertFalse(OMProxy.isSDKInited);
        assertFalse(OMProxy.isSDKIniting);

        JSBridge.ShowBanner();
        JSBridge.ShowInsertAd();
        JSBridge.PlayVideo("{}");
        JSBridge.ShowNativeIcon("{}");
        // No ad view was added; only the game view remains.
        assertEquals(1, content().getChildCount());
        // Only PlayVideo and ShowNativeIcon reply when nothing is ready; the banner and
        // interstitial calls stay silent.
        assertEquals(List.of("JSBridge.PlayVideo {\"rewarded\":false,\"msg\":\"video not ready\"}",
                "JSBridge.ShowNativeIcon {\"ready\":false}"), replies());
        assertFalse(logs(LOG).stream().anyMatch(msg -> msg.contains("interstitial showed")));

        shadowOf(manager).setActiveNetworkInfo(connected);
        // Once the network is back, pausing and resuming runs init again, and this time it
        // succeeds.
        controller.pause().resume();
        assertTrue(OMProxy.isSDKInited);
    }

    @Test
    public void layaInitRepliesWithLaunchCount() {
        launch();
        JSBridge.LayaInit();
        assertEquals(List.of("JSBridge.LayaInit {\"openAppTimes\":1}"), replies());
    }

    @Test
    public void platformCallsReplyNotSupportedAndBadJsonGetsNoReply() {
        launch();
        JSBridge.Login("{}");
        JSBridge.Pay("{\"productId\":\"gems\"}");
        // Malformed param JSON yields no reply at all, not even a not-supported one.
        JSBridge.Pay("not json");
        assertEquals(List.of("JSBridge.Login {\"result\":-1,\"msg\":\"Login not supported\"}",
                "JSBridge.Pay {\"result\":-1,\"msg\":\"Pay not supported\"}"), replies());
    }

    @Test
    public void bannerShowsAtBottomHidesAndShowsAgain() {
        launch();
        JSBridge.ShowBanner();
        View banner = lastAdded();
        assertEquals(2, content().getChildCount());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, banner.getVisibility());
        JSBridge.HideBanner();
        assertEquals(View.GONE, banner.getVisibility());
        JSBridge.ShowBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Still two children: the loaded banner is reused, not added again.
        assertEquals(2, content().getChildCount());
    }

    @Test
    public void interstitialsShowAndClose() {
        launch();
        JSBridge.ShowInsertAd();
        JSBridge.ShowInsertVideoAd();
        assertTrue(logs(LOG).containsAll(List.of("OMProxy interstitial showed: insert",
                "OMProxy interstitial closed: insert", "OMProxy interstitial showed: insert_video",
                "OMProxy interstitial closed: insert_video")));
    }

    @Test
    public void rewardedVideoRepliesOnceClosed() {
        launch();
        JSBridge.PlayVideo("{}");
        // One reply, sent on close, carrying the reward the video earned.
        assertEquals(List.of("JSBridge.PlayVideo {\"rewarded\":true}"), replies());
    }

    @Test
    public void nativeShowsTakesClicksAndCloses() {
        launch();
        JSBridge.ShowNative();
        View ad = lastAdded();
        assertEquals(View.VISIBLE, ad.getVisibility());
        JSBridge.ClickNative();
        JSBridge.CloseNative();
        assertEquals(View.GONE, ad.getVisibility());
        // Ignored after close, so the click is logged only once.
        JSBridge.ClickNative();
        assertEquals(1, logs(LOG).stream().filter(msg -> msg.equals("OMProxy native ad clicked: native")).count());
    }

    @Test
    public void nativeIconRepliesWithContentAndTakesClicks() {
        launch();
        JSBridge.ShowNativeIcon("{}");
        // title and desc come from the loaded icon ad.
        assertEquals(List.of("JSBridge.ShowNativeIcon {\"ready\":true,\"title\":\"icon ad\",\"desc\":\"Placeholder icon ad\"}"),
                replies());
        JSBridge.ClickNativeIcon();
        assertTrue(logs(LOG).contains("OMProxy native ad clicked: icon"));
    }

    @Test
    public void promotionShowsAndHides() {
        launch();
        JSBridge.ShowPromotionAd();
        assertEquals(2, content().getChildCount());
        JSBridge.HidePromotionAd();
        assertEquals(1, content().getChildCount());
    }

    @Test
    public void preloadedNativeAdsServeLaterShows() {
        launch();
        JSBridge.PreloadAd();
        JSBridge.ShowNative();
        JSBridge.ShowNativeIcon("{}");
        // PreloadAd loads each ad once, and the later shows use the cache.
        assertEquals(List.of("loadAd native", "loadAd icon"),
                logs("OmAds").stream().filter(msg -> msg.startsWith("loadAd")).collect(Collectors.toList()));
        // The preloaded native ad is on screen after ShowNative.
        assertEquals(View.VISIBLE, lastAdded().getVisibility());
    }
}
