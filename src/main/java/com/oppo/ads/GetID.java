/*
 * Turns resource names into ids at run time through Resources.getIdentifier, searching the running
 * app's own package; a name with no resource of that type gives 0.
 */
package com.oppo.ads;

import android.content.Context;

/**
 * Looks resources up by name in the app's package, so the plug-in needs no R of the game.
 */
public class GetID {

	public static int getIdLayout(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}
}
