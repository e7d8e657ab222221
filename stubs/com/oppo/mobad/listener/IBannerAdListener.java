// Stand-in for the OPPO ad network's banner callbacks.
package com.oppo.mobad.listener;

public interface IBannerAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFailed(String errMsg);

    void onVerify(int code, String msg);
}
