package com.oppo.mobad.engine;

import com.oppo.mobad.listener.IInitListener;

/**
 * 广告引擎
 */
public interface AdEngine {
    /**
     * 启动引擎，结果通过iInitListener通知
     */
    void start(IInitListener iInitListener);
}
