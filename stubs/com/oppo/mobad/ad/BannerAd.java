// Stand-in for the OPPO ad network's banner: no network, a plain placeholder view (a blue bar with
// the word "Ad" and a Close button). It reports through the main looper: a blank posId fails, a posId
// that is not a number fails verification, any other is ready and shown at once.
package com.oppo.mobad.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oppo.mobad.listener.IBannerAdListener;
import com.oppo.mobad.util.SdkUtils;

public class BannerAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View adView;

    public BannerAd(Activity activity, String posId, final IBannerAdListener listener) {
        if (SdkUtils.isBlank(posId)) {
            handler.post(() -> listener.onAdFailed("no ad: posId is blank"));
        } else if (!posId.matches("\\d+")) {
            handler.post(() -> listener.onVerify(1, "posId is not a number: " + posId));
        } else {
            adView = placeholder(activity, "Close", v -> listener.onAdClick(), v -> {
                ((ViewGroup) adView.getParent()).removeView(adView);
                listener.onAdClose();
            });
            handler.post(() -> {
                listener.onAdReady();
                listener.onAdShow();
            });
        }
    }

    /**
     * The ad's view, null when there is no ad.
     */
    public View getAdView() {
        return adView;
    }

    /**
     * The stand-in shows one ad and does not refresh it.
     */
    public void setRefresh(int seconds) {
    }

    /**
     * Nothing is reported after this.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The stand-ins' ad: the word "Ad" on a solid blue bar, and a button.
     */
    static View placeholder(Context context, String buttonText, View.OnClickListener onAd,
            View.OnClickListener onButton) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackgroundColor(Color.rgb(21, 101, 192));
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setTextColor(Color.WHITE);
        ad.setTextSize(24);
        ad.setGravity(Gravity.CENTER);
        ad.setPadding(48, 48, 48, 48);
        ad.setOnClickListener(onAd);
        layout.addView(ad, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        Button button = new Button(context);
        button.setText(buttonText);
        button.setOnClickListener(onButton);
        layout.addView(button);
        return layout;
    }
}
