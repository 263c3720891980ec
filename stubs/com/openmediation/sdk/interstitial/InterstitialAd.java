// Part of the OpenMediation stand-in (see OmAds): showing reports at once that the ad showed and
// closed.
package com.openmediation.sdk.interstitial;

import com.openmediation.sdk.OmAds;

public class InterstitialAd {
    private static InterstitialAdListener listener;

    public static void setAdListener(InterstitialAdListener adListener) {
        listener = adListener;
    }

    /**
     * Checks only initialisation; the real SDK also needs a loaded ad.
     */
    public static boolean isReady() {
        return OmAds.isInit();
    }

    public static void showAd(String scene) {
        if (isReady()) {
            listener.onInterstitialAdShowed(scene);
            listener.onInterstitialAdClosed(scene);
        }
    }
}
