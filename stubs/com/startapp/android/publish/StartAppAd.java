/*
 * Stand-in for StartAppAd of the StartApp ads library (com.startapp.android.publish), which no
 * package registry serves. There is no ad service behind it, so no ad is ever shown: the splash is
 * skipped and showAd reports adNotDisplayed at once.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class StartAppAd {

	private static final String TAG = "StartAppAd";

	private final Ad mAd;

	public StartAppAd(Context context) {
		mAd = new Ad();
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState) {
		Log.d(TAG, "showSplash: no splash ad (stand-in)");
	}

	/**
	 * Nothing to resume: no ad is loaded.
	 */
	public void onResume() {
	}

	/**
	 * Nothing to pause: no ad is loaded.
	 */
	public void onPause() {
	}

	/**
	 * No ad can be shown, so the listener hears adNotDisplayed before this returns.
	 */
	public void showAd(AdDisplayListener listener) {
		listener.adNotDisplayed(mAd);
	}
}
