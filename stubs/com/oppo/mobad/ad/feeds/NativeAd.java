// Stand-in for the OPPO ad network's native feed: no network. It reports through the main looper: a
// blank posId fails, any other loads a few ads whose texts come from the posId and their place.
package com.oppo.mobad.ad.feeds;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.oppo.mobad.listener.INativeAdListener;
import com.oppo.mobad.util.SdkUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeAd {
    private static final int AD_COUNT = 3;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final INativeAdListener listener;

    public NativeAd(Activity activity, String posId, INativeAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void makeRequest(RequestParameters parameters) {
        handler.post(() -> {
            if (SdkUtils.isBlank(posId)) {
                listener.onNativeFail(NativeErrorCode.LOAD_AD_FAILED);
                return;
            }
            List<NativeResponse> responses = new ArrayList<NativeResponse>();
            for (int place = 1; place <= AD_COUNT; place++) {
                responses.add(new NativeResponse(posId + " ad " + place, place % 2 == 0));
            }
            listener.onNativeLoad(responses);
        });
    }
}
