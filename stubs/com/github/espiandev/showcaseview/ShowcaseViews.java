/*
 * Stand-in for ShowcaseViews of the ShowcaseView library (com.github.espiandev.showcaseview), which
 * no package registry serves. A small working replacement: show() lays the ShowcaseView of the given
 * layout over the activity and shows the added items one by one; OK moves to the next item, and
 * after the last one the view is removed and the listener is told.
 */
package com.github.espiandev.showcaseview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ShowcaseViews {

	public interface OnShowcaseAcknowledged {
		void onShowCaseAcknowledged(ShowcaseView showcaseView);
	}

	/**
	 * One step of the tour: the target view's id, the title and text resources, and the ring's scale.
	 */
	public static class ItemViewProperties {
		final int id;
		final int titleResId;
		final int messageResId;
		final float scale;

		public ItemViewProperties(int id, int titleResId, int messageResId, float scale) {
			this.id = id;
			this.titleResId = titleResId;
			this.messageResId = messageResId;
			this.scale = scale;
		}
	}

	private final Activity mActivity;
	private final int mLayoutId;
	private final OnShowcaseAcknowledged mListener;
	private final List<ItemViewProperties> mItems = new ArrayList<ItemViewProperties>();
	private ShowcaseView mShowcaseView;
	private int mCurrent;

	public ShowcaseViews(Activity activity, int layoutId, OnShowcaseAcknowledged listener) {
		mActivity = activity;
		mLayoutId = layoutId;
		mListener = listener;
	}

	public void addView(ItemViewProperties properties) {
		mItems.add(properties);
	}

	public void show() {
		mShowcaseView = (ShowcaseView) LayoutInflater.from(mActivity).inflate(mLayoutId, null);
		mShowcaseView.setOnOkClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showNext();
			}
		});
		mActivity.addContentView(mShowcaseView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mCurrent = 0;
		showItem();
	}

	private void showItem() {
		ItemViewProperties item = mItems.get(mCurrent);
		mShowcaseView.setItem(mActivity.findViewById(item.id), item.titleResId, item.messageResId,
				item.scale);
	}

	private void showNext() {
		mCurrent++;
		if (mCurrent < mItems.size()) {
			showItem();
		} else {
			((ViewGroup) mShowcaseView.getParent()).removeView(mShowcaseView);
			mListener.onShowCaseAcknowledged(mShowcaseView);
		}
	}
}
