// Stand-in for the OPPO ad network's splash: no network, BannerAd's placeholder filling the container
// with a Skip button. Through the main looper a blank posId fails; any other is ready and shown, then
// dismissed after 3 s or at Skip.
package com.oppo.mobad.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.oppo.mobad.listener.ISplashAdListener;
import com.oppo.mobad.util.SdkUtils;

public class SplashAd {
    private static final long SHOW_MILLIS = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ISplashAdListener listener;

    public SplashAd(Activity activity, ViewGroup container, String posId, final ISplashAdListener listener) {
        this.listener = listener;
        if (SdkUtils.isBlank(posId)) {
            handler.post(() -> listener.onAdFailed("no ad: posId is blank"));
            return;
        }
        container.addView(BannerAd.placeholder(activity, "Skip", v -> listener.onAdClick(), v -> dismiss()),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        handler.post(() -> {
            listener.onAdReady();
            listener.onAdShow();
        });
        handler.postDelayed(this::dismiss, SHOW_MILLIS);
    }

    private void dismiss() {
        handler.removeCallbacksAndMessages(null);
        listener.onAdDismissed();
    }
}
