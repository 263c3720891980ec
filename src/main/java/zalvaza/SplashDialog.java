/*
 * Lays out the tip above the percent at the bottom centre of a full-screen theme. setTips restarts
 * a rotation driven by the nextTip runnable, which reposts itself on root every TIP_INTERVAL_MS.
 */
package zalvaza;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Full-screen, title-less splash over the game until JS hides it through JSBridge.hideSplash. It
 * shows the loading percent and the tips JS sets, one at a time, in turn, while it is shown.
 */
public class SplashDialog extends Dialog {
    private static final long TIP_INTERVAL_MS = 3000;

    /**
     * Package-private so AppTest can read the views directly.
     */
    final LinearLayout root;
    final TextView tipView;
    final TextView percentView;
    private String[] tips = new String[0];
    private int tipIndex = 0;

    private final Runnable nextTip = new Runnable() {
        @Override
        public void run() {
            // Drops any pending post first, so calling setTips again does not start a second
            // rotation.
            root.removeCallbacks(this);
            // With two tips the index runs 0, 1, 2 and shows first, second, first; with no tips
            // the text is cleared.
            tipView.setText(tips.length == 0 ? "" : tips[tipIndex++ % tips.length]);
            // A single tip or a dismissed dialog stops the reposting.
            if (tips.length > 1 && isShowing()) {
                root.postDelayed(this, TIP_INTERVAL_MS);
            }
        }
    };

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // The back key cannot dismiss the splash; only dismissSplash does.
        setCancelable(false);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        root.setPadding(0, 0, 0, 48);
        tipView = new TextView(context);
        percentView = new TextView(context);
        root.addView(tipView);
        root.addView(percentView);
        setContentView(root);
    }

    public void showSplash() {
        show();
    }

    public void dismissSplash() {
        dismiss();
    }

    public void setBackgroundColor(int color) {
        root.setBackgroundColor(color);
    }

    public void setFontColor(int color) {
        tipView.setTextColor(color);
        percentView.setTextColor(color);
    }

    public void setPercent(int percent) {
        // Takes a whole number: 45 shows as "45%".
        percentView.setText(percent + "%");
    }

    public void setTips(String[] tips) {
        this.tips = tips;
        tipIndex = 0;
        nextTip.run();
    }

    public void showTextInfo(boolean visible) {
        tipView.setVisibility(visible ? View.VISIBLE : View.GONE);
        percentView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
