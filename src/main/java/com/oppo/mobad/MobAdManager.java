/*
 * Public entry point of the ad SDK: a process-wide singleton that holds the application context
 * and the shared AdCore. Callers get it through getInstance, then call one of the init overloads,
 * which check their arguments and hand the app id and optional listener to AdCore. Debug logging
 * and fixed server and version values are also exposed here.
 */
package com.oppo.mobad;

import android.content.Context;

import com.oppo.acs.common.ACSCommonManager;
import com.oppo.acs.st.STManager;
import com.oppo.mobad.engine.AdCore;
import com.oppo.mobad.listener.IInitListener;
import com.oppo.mobad.util.LogUtil;
import com.oppo.mobad.util.SdkUtils;

/**
 * <p>
 * <em> 移动广告统一管理接口</em>
 * <ul>
 * <li>初始化</li>
 * <li>开关</li>
 * </ul>
 * </p>
 */
public final class MobAdManager {
    // ----------------------------------内部变量定义-开始----------------------------------
    /**
     * Instance
     */
    private static final byte[] LOCK = new byte[0];
    private static MobAdManager instance = null;
    /**
     * Context
     */
    private Context context = null;
    /**
     * 核心
     */
    private AdCore engine = null;
    // ----------------------------------内部变量定义-结束----------------------------------

    // ----------------------------------构造器及初始化-开始----------------------------------
    /**
     * 获取实例
     */
    public static MobAdManager getInstance(Context context) {
        // Unlike AdCore.getInstance, a null context fails fast here, even when an instance already
        // exists.
        if (null == context) {
            throw new NullPointerException("context is null.");
        }
        if (null == instance) {
            synchronized (LOCK) {
                if (null == instance) {
                    // Double-checked creation: the first caller's application context is kept, and
                    // later contexts are ignored.
                    instance = new MobAdManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 构造函数
     */
    private MobAdManager(Context context) {
        this.context = context;
        engine = AdCore.getInstance(context);
    }

    // ----------------------------------构造器及初始化-结束----------------------------------

    // ----------------------------------对外公开函数-开始----------------------------------
    /**
     * 打开debug开关
     */
    public final void enableDebugLog() {
        if (!LogUtil.debugEnabled) {
            // Turns on this SDK's own log flag, then forwards the request to ACSCommonManager and
            // STManager.
            LogUtil.debugEnabled = true;
        }
        ACSCommonManager.getInstance().enableDebugLog();
        STManager.getInstance().enableDebugLog();
    }

    /**
     * 服务端环境是否为release(正式环境)
     *
     * @return true 是，false，测试
     */
    public final boolean isReleaseServer() {
        return true;
    }

    /**
     * 获取sdk版本
     *
     * @return sdk版本号
     */
    public final String getSdkVersion() {
        return "1.1.2";
    }

    /**
     * 初始化
     */
    public final void init(String appId) {
        // Blank app ids are rejected before any engine work. This form passes a null listener, so
        // no init result is delivered.
        if (SdkUtils.isBlank(appId)) {
            throw new NullPointerException("appId is null.");
        }
        engine.init(appId, null);
    }

    /**
     * 初始化
     */
    public final void init(String appId, IInitListener iInitListener) {
        // This form also demands a listener, since the init result is delivered only to it.
        if (SdkUtils.isBlank(appId) || (null == iInitListener)) {
            throw new NullPointerException("appId or iInitListener is null.");
        }
        engine.init(appId, iInitListener);
    }
    // ----------------------------------对外公开函数-结束----------------------------------
}
