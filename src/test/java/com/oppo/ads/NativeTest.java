/*
 * Checks Main's native feed against the activity's ListView: one row per ad, a tapped row reaching
 * that ad's handleClick, a reload recording every row's impression again, and closing clearing the
 * adapter. Clicks and impressions are read back from the NativeResponse log tag.
 */
package com.oppo.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valderix.wuyu.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class NativeTest extends UnityTestBase {

    /**
     * Sets the layout that holds native_list_view and returns that list, from which the tests read
     * rows.
     */
    private ListView showList() {
        activity.setContentView(R.layout.listview_activity);
        return activity.findViewById(R.id.native_list_view);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static <T> T last(List<T> items) {
        return items.get(items.size() - 1);
    }

    @Test
    public void nativeListShowsARowPerAdAndTapsReachTheAd() {
        ListView list = showList();
        main.initNative("4001");
        idle();
        main.showNative();
        idle();
        // posId 4001 gives three ads and so three rows; row 1 holds the second ad, titled "4001 ad
        // 2".
        assertEquals(3, list.getChildCount());
        assertEquals("4001 ad 2", text(list.getChildAt(1), R.id.nativespace25));
        assertEquals("About 4001 ad 2", text(list.getChildAt(1), R.id.nativespace4));
        assertTrue(text(list.getChildAt(1), R.id.nativespace6).length() > 0);

        // Position 1 is the second row, so the click log line names "4001 ad 2".
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("handleClick: 4001 ad 2", last(ShadowLog.getLogsForTag("NativeResponse")).msg);

        // Counted before the reload so that the check below sees exactly one new line per row, 3
        // in all.
        int impressions = ShadowLog.getLogsForTag("NativeResponse").size();
        main.loadNative();
        idle();
        assertEquals(impressions + 3, ShadowLog.getLogsForTag("NativeResponse").size());

        main.closeNative();
        assertNull(list.getAdapter());
    }

    @Test
    public void nativeWithoutAnAdOrBeforeInit() {
        // Before initNative the call only logs, and its line is the last of all logs.
        main.showNative();
        assertEquals("原生没有初始化", last(ShadowLog.getLogs()).msg);

        ListView list = showList();
        main.initNative(" ");
        idle();
        main.showNative();
        idle();
        // A blank posId loads no ads, so the list stays empty.
        assertEquals(0, list.getChildCount());
    }
}
