/*
 * Drives Main's banner and interstitial calls as the game would, then checks the windows they add,
 * the readiness flags and the messages Unity receives. BannerAd here decides by posId alone: blank
 * means no ad, non-digits fail verification, digits give an ad at once. Each step runs the main
 * looper with idle or idleFor, because the ads report their results through posted messages rather
 * than during the call.
 */
package com.oppo.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.Arrays;

import org.junit.Test;

public class BannerInsertTest extends UnityTestBase {

    private static int gravity(View window) {
        return ((WindowManager.LayoutParams) window.getLayoutParams()).gravity;
    }

    @Test
    public void bannerShowsAtTheBottomClosesAndMovesUp() {
        // Counts the game's own windows first, so every later window check is relative to that
        // number.
        int gameWindows = windows().size();
        // showBanner before initBanner must do nothing, neither add a window nor crash.
        main.showBanner();
        assertEquals(gameWindows, windows().size());

        main.initBanner("1001", 0, 1);
        main.showBanner();
        idle();
        assertTrue(main.isBannerReady());
        // Ready and shown are posted together in one task, so one idle delivers both messages in
        // that order.
        assertEquals(Arrays.asList("Banner|onADReceive", "Banner|onADExposure"), unityMessages());
        ViewGroup window = lastWindow();
        assertEquals(Gravity.BOTTOM, gravity(window));
        assertEquals(1, window.getChildCount());

        // A second show while the banner is up must not add a window: the count stays one above
        // the game's.
        main.showBanner();
        idle();
        assertEquals(gameWindows + 1, windows().size());
        window = lastWindow();

        // Closing removes the ad view and its window at once, with no looper run needed.
        main.closeBanner();
        assertEquals(0, window.getChildCount());
        assertEquals(gameWindows, windows().size());

        // setBannerUp takes effect at the next show, which places a new window with TOP gravity.
        main.setBannerUp(true);
        main.showBanner();
        idle();
        assertEquals(gameWindows + 1, windows().size());
        assertEquals(Gravity.TOP, gravity(lastWindow()));
        assertEquals(1, lastWindow().getChildCount());
    }

    @Test
    public void bannerWithoutAnAd() {
        main.initBanner(" ", 0, 1);
        main.showBanner();
        idle();
        assertFalse(main.isBannerReady());
        assertTrue(unityMessages().get(0).startsWith("Banner|onNoAD|"));
    }

    @Test
    public void bannerFailingVerificationIsNotReady() {
        // x1 is not all digits, so BannerAd calls onVerify with code 1, and Unity gets onNoAD with
        // that code written straight before the text.
        main.initBanner("x1", 0, 1);
        main.showBanner();
        idle();
        assertFalse(main.isBannerReady());
        assertEquals(Arrays.asList("Banner|onNoAD|1posId is not a number: x1"), unityMessages());
    }

    @Test
    public void insertShowsClosesAndReloads() {
        main.initInsert("2001");
        idle();
        assertTrue(main.isInsertReady());
        main.showInsert();
        idle();
        ViewGroup window = lastWindow();
        ViewGroup ad = (ViewGroup) window.getChildAt(0);
        // The first tap is on the ad, giving onADClick; the second is the Close button, giving
        // onADClosed and removing the ad's window.
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
        assertFalse(windows().contains(window));
        assertFalse(main.isInsertReady());
        assertEquals(Arrays.asList("Insert|onADReceive", "Insert|onADExposure", "Insert|onADClick",
                "Insert|onADClosed"), unityMessages());

        // Three seconds of looper time let the next interstitial load after the close.
        idleFor(3);
        assertTrue(main.isInsertReady());
    }

    @Test
    public void insertWithoutAnAdRetriesAndShowLoadsInstead() {
        int gameWindows = windows().size();
        main.initInsert("");
        idle();
        assertFalse(main.isInsertReady());
        assertTrue(unityMessages().get(0).startsWith("Insert|onNoAD|"));
        // After three seconds one retry has run, so a second message has arrived.
        idleFor(3);
        assertEquals(2, unityMessages().size());

        // With no ad ready, show leads to another load that fails as well, the third message,
        // while one window above the game's is still expected.
        main.showInsert();
        idle();
        assertEquals(3, unityMessages().size());
        assertTrue(unityMessages().get(2).startsWith("Insert|onNoAD|"));
        assertEquals(gameWindows + 1, windows().size());
    }
}
