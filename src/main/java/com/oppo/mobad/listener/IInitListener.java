package com.oppo.mobad.listener;

/**
 * 初始化结果回调，在主线程调用
 */
public interface IInitListener {
    /**
     * @param result true 成功，false 失败
     */
    void onInit(boolean result);
}
