package one.wp8.launcher.animations;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a ViewGroup's bottom padding from one value to another.
 */
public final class CropAnimation extends Animation {
	private static final int DEFAULT_DURATION = 250;
	private final View mView;
	private final int from;
	private final int delta;
	
	/**
	 * Construct a Crop animation for the given custom view
	 * @param view to be cropped
	 * @param viewInitialHeight is the initial crop height
	 * @param viewNewHeight is the target crop height
	 */
	public CropAnimation(final ViewGroup view, final int viewInitialHeight, final int viewNewHeight) {
		this(view, viewInitialHeight, viewNewHeight, DEFAULT_DURATION);
	}
	
	/**
	 * Construct a Crop animation for the given custom view
	 * @param view to be cropped
	 * @param viewInitialHeight is the initial crop height
	 * @param viewNewHeight is the target crop height
	 * @param duration of animation
	 */
	public CropAnimation(final ViewGroup view, final int viewInitialHeight, final int viewNewHeight, final long duration) {
		mView = view;
		from = viewInitialHeight;
		// A negative delta shrinks the padding. From 100 to 40, delta is -60, and at
		// interpolatedTime 0.5 the padding is 70.
		delta = viewNewHeight - viewInitialHeight;
		// A negative duration falls back to 250 ms.
		setDuration(duration < 0 ? DEFAULT_DURATION : duration);
	}
	
	protected void applyTransformation(final float interpolatedTime, final Transformation transformation) {

		// The int cast truncates toward zero, so fractional pixels are dropped each frame.
		final int offsetHeight = (int) (from + delta * interpolatedTime);

		// The other paddings are re-read every frame so only the bottom one changes.
		final int paddingLeft = mView.getPaddingLeft();
		final int paddingRight = mView.getPaddingRight();
		final int paddingTop = mView.getPaddingTop();

		// Adjusts crop height through the bottom padding
		mView.setPadding(paddingLeft, paddingTop, paddingRight, offsetHeight);
	}
	
	@Override
	public void getInvalidateRegion (int left, int top, int right, int bottom, RectF invalidate, Transformation transformation){
		// The whole bounds are invalidated, because padding changes reposition content rather than
		// transform it.
		invalidate.set(left, top, right, bottom);
	}
	
	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
