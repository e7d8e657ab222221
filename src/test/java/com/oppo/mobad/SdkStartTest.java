/*
 * Tests the SDK's start-up against a local strategy server: a successful init caches the strategy,
 * saves it to a file and stores a next request time; a second init before that time sends no
 * request; a failed answer reports false and a later retry succeeds; no network reports false and
 * a blank app id throws. Before each test the SDK singletons are cleared by reflection so no
 * earlier context carries over, and the server is stopped after each.
 */
package com.oppo.mobad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.oppo.ads.UnityTestBase;
import com.oppo.mobad.engine.AdCore;
import com.oppo.mobad.engine.CacheEngine;
import com.oppo.mobad.server.StrategyServer;
import com.oppo.mobad.util.SdkUtils;
import com.oppo.mobad.util.StrategyStore;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SdkStartTest extends UnityTestBase {
    private Context context;
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The SDK's singletons would keep an earlier test's context.
        for (Class<?> singleton : new Class<?>[] {MobAdManager.class, AdCore.class, CacheEngine.class}) {
            // Each of these classes must keep a static field named instance, or this reset fails
            // with NoSuchFieldException.
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        server = StrategyServer.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Blocks, running the main looper, until the listener has been called, then returns its
     * result; null would mean no call within 10 s, but waitFor fails the test first.
     */
    private Boolean init(String appId) throws InterruptedException {
        AtomicReference<Boolean> result = new AtomicReference<Boolean>();
        MobAdManager.getInstance(context).init(appId, result::set);
        waitFor(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void mainInitFetchesCachesAndSavesTheStrategy() throws Exception {
        main.init("app-1");
        waitFor(() -> SdkUtils.isStrategyFileExists(context));
        assertEquals("app-1", CacheEngine.getInstance().getStrategy().appId);
        assertTrue(StrategyStore.getNextTime(context) > System.currentTimeMillis());
    }

    @Test
    public void initBeforeNextTimeSendsNoRequestAndTheSavedFileReloads() throws Exception {
        assertTrue(init("app-2"));
        // With the server down, this init can only succeed if it sends no request, because the
        // saved next time has not come yet.
        server.stop(0);
        assertTrue(init("app-2"));

        // Clearing the cache first proves the strategy comes back from the saved file, not from
        // memory.
        CacheEngine.getInstance().setStrategy(null);
        CacheEngine.getInstance().loadStrategy(context);
        assertEquals("app-2", CacheEngine.getInstance().getStrategy().appId);
    }

    @Test
    public void aFailedAnswerReportsFalseAndIsRetried() throws Exception {
        String url = SdkUtils.getRequestUrl();
        // Points at a path the server does not serve, so the answer is a failure status.
        System.setProperty(SdkUtils.REQUEST_URL_PROPERTY, url.replace(StrategyServer.PATH, "/missing"));
        assertEquals(false, init("app-3"));
        assertNull(CacheEngine.getInstance().getStrategy());

        // Restored before the retry's delay passes, so the retry reaches the server.
        System.setProperty(SdkUtils.REQUEST_URL_PROPERTY, url);
        // Three seconds of looper time fire the retry; the request itself then runs in the
        // background, hence the wait.
        idleFor(3);
        waitFor(() -> CacheEngine.getInstance().getStrategy() != null);
    }

    @Test
    public void noNetworkOrNoAppId() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes SdkUtils.isNetworkAvailable false, so init fails without sending
        // a request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(false, init("app-4"));
        assertNull(CacheEngine.getInstance().getStrategy());

        // A blank app id throws instead of reporting false through a listener.
        assertThrows(NullPointerException.class, () -> MobAdManager.getInstance(context).init(" "));
    }
}
