// Stand-in for the OPPO ad network's splash callbacks.
package com.oppo.mobad.listener;

public interface ISplashAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String errMsg);

    void onVerify(int code, String msg);
}
