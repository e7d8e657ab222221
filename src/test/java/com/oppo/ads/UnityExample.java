package com.oppo.ads;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.oppo.mobad.MobAdManager;
import com.oppo.mobad.server.StrategyServer;
import com.oppo.mobad.util.SdkUtils;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayerActivity;
import com.valderix.wuyu.R;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The start: plays the Unity game's part against the plug-in, with the strategy server stand-in up.
 * Run it with: mvn -B test -Dtest=UnityExample -Drobolectric.logging=stdout
 * The "Unity" log lines are what the game's callback object receives.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    private static void runLooper(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void run() throws Exception {
        HttpServer server = StrategyServer.start();
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        Main main = new Main();
        main.setCallBack("AdsManager", "OnAdEvent");

        MobAdManager.getInstance(game).enableDebugLog();
        main.init("example-app-id");
        for (int i = 0; i < 500 && !SdkUtils.isStrategyFileExists(game); i++) {
            Thread.sleep(10);
            runLooper(0);
        }

        main.initBanner("1001", 0, 1);
        main.showBanner();
        runLooper(1);
        main.setBannerUp(true);
        main.showBanner();
        runLooper(1);
        main.closeBanner();

        main.initInsert("2001");
        runLooper(1);
        main.showInsert();
        runLooper(1);
        List<android.view.View> windows = ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews();
        ViewGroup insertAd = (ViewGroup) ((ViewGroup) windows.get(windows.size() - 1)).getChildAt(0);
        insertAd.getChildAt(1).performClick(); // the player taps Close
        runLooper(4);

        game.setContentView(R.layout.listview_activity);
        main.initNative("4001");
        runLooper(1);
        main.showNative();
        runLooper(1);
        main.closeNative();

        main.initSplash("5001");
        main.showSplash();
        Intent splash = shadowOf(game).getNextStartedActivity();
        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        runLooper(4);

        // Android starts the app from its icon: the launch splash, then the launcher activity.
        SplashActivity launch = Robolectric.buildActivity(SplashActivity.class).setup().get();
        runLooper(4);
        Intent next = shadowOf(launch).getNextStartedActivity();
        Robolectric.buildActivity(UnityPlayerActivity.class, next).setup();
        runLooper(1);
        server.stop(0);
    }
}
