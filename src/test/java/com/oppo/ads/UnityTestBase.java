/*
 * Base for Robolectric tests that play the game's side: each test starts with a fresh
 * UnityPlayerActivity and a Main whose callbacks go to TJSDK.OnADCallBack. Messages to Unity are
 * read back from the log under UnityPlayer.TAG, time is moved only by running the main looper, and
 * the ads' windows are read from the activity's window manager shadow.
 */
package com.oppo.ads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Plays Unity's part: the game activity is open and a Main is made, as the C# side does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class UnityTestBase {
    protected UnityPlayerActivity activity;
    protected Main main;

    @Before
    public void openGame() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        main = new Main();
        // unityMessages strips only this object and method, so a test that sets other targets must
        // expect their full prefix.
        main.setCallBack("TJSDK", "OnADCallBack");
    }

    /**
     * The messages TJSDK.OnADCallBack got so far.
     */
    protected static List<String> unityMessages() {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            // For example "TJSDK.OnADCallBack: Banner|onADReceive" becomes "Banner|onADReceive";
            // messages to other targets keep their prefix.
            messages.add(item.msg.replace("TJSDK.OnADCallBack: ", ""));
        }
        return messages;
    }

    protected static void idle() {
        // Runs every main-looper task that is due now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper as if the time went by.
     */
    protected static void idleFor(int seconds) {
        // Moves the paused clock forward, so posts delayed within that span run too: a retry
        // posted 3 s ahead runs under idleFor(3).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Runs the main looper until the condition holds, while background work goes on; 10 s at most.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Wall-clock time, not looper time, since background threads such as the strategy request
        // need real time to finish.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            // Each pass also runs main-thread work, which callbacks posted from the background
            // need before the condition can hold.
            idle();
        }
        // After 10 s the condition is checked once more and the test fails if it still does not
        // hold.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The game activity's windows, the ads' own among them.
     */
    protected List<View> windows() {
        // Includes the game's own windows, so tests compare against a count taken at the start.
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
    }

    protected ViewGroup lastWindow() {
        List<View> windows = windows();
        // The most recently added window; throws when there is none or when it is not a ViewGroup.
        return (ViewGroup) windows.get(windows.size() - 1);
    }
}
