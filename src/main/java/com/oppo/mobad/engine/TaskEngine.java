/*
 * Fetches the ad strategy for AdCore. start resets the run state and hands an UpdateTask over in
 * scheduleRequest. That task checks the network and needUpdate, calls requestStrategy, and always
 * passes the outcome to postResult, which queues an InitNotifyTask on the handler. A successful
 * reply stores the next request time in preferences and, for ret 0, stores the new strategy in
 * CacheEngine and on disk. A non-200 reply queues a delayed MSG_REQUEST up to three times.
 */
package com.oppo.mobad.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.oppo.acs.common.ext.NetReqParams;
import com.oppo.acs.common.ext.NetResponse;
import com.oppo.mobad.listener.IInitListener;
import com.oppo.mobad.model.AdStrategy;
import com.oppo.mobad.util.LogUtil;
import com.oppo.mobad.util.SdkUtils;
import com.oppo.mobad.util.StrategyStore;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告策略任务引擎
 *
 */
public final class TaskEngine implements AdEngine {

	/**
	 * 日志TAG
	 */
	private static final String TAG = "TaskEngine";

	/**
	 * 消息
	 */
	static final int MSG_REQUEST = 0;
	/**
	 * 最大重试次数
	 */
	private static final int MAX_RETRY_COUNT = 3;
	/**
	 * 重试次数
	 */
	private int retryCount = 0;
	/**
	 * 回调接口
	 */
	IInitListener listener = null;
	/**
	 * 初始化完成标识
	 */
	boolean initDone = false;
	/**
	 * 结果处理Handler
	 */
	private final Handler handler = new UpdateHandler(this);
	/**
	 * Context
	 */
	Context context;

	/**
	 * 构造函数
	 */
	public TaskEngine(Context context) {
		this.context = context;
	}

	/**
	 * 提交请求任务
	 */
	final void scheduleRequest() {
		com.oppo.acs.common.a.b.a().a(new UpdateTask(this));
	}

	/**
	 * 通知初始化结果
	 */
	synchronized void postResult(boolean result) {
		// The listener is called by InitNotifyTask on the handler's looper thread, not on the
		// thread that calls postResult.
		handler.post(new InitNotifyTask(this, result));
	}

	/**
	 * 重置
	 */
	private void reset(IInitListener iInitListener) {
		if (handler.hasMessages(MSG_REQUEST)) {
			handler.removeMessages(MSG_REQUEST);
		}
		retryCount = 0;
		initDone = false;
		listener = iInitListener;
	}

	/**
	 * 判断是否需要请求广告策略
	 *
	 * @return true 需要，false,不需要
	 */
	boolean needUpdate() {
		boolean isFileExists = SdkUtils.isStrategyFileExists(context);
		long nextTime = StrategyStore.getNextTime(context);
		LogUtil.log(TAG, "isFileExists=" + isFileExists);
		LogUtil.log(TAG, "nextTime=" + nextTime);
		LogUtil.log(TAG, "nowTime=" + System.currentTimeMillis());

		// An update is needed when no strategy file exists, when no next time is stored (0), or
		// when that time has passed. For example, nextTime 1000 with now 1500 gives true, while a
		// future nextTime with the file present gives false.
		boolean needUpdate = (!isFileExists || (0 == nextTime) || (nextTime <= System.currentTimeMillis()));
		LogUtil.log(TAG, "needUpdateAdStrategy=" + needUpdate);
		return needUpdate;
	}

