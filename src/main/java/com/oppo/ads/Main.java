/*
 * Entry object the game side calls into. It holds at most one Banner, Insert and Native, each
 * created by the matching init method, and passes show, close and load requests on to them. Calls
 * that touch views, activities or the SDK run inside runOnUiThread on the activity taken from
 * UnityPlayer.currentActivity when Main is constructed. The isReady checks run on the caller's
 * thread. The ad classes report back through the static UnitySendMessage, whose target object and
 * method setCallBack can change.
 */
package com.oppo.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.oppo.mobad.MobAdManager;
import com.unity3d.player.UnityPlayer;

public class Main {

	private final String TAG = "Unity_OppoAds";
	private Activity mActivity = UnityPlayer.currentActivity;

	/**
	 * Static, so a setCallBack on any Main instance redirects callbacks from every ad.
	 */
	private static String callBackClassName = "TJSDK";
	private static String callBackFunctionName = "OnADCallBack";

	private Native nativead = null;
	private Banner banner = null;
	private Insert insert = null;

	private String mSplashKey = "";

	public static void UnitySendMessage(String message){
		UnityPlayer.UnitySendMessage(callBackClassName, callBackFunctionName, message);
	}
	public void setCallBack(String className, String functionName) {
		Log.i(TAG, "setCallBack: " + className + "," +functionName);
		callBackClassName = className;
		callBackFunctionName = functionName;
	}
	/**
	 * Queues the SDK init with the application context and returns before that init runs.
	 */
	public void init(final String appid) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "oppoSDK initOppoAds");
				MobAdManager.getInstance(mActivity.getApplicationContext()).init(appid);
			}
		});
	}
	public void initBanner(final String bannerId,final int pos, final int match) {
		Log.i(TAG, "oppoSDK oppoInitBanner");
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A second initBanner is ignored, so its ID, position and width never replace the
				// first ones; the same holds for the other init methods.
				if (banner == null) {
					banner = new Banner();
					banner.init(mActivity, bannerId, pos, match);
				}
			}
		});
	}

	public boolean isBannerReady() {
		// Stays false until the queued initBanner work has run and the ad has reported ready.
		boolean ready = banner != null && banner.isReady();
		Log.i(TAG, "oppoSDK isBannerReady:" + ready);
		return ready;
	}

	public void setBannerUp(final boolean isUp)
	{
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (banner != null) {
					banner.setUp(isUp);
				} else {
					// Here this is the anonymous Runnable, so Logger builds its tag from that
					// inner class's name, not from Main.
					Logger.logError(this, "Banner 没有初始化");
				}
			}
		});
	}

	public void showBanner() {
		Log.i(TAG, "oppoSDK oppoShowBanner");
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (banner != null) {
					banner.show();
				}
			}
		});
	}

	public void closeBanner() {
		Log.i(TAG, "oppoSDK oppoCloseBanner");
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (banner != null) {
					banner.close();
				}
			}
		});
	}

	public void initInsert(final String interstitialId) {
		Log.i(TAG, "oppoSDK oppoInitInterstitial");
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (insert == null) {
					insert = new Insert();
					insert.init(mActivity, interstitialId);
				}
			}
		});
	}

	public void loadInsert() {
		Log.i(TAG, "oppoSDK oppoLoadInterstitial");
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (insert != null) {
					insert.load();
				}
			}
		});
	}

	public boolean isInsertReady() {
		boolean ready = insert != null && insert.isReady();
		Log.i(TAG, "oppoSDK isInsertReady:" + ready);
		return ready;
	}

	public void showInsert() {
		Log.i(TAG, "oppoSDK oppoShowInterstitial");
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (insert != null) {
					insert.show();
				}
			}
		});
	}
	
	public void initNative(final String nativeId) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (nativead == null) {
					nativead = new Native();
					nativead.init(mActivity, nativeId);
				}
			}
		});
	}
	public void loadNative() {
		loadNative(1);
	}

	public void loadNative(final int num) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (nativead != null) {
					nativead.load();
				} else {
					Logger.logError(this, "原生没有初始化");
				}
			}
		});
	}

	public void showNative() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (nativead != null) {
					nativead.show();
				} else {
					Logger.logError(this, "原生没有初始化");
				}
			}
		});

	}

	public void closeNative() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (nativead != null) {
					nativead.close();
				} else {
					Logger.logError(this, "原生没有初始化");
				}
			}
		});
	}
	/**
	 * Only stores the key. showSplash sends an empty key if this was never called.
	 */
	public void initSplash(String splashKey) {

		mSplashKey = splashKey;

	}

	public void showSplash() {

		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(mActivity, SplashActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("IsInGame", true);
				bundle.putString("OppoSplashKey", mSplashKey);

				intent.putExtras(bundle);
				// Starts the splash screen as a new activity on top of the current one, with
				// IsInGame always true on this path.
				mActivity.startActivity(intent);
			}
		});

	}
}
