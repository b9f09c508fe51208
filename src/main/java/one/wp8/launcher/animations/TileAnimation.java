package one.wp8.launcher.animations;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Rotates a view about the X axis through its centre, with an optional depth translation toward or
 * away from the camera.
 */
public class TileAnimation extends Animation {
	private float mFromDegrees;
	private float mToDegrees;
	private float mCenterX;
	private float mCenterY;

	private final float mDepthZ;
	private final boolean mReverse;
	private Camera mCamera;

	/**
	 * Creates a new 3D rotation on the X axis using the specified parameters.
	 * 
	 * @param fromDegrees
	 *            the start angle of the 3D rotation
	 * @param toDegrees
	 *            the end angle of the 3D rotation
	 * @param centerX
	 *            the X center of the 3D rotation
	 * @param centerY
	 *            the Y center of the 3D rotation
	 * @param reverse
	 *            true if the translation should be reversed, false otherwise
	 */
	public TileAnimation(final float fromDegrees, final float toDegrees, final float centerX, final float centerY, final float depthZ, final boolean reverse) {
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
		mCenterX = centerX;
		mCenterY = centerY;
		mDepthZ = depthZ;
		mReverse = reverse;
	}

	@Override
	protected void applyTransformation(final float interpolatedTime, final Transformation t) {
		final float fromDegrees = mFromDegrees;
		// The angle moves linearly between the two values as interpolatedTime goes from 0 to 1.
		final float degrees = fromDegrees + (mToDegrees - fromDegrees) * interpolatedTime;

		final float centerX = mCenterX;
		final float centerY = mCenterY;
		final Camera camera = mCamera;

		final Matrix matrix = t.getMatrix();

		// save and restore stop each frame's translate and rotate from accumulating on the shared
		// Camera.
		camera.save();
		// With reverse, depth grows from 0 to mDepthZ; otherwise it falls from mDepthZ to 0. A
		// depth of 0 skips translation.
		if (mReverse && mDepthZ != 0) {
			camera.translate(0.0f, 0.0f, mDepthZ * interpolatedTime);
		} else if (mDepthZ != 0) {
			camera.translate(0.0f, 0.0f, mDepthZ * (1.0f - interpolatedTime));
		}
		camera.rotateX(degrees);
		camera.getMatrix(matrix);
		camera.restore();

		// Shifting before and after the rotation puts the pivot at the centre rather than the
		// top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

	@Override
	public void initialize(final int width, final int height, final int parentWidth, final int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The Camera exists only after initialize, which must run before applyTransformation.
		mCamera = new Camera();
		// The centre is taken as a fraction of the view's own size and replaced by pixels. For
		// example, 0.5 with width 200 becomes 100.
		mCenterX = resolveSize(RELATIVE_TO_SELF, mCenterX, width, parentWidth);
		mCenterY = resolveSize(RELATIVE_TO_SELF, mCenterY, height, parentHeight);
	}
}
