// Part of the OpenMediation stand-in (see OmAds): the promotion ad is a plain magenta square over
// the activity's content.
package com.openmediation.sdk.promotion;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.openmediation.sdk.OmAds;

public class PromotionAd {
    private static View view;

    /**
     * Checks only initialisation; the real SDK also needs a loaded ad.
     */
    public static boolean isReady() {
        return OmAds.isInit();
    }

    public static void showAd(Activity activity, String scene) {
        if (!isReady()) {
            return;
        }
        hideAd();
        view = new View(activity);
        view.setBackgroundColor(Color.MAGENTA);
        int size = (int) (120 * activity.getResources().getDisplayMetrics().density);
        activity.addContentView(view, new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public static void hideAd() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
