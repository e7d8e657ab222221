// Replacement for the OPPO common library's shared background executor.
package com.oppo.acs.common.a;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class b {
    private static final b INSTANCE = new b();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static b a() {
        return INSTANCE;
    }

    /**
     * Runs the task on a background thread.
     */
    public void a(Runnable task) {
        executor.execute(task);
    }
}
