// Stand-in for the Unity player (the host program that loads this plug-in): it only keeps the
// current activity and logs each message the plug-in sends to a game object.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "Unity";

    public static Activity currentActivity;

    /**
     * Unlike Unity, which delivers the message to the named game object, this stub only logs it.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + ": " + message);
    }
}
