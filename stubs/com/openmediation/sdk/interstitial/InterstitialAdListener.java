// Part of the OpenMediation stand-in (see OmAds).
package com.openmediation.sdk.interstitial;

public interface InterstitialAdListener {
    void onInterstitialAdShowed(String scene);

    void onInterstitialAdClosed(String scene);
}
