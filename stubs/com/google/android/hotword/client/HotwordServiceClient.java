/*
 * Stand-in for HotwordServiceClient (com.google.android.hotword.client), the client of a device
 * hotword service that no package registry serves. No such service is reached: the calls are
 * logged only.
 */
package com.google.android.hotword.client;

import android.app.Activity;
import android.util.Log;

public class HotwordServiceClient {

	private static final String TAG = "HotwordServiceClient";

	public HotwordServiceClient(Activity activity) {
	}

	public void onAttachedToWindow() {
		Log.d(TAG, "onAttachedToWindow");
	}

	public void onDetachedFromWindow() {
		Log.d(TAG, "onDetachedFromWindow");
	}

	public void requestHotwordDetection(boolean detect) {
		Log.d(TAG, "requestHotwordDetection " + detect);
	}
}
