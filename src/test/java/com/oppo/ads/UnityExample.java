/*
 * A walk-through rather than a set of checks: with the local strategy server running, it starts
 * the SDK, then shows and closes a banner at the bottom and at the top, an interstitial, the
 * native list and an in-game splash, and ends with the launch splash followed by the game
 * activity. Its only assertion is the wait for the strategy file, so the other steps show their
 * results in the log rather than as failures.
 */
package com.oppo.ads;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.oppo.mobad.MobAdManager;
import com.oppo.mobad.server.StrategyServer;
import com.oppo.mobad.util.SdkUtils;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayerActivity;
import com.valderix.wuyu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: plays the Unity game's part against the plug-in, with the strategy server stand-in up.
 * Run it with: mvn -B test -Dtest=UnityExample -Drobolectric.logging=stdout
 * The "Unity" log lines are what the game's callback object receives.
 */
public class UnityExample extends UnityTestBase {

    @Test
    public void run() throws Exception {
        // Started before init so the strategy request has an answer; stopped at the very end.
        HttpServer server = StrategyServer.start();
        main.setCallBack("AdsManager", "OnAdEvent");

        MobAdManager.getInstance(activity).enableDebugLog();
        main.init("example-app-id");
        // init works in the background, so the main looper is run until the saved strategy file
        // shows it has finished.
        waitFor(() -> SdkUtils.isStrategyFileExists(activity));

        main.initBanner("1001", 0, 1);
        main.showBanner();
        idleFor(1);
        main.setBannerUp(true);
        main.showBanner();
        idleFor(1);
        main.closeBanner();

        main.initInsert("2001");
        idleFor(1);
        main.showInsert();
        idleFor(1);
        ViewGroup insertAd = (ViewGroup) lastWindow().getChildAt(0);
        insertAd.getChildAt(1).performClick(); // the player taps Close
        // Four seconds covers the reload that follows the close.
        idleFor(4);

        // The native feed is shown in this layout's list, so it goes in before initNative.
        activity.setContentView(R.layout.listview_activity);
        main.initNative("4001");
        idleFor(1);
        main.showNative();
        idleFor(1);
        main.closeNative();

        main.initSplash("5001");
        main.showSplash();
        // Main only starts the splash; the test builds the activity from that intent, as Android
        // would.
        Intent splash = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        idleFor(4);

        // Android starts the app from its icon: the launch splash, then the launcher activity.
        SplashActivity launch = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(4);
        // The launch splash's next activity is the game, which is built here to end the run.
        Intent next = shadowOf(launch).getNextStartedActivity();
        Robolectric.buildActivity(UnityPlayerActivity.class, next).setup();
        idleFor(1);
        // stop(0) ends the server at once, without waiting for open exchanges.
        server.stop(0);
    }
}
