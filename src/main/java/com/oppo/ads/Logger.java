package com.oppo.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

/**
 * Static log helper. The tag is the prefix plus the class name of caller.
 */
public class Logger {
	static Activity mActivity;
	
    private static String TAG = "Unity_GDT_";

    public static boolean openLog = true;
    public static boolean openToast = false;

    public static void showLog(boolean isOpen) {
        openLog = isOpen;
    }

    /**
     * The activity used for toasts is captured only here, so call this before toasts are needed.
     */
    public static void showToast(boolean isOpen) {
		mActivity = UnityPlayer.currentActivity;
        openToast = isOpen;
    }

    /**
     * caller must be non-null because its class name builds the tag. Any exception from showing the
     * toast is caught and ignored.
     */
    public static void log(Object caller, String msg) {
        if (openLog)
            Log.i(TAG + caller.getClass().getName(), msg);
        if (openToast) {
            try {
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
        }
    }

    public static void logError(Object caller, String msg) {
        if (openLog)
            Log.e(TAG + caller.getClass().getName(), msg);
        if (openToast) {
            try {
                Toast.makeText(mActivity, "\u95bf\u6b12\ue1e4: " + msg, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
        }
    }

}
