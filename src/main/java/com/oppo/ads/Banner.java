/*
 * Places one banner ad in its own floating window at the top or bottom edge of the activity, and
 * forwards the ad's events through Main.UnitySendMessage as "Banner|..." strings. init only stores
 * settings and must run first; without it, show and close only log. Each show tears down any
 * current ad and window through close, then resume builds a new window with setBannerLayout and a
 * new BannerAd whose view goes into that window. The listener keeps mIsReady in step with the ad's
 * state, and isReady reports it.
 */
package com.oppo.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;

import com.oppo.mobad.ad.BannerAd;
import com.oppo.mobad.listener.IBannerAdListener;

public class Banner {

	public static final String TAG = "Unity_OppoAds_Banner";
	Activity mActivity = null;

	String mBannerID = ""; //广告ID
	/**
	 * 1 pins the window to the top edge; any other value, including the default 0, pins it to the
	 * bottom.
	 */
	int mPosUp = 0;
	/**
	 * 1 stretches the window to full width; any other value lets it wrap the ad's width.
	 */
	int mMatchWidth = 0;
	private boolean mIsReady = false;
	private boolean mIsInit = false; //Banner实例化状态

	BannerAd bannerAd;
	/**
	 * Non-null only while the container window is attached. close and setUp treat it as that
	 * signal and null it after removing the window.
	 */
	private WindowManager mWindowManager = null; 
	ViewGroup bannerContainer;

	public void init(Activity activity, String adId, int posUp, int matchWidth) {
		Log.i(TAG, "oppoSDK bannerAds init");
		mActivity = activity;
		mBannerID = adId;
		mPosUp = posUp;
		mMatchWidth = matchWidth;
		mIsInit = true;

	}

	/**
	 * The window must exist before the ad view is added, so setBannerLayout runs first. If
	 * getAdView returns null, the window stays empty.
	 */
	private void resume() {

		setBannerLayout();
		bannerAd = new BannerAd(mActivity, mBannerID, listenBanner);
		bannerAd.setRefresh(30);
		View adView = bannerAd.getAdView();
		if (adView != null) {
			bannerContainer.addView(adView);
		}

	}

	public boolean isReady() {
		return mIsReady;
	}


	/**
	 * Moves the banner to the other edge. It destroys the current ad and its window and adds a
	 * fresh, empty container at the new edge. The ad itself returns only on the next show().
	 */
	public void setUp(boolean isTop) {

		if (isTop){
			mPosUp = 1;
		}
		else{
			mPosUp = 0;
		}
		if (null != bannerAd) {
			bannerAd.destroy();
			bannerAd = null;
		}

		if (null != bannerContainer) {
			bannerContainer.removeAllViews();
		}
		if (mWindowManager != null) {  
			mWindowManager.removeViewImmediate(bannerContainer);
			mWindowManager = null;  
		} 
		// The new container is attached at once at the new edge, but it stays empty until the next
		// show.
		setBannerLayout();

	}

	public void show() {
		if (mIsInit)
		{
			// Closing first keeps at most one ad and one window alive across repeated show calls.
			close();
			resume();
		}
		else{
			Log.i(TAG, "Banner\u5a0c\u2103\u6e41\u9352\u6fc6\ue750\u9356\u6827\u756c\u93b4\ufffd");
		}
	}

	public void close() {
		if (mIsInit)
		{
			if (null != bannerAd) {
				bannerAd.destroy();
				bannerAd = null;
			}
			if (null != bannerContainer) {
				bannerContainer.removeAllViews();
			}
			if (mWindowManager != null) {  
				mWindowManager.removeViewImmediate(bannerContainer);
				mWindowManager = null;  
			} 
		}
		else{
			Log.i(TAG, "Banner\u5a0c\u2103\u6e41\u9352\u6fc6\ue750\u9356\u6827\u756c\u93b4\ufffd");
		}
	}
	public void setBannerLayout()
	{
		bannerContainer = new FrameLayout(mActivity);

		// 获取WindowManager  
		mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);  
		LayoutParams mWmParams = new LayoutParams();  

		// The window never takes key focus and passes touches outside its bounds to the windows
		// behind it, so the game stays usable around the banner.
		mWmParams.flags =  LayoutParams.FLAG_NOT_FOCUSABLE|LayoutParams.FLAG_NOT_TOUCH_MODAL;
		mWmParams.height = LayoutParams.WRAP_CONTENT;  
		mWmParams.alpha = 1.0f;  
		mWmParams.format = PixelFormat.RGBA_8888;  
		if (mMatchWidth==1)
			mWmParams.width = LayoutParams.MATCH_PARENT;
		else
			mWmParams.width = LayoutParams.WRAP_CONTENT;

		if (mPosUp==1)
			mWmParams.gravity = Gravity.TOP;
		else
			mWmParams.gravity = Gravity.BOTTOM;
		// Overwrites bannerContainer and mWindowManager, so any earlier window must be removed
		// before this runs, as close and setUp do.
		mWindowManager. addView(bannerContainer, mWmParams);
	}
	


	
	/**
	 * Only onAdReady sets mIsReady. Close, fail and verify events clear it, and show and click
	 * events only notify.
	 */
	IBannerAdListener listenBanner = new IBannerAdListener(){

		@Override
		public void onAdClose() {
			Log.d("IBannerAdListener","onAdClose");
			mIsReady = false;
			Main.UnitySendMessage("Banner|onADClosed");
		}

		@Override
		public void onAdShow() {
			Log.d("IBannerAdListener","onAdShow");
			Main.UnitySendMessage("Banner|onADExposure");
		}

		@Override
		public void onAdFailed(String errMsg) {
			Log.d("IBannerAdListener","onAdFailed="+errMsg);
			mIsReady = false;
			Main.UnitySendMessage("Banner|onNoAD|"+errMsg);
		}

		@Override
		public void onAdReady() {
			Log.d("IBannerAdListener","onAdReady");
			
			mIsReady = true;
			Main.UnitySendMessage("Banner|onADReceive");
		}

		@Override
		public void onAdClick() {
			Log.d("IBannerAdListener","onAdClick");
			Main.UnitySendMessage("Banner|onADClicked");
		}

		@Override
		public void onVerify(int code, String msg) {
			Log.d("IBannerAdListener","onVerify:code="+code+",msg="+msg);
			mIsReady = false;
			// Code and message are joined with no separator: code 101 with msg "x" sends
			// "Banner|onNoAD|101x".
			Main.UnitySendMessage("Banner|onNoAD|"+code+msg);
		}

	};

}
