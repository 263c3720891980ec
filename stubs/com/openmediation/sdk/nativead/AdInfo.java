// Part of the OpenMediation stand-in (see OmAds).
package com.openmediation.sdk.nativead;

import android.view.View;

public class AdInfo {
    private final String title;
    private final String desc;
    private final View view;

    AdInfo(String title, String desc, View view) {
        this.title = title;
        this.desc = desc;
        this.view = view;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public View getView() {
        return view;
    }
}
