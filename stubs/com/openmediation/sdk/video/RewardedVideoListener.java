// Part of the OpenMediation stand-in (see OmAds).
package com.openmediation.sdk.video;

public interface RewardedVideoListener {
    void onRewardedVideoAdShowed(String scene);

    void onRewardedVideoAdRewarded(String scene);

    void onRewardedVideoAdClosed(String scene);
}
