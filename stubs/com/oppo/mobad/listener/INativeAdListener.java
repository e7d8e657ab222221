// Stand-in for the OPPO ad network's native feed callbacks.
package com.oppo.mobad.listener;

import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;

import java.util.List;

public interface INativeAdListener {
    void onNativeLoad(List<NativeResponse> responses);

    void onNativeFail(NativeErrorCode errorCode);
}
