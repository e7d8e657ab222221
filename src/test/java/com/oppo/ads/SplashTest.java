/*
 * Covers both ways SplashActivity runs: started by Main.showSplash inside the game, where it
 * reports to Unity and then just finishes, and started as the app's launch screen, where it starts
 * the SDK and afterwards opens UnityPlayerActivity. launchInGame checks the extras Main puts on
 * the intent and builds the activity from that same intent.
 */
package com.oppo.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.oppo.mobad.util.SdkUtils;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashTest extends UnityTestBase {

    /**
     * Fails the test unless showSplash started SplashActivity with IsInGame true and the key
     * passed on as OppoSplashKey.
     */
    private SplashActivity launchInGame(String key) {
        main.initSplash(key);
        main.showSplash();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("IsInGame", false));
        assertEquals(key, intent.getStringExtra("OppoSplashKey"));
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @Test
    public void inGameSplashShowsTellsUnityAndFinishes() {
        SplashActivity splash = launchInGame("5001");
        idle();
        assertEquals(Arrays.asList("Splash|onADReceive", "Splash|onADExposure"), unityMessages());
        // The splash stays open while the ad shows; it closes only after looper time passes.
        assertFalse(splash.isFinishing());

        // After three simulated seconds the ad closes, and the in-game splash finishes without
        // starting any activity of its own.
        idleFor(3);
        assertEquals("Splash|onADClosed", unityMessages().get(2));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void inGameSplashWithoutAnAdFinishes() {
        SplashActivity splash = launchInGame("");
        idle();
        assertTrue(unityMessages().get(0).startsWith("Splash|onNoAD|"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchSplashStartsTheSdkThenOpensTheLauncherActivity() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Setup alone has given the SDK its app id.
        assertEquals("your-oppo-app-id", SdkUtils.getAppId());
        // Back is consumed, returning true, so the user cannot leave the launch splash early.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        idleFor(3);
        assertTrue(splash.isFinishing());
        assertEquals(UnityPlayerActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The launch splash sends no message to Unity at any point.
        assertTrue(unityMessages().isEmpty());
    }
}