	/**
	 * 请求广告策略
	 *
	 * @return true 成功，false,失败
	 */
	final boolean requestStrategy() {
		boolean ret = false;
		// The task id taken here is passed back in the finally block on every path, exceptions
		// included.
		long taskId = com.oppo.acs.common.a.a_2.a(context).a();
		Map<String, String> headerMap = SdkUtils.getHeaders();
		NetReqParams params = new NetReqParams.Builder().setUrl(SdkUtils.getRequestUrl()).setHeaderMap(headerMap)
				.setHttpMethod("POST").setData(buildRequestBody()).build();
		try {
			NetResponse netResponse = com.oppo.acs.common.a.a_2.a(context).a(taskId, params);
			if (null != netResponse) {
				if (200 == netResponse.code) {
					InputStream inputStream = netResponse.inputStream;
					if (null != inputStream) {
						byte[] streamBuffer = SdkUtils.readStream(inputStream);// 读取inputStream
						JSONObject jsonObject = SdkUtils.parseJson(streamBuffer);
						if (null != jsonObject) {
							LogUtil.log(TAG, "jsonObject=" + jsonObject.toString());
							if (jsonObject.has("ret") && !jsonObject.isNull("ret")) {
								int retCode = jsonObject.getInt("ret");
								LogUtil.log(TAG, "" + retCode);
								// Both 0 and 1 count as success and save nextTime; only 0 also
								// carries a strategy to parse, cache and write to the strategy
								// file.
								if ((0 == retCode) || (1 == retCode)) {
									ret = true;
									// 保存下次请求时间
									if (jsonObject.has("nextTime") && !jsonObject.isNull("nextTime")) {
										long nextTime = jsonObject.getLong("nextTime");
										LogUtil.log(TAG, "nextTime=" + nextTime);
										SharedPreferences sharedPreferences = context.getSharedPreferences(
												"com.oppo.mobad.prefs", Context.MODE_PRIVATE);
										if (sharedPreferences != null) {
											SharedPreferences.Editor editor = sharedPreferences.edit();
											editor.putLong("nextTime", nextTime);
											editor.apply();
										}
									} else {
										LogUtil.log(TAG, "jsonObject hasn't nextTime.");
									}
									if (0 == retCode) {
										AdStrategy strategy = SdkUtils.parseStrategy(context, jsonObject);
										LogUtil.log(TAG, "getAdStrategyFromJsonObject="
												+ (null != strategy ? strategy.toString() : "null"));
										CacheEngine.getInstance().setStrategy(strategy);
										// The raw response bytes are saved, not a re-serialized
										// strategy.
										SdkUtils.saveStrategyFile(context, streamBuffer);
										ret = true;
									}
								} else {
									// Other ret codes leave ret false; only the server message is
									// logged.
									if (jsonObject.has("msg") && !jsonObject.isNull("msg")) {
										String msg = jsonObject.getString("msg");
										LogUtil.log(TAG, "msg=" + (null != msg ? msg : ""));
									}
								}
							} else {
								LogUtil.log(TAG, "jsonObject hasn't ret.");
							}
						} else {
							LogUtil.log(TAG, "jsonObject is null.");
						}
					} else {
						LogUtil.log(TAG, "inputStream=null.");
					}
				} else {
					LogUtil.log(TAG, "netResponse.code=" + netResponse.code + ",retryCount=" + retryCount);
					// Because of the post-increment, counts 0, 1 and 2 pass the check and queue
					// delays of 3000, 6000 and 9000 ms. At 3 the check fails, so a fourth non-200
					// reply schedules nothing. A retry that is already queued is not duplicated.
					if (retryCount++ < MAX_RETRY_COUNT) {
						LogUtil.log(TAG, "retryCount=" + retryCount);
						if (!handler.hasMessages(MSG_REQUEST)) {
							handler.sendEmptyMessageDelayed(MSG_REQUEST, retryCount * 3000);
						}
					}
				}
			} else {
				LogUtil.log(TAG, "netResponse=null.");
			}
		} catch (Exception e) {
			LogUtil.log(TAG, "", e);
		} finally {
			com.oppo.acs.common.a.a_2.a(context).a(taskId);
		}
		// Only a 200 reply with ret 0 or 1 returns true. Null responses, missing streams, bad JSON
		// and caught exceptions all return false.
		return ret;
	}

	/**
	 * 拼装请求包
	 *
	 * @return requestBody(Utf-8)
	 */
	private byte[] buildRequestBody() {
		// Stays null if building the JSON or encoding it as UTF-8 throws.
		byte[] requestBody = null;
		JSONObject dataJsonObject = new JSONObject();
		try {
			dataJsonObject.put("appId", SdkUtils.getAppId());
			dataJsonObject.put("pkgName", context.getPackageName());
			dataJsonObject.put("", 112);

			LogUtil.log(TAG, "prepareReqData=" + dataJsonObject.toString());
			requestBody = dataJsonObject.toString().getBytes("UTF-8");
		} catch (JSONException e) {
			LogUtil.warn(TAG, "", e);
		} catch (UnsupportedEncodingException e) {
			LogUtil.warn(TAG, "", e);
		} catch (Exception e) {
			LogUtil.warn(TAG, "", e);
		}
		return requestBody;
	}

	@Override
	public final void start(IInitListener iInitListener) {
		LogUtil.log(TAG, "doReqAdStrategy");
		// Drops any delayed MSG_REQUEST from an earlier run and clears retryCount and initDone.
		// The new listener then gets one fresh result and a fresh budget of three retries.
		if (handler.hasMessages(MSG_REQUEST)) {
			handler.removeMessages(MSG_REQUEST);
		}
		retryCount = 0;
		initDone = false;
		listener = iInitListener;
		scheduleRequest();
	}
}
