/*
 * Stand-in for the Crittercism crash reporting agent (com.crittercism.app.Crittercism). The served
 * agent throws "Invalid appID" for the app id the code passes and reports to a remote service, so
 * this one writes breadcrumbs and handled exceptions to the Android log instead.
 */
package com.crittercism.app;

import android.content.Context;
import android.util.Log;

public class Crittercism {

	private static final String TAG = "Crittercism";

	public static void initialize(Context context, String appId) {
		Log.d(TAG, "initialize " + appId + " (stand-in, reports go to the log)");
	}

	public static void leaveBreadcrumb(String breadcrumb) {
		Log.i(TAG, "breadcrumb: " + breadcrumb);
	}

	public static void logHandledException(Throwable exception) {
		Log.w(TAG, "handled exception", exception);
	}
}
