/*
 * Checks that Main.setCallBack redirects later ad events to the named object and method, and that
 * Logger's log and toast switches work.
 */
package com.oppo.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class UnityBridgeTest extends UnityTestBase {

    @Test
    public void setCallBackSendsLaterEventsToThatObjectAndMethod() {
        main.setCallBack("AdsObject", "OnAd");
        main.initInsert("3001");
        idle();
        assertTrue(unityMessages().contains("AdsObject.OnAd: Insert|onADReceive"));
    }

    @Test
    public void logSwitches() {
        // With logging off nothing appears under the tag, which is "Unity_GDT_" followed by the
        // caller's class name.
        Logger.showLog(false);
        Logger.log(this, "hidden");
        assertTrue(ShadowLog.getLogsForTag("Unity_GDT_" + getClass().getName()).isEmpty());
        Logger.showLog(true);

        Logger.showToast(true);
        Logger.log(this, "shown");
        // The switches are static, so both are set back before the asserts to leave later tests
        // unaffected.
        Logger.showToast(false);
        assertEquals("shown", ShadowToast.getTextOfLatestToast());
        assertEquals("shown", ShadowLog.getLogsForTag("Unity_GDT_" + getClass().getName()).get(0).msg);
    }
}
