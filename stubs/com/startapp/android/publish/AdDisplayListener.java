/*
 * Stand-in for AdDisplayListener of the StartApp ads library (com.startapp.android.publish), which
 * no package registry serves. StartAppAd.showAd reports through it.
 */
package com.startapp.android.publish;

public interface AdDisplayListener {

	void adHidden(Ad ad);

	void adDisplayed(Ad ad);

	void adClicked(Ad ad);

	void adNotDisplayed(Ad ad);
}
