// Part of the OpenMediation stand-in (see OmAds).
package com.openmediation.sdk.nativead;

public interface NativeAdListener {
    void onNativeAdLoaded(AdInfo info);

    void onNativeAdFailed(String error);

    void onNativeAdClicked();
}
