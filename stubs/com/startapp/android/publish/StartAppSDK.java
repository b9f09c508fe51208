/*
 * Stand-in for StartAppSDK of the StartApp ads library (com.startapp.android.publish), which no
 * package registry serves. No ad service is reached: init only logs the call.
 */
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {

	private static final String TAG = "StartAppSDK";

	public static void init(Context context, String developerId, String appId, boolean returnAds) {
		Log.d(TAG, "init " + appId + " (stand-in, no ads are shown)");
	}
}
