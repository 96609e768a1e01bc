/*
 * Stand-in for the push/ad SDK class com.zdp.aseo.content.AseoZdpAseo, called when Back is
 * pressed on the main screen. Both calls do nothing.
 */
package com.zdp.aseo.content;

import android.content.Context;

public class AseoZdpAseo {

	public static void initPush(Context context) {
	}

	public static void initFinalTimer(Context context) {
	}
}
