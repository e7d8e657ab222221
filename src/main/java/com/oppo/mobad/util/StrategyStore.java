/*
 * Only reads; the value is written elsewhere under the same preferences name and key, so both
 * places must keep those strings in step, and 0 means nothing was saved.
 */
package com.oppo.mobad.util;

import android.content.Context;

/**
 * 读取TaskEngine保存的下次请求时间
 */
public final class StrategyStore {
    /**
     * @return 下次请求时间，未保存时为0
     */
    public static long getNextTime(Context context) {
        return context.getSharedPreferences("com.oppo.mobad.prefs", Context.MODE_PRIVATE).getLong("nextTime", 0);
    }
}
