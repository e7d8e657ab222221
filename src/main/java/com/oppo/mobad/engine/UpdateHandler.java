/*
 * Bound to the main looper whatever thread builds it, so the retried request is always scheduled
 * from the main thread; messages other than TaskEngine.MSG_REQUEST are dropped.
 */
package com.oppo.mobad.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主线程Handler，重试时再次提交请求任务
 */
final class UpdateHandler extends Handler {
    private final TaskEngine engine;

    UpdateHandler(TaskEngine engine) {
        super(Looper.getMainLooper());
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message msg) {
        if (TaskEngine.MSG_REQUEST == msg.what) {
            engine.scheduleRequest();
        }
    }
}
