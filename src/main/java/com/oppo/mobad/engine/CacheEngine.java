/*
 * Process-wide holder of the current AdStrategy. AdCore fills it from the stored strategy file at
 * init, TaskEngine replaces it after a successful request, and readers fetch it through
 * getStrategy. A read-write lock lets reads run together while a write excludes them.
 */
package com.oppo.mobad.engine;

import android.content.Context;

import com.oppo.mobad.model.AdStrategy;
import com.oppo.mobad.util.LogUtil;
import com.oppo.mobad.util.SdkUtils;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 缓存管理类
 *
 */
public final class CacheEngine {
	// ----------------------------------内部常量定义-开始----------------------------------
	private static final String TAG = "CacheEngine";
	// ----------------------------------内部常量定义-结束----------------------------------

	// ----------------------------------内部变量定义-开始----------------------------------
	/**
	 * 锁
	 */
	private static final byte[] LOCK = new byte[0];
	private static CacheEngine instance = null;
	/**
	 * 广告策略数据
	 */
	private AdStrategy strategy = null;
	/**
	 * 读写锁
	 */
	private static final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
	// ----------------------------------内部变量定义-结束----------------------------------

	// ----------------------------------构造器及初始化-开始----------------------------------
	/**
	 * 构造函数
	 */
	private CacheEngine() {

	}

	/**
	 * 获取实例
	 */
	public static CacheEngine getInstance() {
		// Lazy double-checked creation; it takes no context, so any caller can obtain the
		// instance.
		if (null == instance) {
			synchronized (LOCK) {
				if (null == instance) {
					instance = new CacheEngine();
				}
			}
		}
		return instance;
	}

	// ----------------------------------构造器及初始化-结束----------------------------------

	// ----------------------------------对外公开函数-开始----------------------------------

	/**
	 * 读取广告策略
	 */
	public final void loadStrategy(Context context) {
		LogUtil.log(TAG, "loadAdStrategy");
		if (null != context) {
			// Whatever readStrategy returns, null included, replaces the held strategy; a null
			// context leaves it unchanged.
			setStrategy(SdkUtils.readStrategy(context.getApplicationContext()));
		}
	}

	/**
	 * 设置广告策略数据
	 *
	 * @param strategy
	 *            广告策略数据
	 */
	public final void setStrategy(AdStrategy strategy) {
		try {
			// The write lock makes the swap and its log line exclusive with respect to
			// getStrategy.
			rwLock.writeLock().lock();
			this.strategy = strategy;
			LogUtil.log(TAG, "setAdStrategy=" + (null != this.strategy ? this.strategy : "null"));
		} finally {
			rwLock.writeLock().unlock();
		}
	}

	/**
	 * 获取广告策略数据
	 *
	 * @return the strategy
	 */
	public final AdStrategy getStrategy() {
		try {
			// Readers share this lock, so concurrent getStrategy calls block only on setStrategy.
			// The finally block releases the lock after the return value is taken.
			rwLock.readLock().lock();
			LogUtil.log(TAG, "getAdStrategy=" + (null != strategy ? strategy : "null"));
			return strategy;
		} finally {
			rwLock.readLock().unlock();
		}
	}
	// ----------------------------------对外公开函数-结束----------------------------------
}
