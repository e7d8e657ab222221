// Stand-in for the OPPO ad network's interstitial: no network, the same placeholder as BannerAd's.
// loadAd reports through the main looper: a blank posId fails, any other is ready.
package com.oppo.mobad.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.oppo.mobad.listener.IInterstitialAdListener;
import com.oppo.mobad.util.SdkUtils;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final IInterstitialAdListener listener;

    public InterstitialAd(Activity activity, String posId, IInterstitialAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        if (SdkUtils.isBlank(posId)) {
            handler.post(() -> listener.onAdFailed("no ad: posId is blank"));
        } else {
            handler.post(listener::onAdReady);
        }
    }

    /**
     * Puts the ad into the container; its Close button dismisses it.
     */
    public void showAd(ViewGroup container) {
        container.addView(BannerAd.placeholder(activity, "Close", v -> listener.onAdClick(),
                v -> listener.onAdDismissed()));
        handler.post(listener::onAdShow);
    }
}
