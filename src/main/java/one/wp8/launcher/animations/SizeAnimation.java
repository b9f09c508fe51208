/*
 * Gives views a quick press effect. A touch down scales the view to 95% around its center, and
 * touch up or cancel scales it back. Two static ScaleAnimation objects are shared by every view
 * that uses these helpers. The two touch listeners differ only in whether they consume the event.
 */
package one.wp8.launcher.animations;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public final class SizeAnimation {
	private static final String TAG = SizeAnimation.class.getSimpleName();
	private static final int duration = 10;
	private static final float grown = 1.0f;
	private static final float half = 0.5f;
	private static final float shrank = 0.95f;

	/**
	 * Pivot values of 0.5 relative to the view itself keep the shrink centred.
	 */
	private static final ScaleAnimation shrinkAnim = new ScaleAnimation(grown, shrank, grown, shrank, Animation.RELATIVE_TO_SELF, half, Animation.RELATIVE_TO_SELF, half);

	private static final ScaleAnimation growAnim = new ScaleAnimation(shrank, grown, shrank, grown, Animation.RELATIVE_TO_SELF, half, Animation.RELATIVE_TO_SELF, half);

	static {

		// Each scale takes only 10 ms. Fill-after keeps the view at the end scale, so it stays
		// shrunk until growAnim runs.
		shrinkAnim.setDuration(duration);
		shrinkAnim.setFillEnabled(true);
		shrinkAnim.setFillAfter(true);

		growAnim.setDuration(duration);
		growAnim.setFillEnabled(true);
		growAnim.setFillAfter(true);

	}

	public static void grow(final View view) {
		view.startAnimation(growAnim);
	}

	public static void shrink(final View view) {
		view.startAnimation(shrinkAnim);
	}

	public static final class SizeTouchListener implements OnTouchListener {
		@Override
		public boolean onTouch(final View view, final MotionEvent event) {
			SizeAnimation.toggle(view, event);
			// Returning true consumes every event, so the view's own click handling never sees the
			// touch.
			return true;
		}
	}

	public static final class SizeClickTouchListener implements OnTouchListener {
		@Override
		public boolean onTouch(final View view, final MotionEvent event) {
			SizeAnimation.toggle(view, event);
			// Not consumed, so the view still handles the event itself
			return false;
		}
	}

	public static final void toggle(final View view, final MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			shrink(view);
			break;
		// Both up and cancel restore full size, so a drag that is cancelled does not leave the
		// view shrunk.
		case MotionEvent.ACTION_UP:
			grow(view);
			break;
		case MotionEvent.ACTION_CANCEL:
			grow(view);
			break;

		default:
			break;

		}
	}
}
