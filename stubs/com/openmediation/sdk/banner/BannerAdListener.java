// Part of the OpenMediation stand-in (see OmAds).
package com.openmediation.sdk.banner;

import android.view.View;

public interface BannerAdListener {
    void onAdReady(View view);

    void onAdFailed(String error);
}
