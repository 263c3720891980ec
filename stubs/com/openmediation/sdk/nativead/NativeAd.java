// Part of the OpenMediation stand-in (see OmAds): a native ad is a title, a description and a
// plain green view that reports its clicks.
package com.openmediation.sdk.nativead;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.openmediation.sdk.OmAds;

public class NativeAd {
    private final Context context;
    private final String placementId;
    private final NativeAdListener listener;

    public NativeAd(Context context, String placementId, NativeAdListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * The ad is reported before loadAd returns, whereas the real SDK calls back after a network
     * load.
     */
    public void loadAd() {
        Log.d("OmAds", "loadAd " + placementId);
        if (!OmAds.isInit()) {
            listener.onNativeAdFailed(placementId + ": SDK not initialised");
            return;
        }
        View view = new View(context);
        view.setBackgroundColor(Color.GREEN);
        view.setOnClickListener(v -> listener.onNativeAdClicked());
        listener.onNativeAdLoaded(new AdInfo(placementId + " ad", "Placeholder " + placementId + " ad", view));
    }
}
