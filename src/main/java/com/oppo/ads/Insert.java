/*
 * Loads and shows one interstitial ad inside a centered floating window, and reports its events
 * through Main.UnitySendMessage as "Insert|..." strings. init stores the activity and ID and
 * starts the first load. load builds a new InterstitialAd and a new window, then requests the ad.
 * isEnable turns true on onAdReady, and only then does show display the ad in the window;
 * otherwise show starts another load. After a dismissal or a failure, the listener clears isEnable
 * and schedules a fresh load 3000 ms later.
 */
package com.oppo.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.RelativeLayout;

import com.oppo.mobad.ad.InterstitialAd;
import com.oppo.mobad.listener.IInterstitialAdListener;

public class Insert {

	private static final String TAG = "OppoUnity";
	/**
	 * Static, so every Insert instance shares this activity and the iad object below.
	 */
	static Activity mActivity = null;
	RelativeLayout adContainer;
	boolean isEnable = false;
	static InterstitialAd iad;
	String mInterstitialId = "";
	WindowManager mWindowManager = null; 

	public void init(Activity activity, String interstitialId) {
		mActivity = activity;
		Log.i(TAG, "oppoSDK InterstitialADActivity Init");
		mInterstitialId = interstitialId;
		load();
	}

	public boolean isReady() {
		return isEnable;
	}

	/**
	 * Every load replaces the ad object and the container window. loadAd runs only after
	 * the container exists.
	 */
	public void load() {
		iad = new InterstitialAd(mActivity,mInterstitialId,interstitialAdListener);
		
		setInterLayout();
		iad.loadAd();
	}

	public void show() {
		if (isEnable) {
			getIAD().showAd(adContainer);
		} else {
			Log.d(TAG, "ADs is disable");
			load();
		}
	}

	/**
	 * Builds the ad and its window lazily when iad is null. Normally iad is already set by load,
	 * because isEnable only becomes true after a load.
	 */
	private InterstitialAd getIAD() {
		if (iad == null) {
			iad = new InterstitialAd(mActivity, mInterstitialId, interstitialAdListener);
			setInterLayout();
		}
		return iad;
	}

	/**
	 * 添加插屏广告的悬浮容器
	 */
	void setInterLayout()
	{
		// Only a container still attached to a window is removed, so repeated loads replace the
		// window instead of stacking new ones.
		if (adContainer != null && adContainer.getParent() != null) {
			mWindowManager.removeViewImmediate(adContainer);
		}
		adContainer = new RelativeLayout(mActivity);

		// 获取WindowManager  
		mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);  
		LayoutParams mWmParams = new LayoutParams();  

				mWmParams.flags =  LayoutParams.FLAG_NOT_FOCUSABLE|LayoutParams.FLAG_NOT_TOUCH_MODAL;
		mWmParams.height = LayoutParams.WRAP_CONTENT;  
		mWmParams.width = LayoutParams.WRAP_CONTENT;  
		mWmParams.alpha = 1.0f;  
		mWmParams.format = PixelFormat.RGBA_8888;  
		mWmParams.gravity = Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL; 

		mWindowManager. addView(adContainer, mWmParams);
	}
	IInterstitialAdListener interstitialAdListener = new IInterstitialAdListener() {

		@Override
		public void onAdDismissed() {
			Log.d("IInterstitialAdListener", "onAdDismissed");
			// The parent check makes a second dismissal of an already removed container do
			// nothing, so the close event and the reload fire once.
			if (adContainer.getParent() != null) {
				mWindowManager.removeViewImmediate(adContainer);
				isEnable = false;
				Main.UnitySendMessage("Insert|onADClosed");
				// new Handler() posts to the Looper of the thread running this callback. The
				// delayed load then replaces both the ad and its window.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						load();
					}
				}, 3000);
			}
		}

		@Override
		public void onAdShow() {
			Log.d("IInterstitialAdListener", "onAdShow");
			Main.UnitySendMessage("Insert|onADExposure");
		}

		@Override
		public void onAdFailed(String errMsg) {
			Log.d("IInterstitialAdListener", "onAdFailed\u951b\u6b5frrMsg="+errMsg);
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					load();
				}
			}, 3000);
			// The reload is only scheduled here, so isEnable is already false when the failure is
			// reported and when the load starts.
			isEnable = false;
			Main.UnitySendMessage("Insert|onNoAD|"+errMsg);
		}

		@Override
		public void onAdReady() {
			Log.d("IInterstitialAdListener", "onAdReady");
			isEnable = true;
			Main.UnitySendMessage("Insert|onADReceive");
		}

		@Override
		public void onAdClick() {
			Log.d("IInterstitialAdListener", "onAdClick");
			Main.UnitySendMessage("Insert|onADClick");
		}
		@Override
		public void onVerify(int code, String msg) {
			// Verify results are only logged, and isEnable keeps its value.
			Log.d("IInterstitialAdListener", "onVerify:code="+code+",msg="+msg);
		}
	};

}
