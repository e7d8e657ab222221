/*
 * Shows a splash ad in one of two modes, chosen by the "IsInGame" extra. In game mode it draws the
 * ad in a black layout built in code, forwards each ad event to the game as a "Splash|..." message
 * through Main.UnitySendMessage, and then just finishes. In launcher mode it reads its settings
 * from this activity's manifest meta-data, initializes MobAdManager and afterwards opens the
 * configured launcher activity. The canJump flag is cleared by onPause, set by onResume and read
 * by next(), which holds that exit back until the activity is in the foreground.
 */
package com.oppo.ads;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.oppo.mobad.MobAdManager;
import com.oppo.mobad.ad.SplashAd;
import com.oppo.mobad.listener.ISplashAdListener;
import com.unity3d.player.UnityPlayerActivity;

public class SplashActivity extends Activity {
	public static final String TAG = "OppoSplashActivity";
	private RelativeLayout container = null;
	private String appId = "null";
	private String splashKey = "null";
	private String launcherActivity;
	private Class<?> jumpClass;
	public boolean canJump = false;
	private boolean isInGame = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();
		// Game mode skips the SDK init and the meta-data, so appId stays "null" and jumpClass
		// stays unset; jump() never uses jumpClass in this mode.
		if (bundle != null && bundle.getBoolean("IsInGame", false)) {
			container = new RelativeLayout(this);
			container.setBackgroundColor(Color.BLACK);
			setContentView(container);
			isInGame = true;
			splashKey = bundle.getString("OppoSplashKey");
		} else {
			setContentView(GetID.getIdLayout(this, "gdt_splash"));
			container = this.findViewById(GetID.getId(this, "splashContent"));
			appId = getMetaValue("OppoAppId", "null");
			splashKey = getMetaValue("OppoSplashKey", "null");
			launcherActivity = getMetaValue("LauncherActivity", "null");
			try {
				// A missing LauncherActivity entry yields the default "null", which Class.forName
				// cannot load, so that case also falls back to UnityPlayerActivity.
				jumpClass = Class.forName(launcherActivity);
			} catch (ClassNotFoundException e) {
				jumpClass = UnityPlayerActivity.class;
				Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
			}
		}
		Logger.log(this, "OppoAppId:" + appId + ",OppoSplashKey:" + splashKey + ",launcherActivity:" + launcherActivity);
		if (isInGame) {
			new SplashAd(this, container, splashKey, splashAdListener);
		} else {
			MobAdManager.getInstance(getApplicationContext()).init(appId);
			new SplashAd(this, container, splashKey, splashAdListener);
		}
	}

	
	/**
	 * Reads the meta-data of this activity's own manifest entry. Non-string values come back
	 * through toString(), and a missing bundle, key or component gives defValue.
	 */
	private String getMetaValue(String key, String defValue) {
		try {
			ActivityInfo activityInfo = getPackageManager().getActivityInfo(getComponentName(),
					PackageManager.GET_META_DATA);
			Object value = activityInfo.metaData != null ? activityInfo.metaData.get(key) : null;
			if (value != null) {
				return value.toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return defValue;
	}

	private ISplashAdListener splashAdListener = new ISplashAdListener() {

		@Override
		public void onAdDismissed() {
			Logger.log(this, "");
			if (isInGame) {
				Main.UnitySendMessage("Splash|onADClosed");
			}
			// The ad closed normally; next() leaves at once only if the activity is already
			// resumed.
			next();
		}

		@Override
		public void onAdFailed(String errMsg) {
			Logger.logError(this, "" + errMsg);
			if (isInGame) {
				Main.UnitySendMessage("Splash|onNoAD|" + errMsg);
			}
			// A failed ad leaves at once, without the foreground handshake.
			jump();
		}

		@Override
		public void onAdReady() {
			Logger.log(this, "");
			if (isInGame) {
				Main.UnitySendMessage("Splash|onADReceive");
			}
		}

		@Override
		public void onAdShow() {
			Logger.log(this, "");
			if (isInGame) {
				Main.UnitySendMessage("Splash|onADExposure");
			} else {
				// Fades the launcher layout in from transparent to opaque over 300 ms.
				container.setAlpha(1);
				AlphaAnimation animation = new AlphaAnimation(0, 1);
				animation.setDuration(300);
				container.setAnimation(animation);
				animation.startNow();
			}
		}

		@Override
		public void onVerify(int code, String msg) {
			Logger.log(this, "" + code + "" + msg);
		}

		@Override
		public void onAdClick() {
			Logger.log(this, "");
			if (isInGame) {
				Main.UnitySendMessage("Splash|onADClicked");
			}
		}
	};

	/**
	 * A two-step gate: a call while canJump is false only arms it. For example, an ad dismissed
	 * while paused sets canJump to true, and the next onResume calls next() again, which then
	 * jumps.
	 */
	private void next() {
		if (canJump) {
			jump();
		} else {
			canJump = true;
		}
	}

	private void jump() {
		if (!isInGame) {
			Logger.log(this, "");
			this.startActivity(new Intent(this, jumpClass));
		}
		this.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared so that an ad dismissed in the background does not open the next screen until
		// the user returns.
		canJump = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (canJump) {
			next();
		}
		canJump = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming these keys keeps the splash from being left before the ad calls back.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
