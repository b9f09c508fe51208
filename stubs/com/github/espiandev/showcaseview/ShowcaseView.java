/*
 * Stand-in for ShowcaseView of the ShowcaseView library (com.github.espiandev.showcaseview), which
 * no package registry serves. A small working replacement: a dimmed overlay that rings one target
 * view and shows a title, a text and an OK button next to it. ShowcaseViews steps it through the
 * items.
 */
package com.github.espiandev.showcaseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ShowcaseView extends FrameLayout {

	/**
	 * Options a caller may set; this replacement never blocks touches on the views below it.
	 */
	public static class ConfigOptions {
		public boolean block;
		public boolean hideOnClickOutside;
	}

	private final LinearLayout mText_layout;
	private final TextView mTitle_txt;
	private final TextView mText_txt;
	private final Button mOk_btn;
	private final Paint mRing_paint;
	private View mTarget;
	private float mScale;
	private final int[] mOwnLocation = new int[2];
	private final int[] mTargetLocation = new int[2];

	public ShowcaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xB0000000);

		mTitle_txt = new TextView(context);
		mTitle_txt.setTextColor(Color.WHITE);
		mTitle_txt.setTextSize(22);
		mText_txt = new TextView(context);
		mText_txt.setTextColor(Color.WHITE);
		mOk_btn = new Button(context);
		mOk_btn.setText(android.R.string.ok);

		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		mText_layout = new LinearLayout(context);
		mText_layout.setOrientation(LinearLayout.VERTICAL);
		mText_layout.setPadding(padding, padding, padding, padding);
		mText_layout.addView(mTitle_txt);
		mText_layout.addView(mText_txt);
		mText_layout.addView(mOk_btn, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(mText_layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		mRing_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mRing_paint.setStyle(Paint.Style.STROKE);
		mRing_paint.setStrokeWidth(padding / 4f);
		mRing_paint.setColor(Color.WHITE);
	}

	/**
	 * Shows the title and text for the given target view; scale sizes the ring around it.
	 */
	void setItem(View target, int titleResId, int messageResId, float scale) {
		mTarget = target;
		mScale = scale;
		mTitle_txt.setText(titleResId);
		mText_txt.setText(messageResId);
		requestLayout();
		invalidate();
	}

	void setOnOkClickListener(View.OnClickListener listener) {
		mOk_btn.setOnClickListener(listener);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The texts go below a target in the upper half of the screen and above one in the lower half.
		getLocationInWindow(mOwnLocation);
		mTarget.getLocationInWindow(mTargetLocation);
		int targetTop = mTargetLocation[1] - mOwnLocation[1];
		int targetBottom = targetTop + mTarget.getHeight();
		if (targetTop + mTarget.getHeight() / 2 < getHeight() / 2) {
			mText_layout.setY(targetBottom);
		} else {
			mText_layout.setY(targetTop - mText_layout.getHeight());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		float centerX = mTargetLocation[0] - mOwnLocation[0] + mTarget.getWidth() / 2f;
		float centerY = mTargetLocation[1] - mOwnLocation[1] + mTarget.getHeight() / 2f;
		float radius = (float) Math.hypot(mTarget.getWidth(), mTarget.getHeight()) * mScale;
		canvas.drawCircle(centerX, centerY, radius, mRing_paint);
		super.dispatchDraw(canvas);
	}
}
