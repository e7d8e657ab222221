package com.oppo.ads;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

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
        main.setCallBack("TJSDK", "OnADCallBack");
    }

    /**
     * The messages TJSDK.OnADCallBack got so far.
     */
    protected static List<String> unityMessages() {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            messages.add(item.msg.replace("TJSDK.OnADCallBack: ", ""));
        }
        return messages;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
