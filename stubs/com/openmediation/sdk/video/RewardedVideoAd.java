// Part of the OpenMediation stand-in (see OmAds): showing reports at once that the video showed,
// was watched to its reward, and closed.
package com.openmediation.sdk.video;

import com.openmediation.sdk.OmAds;

public class RewardedVideoAd {
    private static RewardedVideoListener listener;

    public static void setAdListener(RewardedVideoListener adListener) {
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
            listener.onRewardedVideoAdShowed(scene);
            listener.onRewardedVideoAdRewarded(scene);
            listener.onRewardedVideoAdClosed(scene);
        }
    }
}
