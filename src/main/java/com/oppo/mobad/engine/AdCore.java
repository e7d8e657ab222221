/*
 * Core singleton behind MobAdManager; it owns a TaskEngine and runs SDK initialization. init
 * records the app id, initializes STManager, loads the stored strategy into CacheEngine, and then
 * starts the engine's request with the caller's listener.
 */
package com.oppo.mobad.engine;

import android.content.Context;

import com.oppo.acs.st.STManager;
import com.oppo.mobad.listener.IInitListener;
import com.oppo.mobad.util.LogUtil;
import com.oppo.mobad.util.SdkUtils;

/**
 * 广告核心类<br>
 *
 * 负责初始化
 *
 */
public final class AdCore {

    // ----------------------------------内部常量定义-开始----------------------------------
    private static final String TAG = "";
    // ----------------------------------内部常量定义-结束----------------------------------

    // ----------------------------------内部变量定义-开始----------------------------------
    /**
     * 锁
     */
    private static final byte[] LOCK = new byte[0];
    /**
     * Context
     */
    private Context context;
    /**
     * 引擎
     */
    private AdEngine engine;
    /**
     * AdCore
     */
    private static AdCore instance = null;

    // ----------------------------------内部变量定义-结束----------------------------------

    // ----------------------------------构造器及初始化-开始----------------------------------

    /**
     * 获取实例
     */
    public static AdCore getInstance(Context context) {
        // A null context never creates the instance, so a first call with null returns null. Once
        // the instance exists, any context, null included, returns it.
        if ((null != context) && (null == instance)) {
            synchronized (LOCK) {
                if (null == instance) {
                    instance = new AdCore(context);
                }
            }
        }
        return instance;
    }

    /**
     * 构造函数
     */
    private AdCore(Context context) {
        this.context = context;
        engine = new TaskEngine(context);
    }

    // ----------------------------------构造器及初始化-结束----------------------------------

    // ----------------------------------对外公开函数-开始----------------------------------

    /**
     * 初始化
     */
    public final void init(String appId, IInitListener iInitListener) {
        LogUtil.log(TAG, "init...appId=" + (null != appId ? appId : "null") + ",iInitListener="
                + (null != iInitListener ? iInitListener : "null"));
        // Set first, so the app id is recorded even if a later step throws.
        SdkUtils.setAppId(appId);
        try {
            // Any exception from these steps is logged and swallowed, so init does not throw. A
            // failure skips the steps after it: for example, a loadStrategy error means
            // engine.start never runs and the listener hears nothing.
            STManager.getInstance().init(context);
            CacheEngine.getInstance().loadStrategy(context);
            engine.start(iInitListener);
        } catch (Exception e) {
            LogUtil.warn(TAG, "", e);
        }
    }

    // ----------------------------------对外公开函数-结束----------------------------------
}
