/*
 * Delivers one init result to the engine's listener: only the first run after start, with a
 * listener set, calls onInit, and initDone then blocks repeats.
 */
package com.oppo.mobad.engine;

final class InitNotifyTask implements Runnable {
    final boolean succeeded;
    final TaskEngine engine;

    InitNotifyTask(TaskEngine engine, boolean succeeded) {
        this.engine = engine;
        this.succeeded = succeeded;
    }

    @Override
    public final void run() {
        // 通知初始化结果
        if ((false == engine.initDone) && (null != engine.listener)) {
            engine.listener.onInit(succeeded);
            engine.initDone = true;
        }
    }
}
