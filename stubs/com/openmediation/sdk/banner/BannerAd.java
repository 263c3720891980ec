// Part of the OpenMediation stand-in (see OmAds): the banner is a plain blue view.
package com.openmediation.sdk.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.openmediation.sdk.OmAds;

public class BannerAd {
    private final Activity activity;
    private final String placementId;
    private final BannerAdListener listener;

    public BannerAd(Activity activity, String placementId, BannerAdListener listener) {
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * The ad is reported before loadAd returns, whereas the real SDK calls back after a network
     * load.
     */
    public void loadAd() {
        if (!OmAds.isInit()) {
            listener.onAdFailed(placementId + ": SDK not initialised");
            return;
        }
        View view = new View(activity);
        view.setBackgroundColor(Color.BLUE);
        listener.onAdReady(view);
    }
}
