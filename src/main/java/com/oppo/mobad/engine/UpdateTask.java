/*
 * Runs one strategy update check and reports it through engine.postResult: false with no network,
 * true when no update is due, and otherwise the result of requestStrategy.
 */
package com.oppo.mobad.engine;

import com.oppo.mobad.util.LogUtil;
import com.oppo.mobad.util.SdkUtils;

final class UpdateTask implements Runnable {
	final TaskEngine engine;

	UpdateTask(TaskEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void run() {

		boolean result = false;
		// 一定会提交主线程通知初始化结果
		try {

			if (SdkUtils.isNetworkAvailable(engine.context)) {
				// 判断是否需要重新加载广告策略
				if (engine.needUpdate()) {
					try {
						result = engine.requestStrategy();
					} catch (Exception e) {
						LogUtil.log("TaskEngine", "", e);
					}
				} else {
					result = true;
					LogUtil.warn("TaskEngine", "don't need update adStrategy.");
				}
			} else {
				LogUtil.warn("TaskEngine", "no net,do nothing.");
			}
		} finally {
			// In a finally block, so a result is posted even when a check throws.
			engine.postResult(result);
		}
	}
}
