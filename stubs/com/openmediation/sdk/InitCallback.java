// Part of the OpenMediation stand-in (see OmAds).
package com.openmediation.sdk;

public interface InitCallback {
    void onSuccess();

    void onError(String error);
}
