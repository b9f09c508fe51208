package one.wp8.customcomp;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * ViewPager that transforms the two pages on screen while the user swipes between them. The
 * adapter registers each page object with setObjectForPosition so its view can be found again.
 */
public class JazzyViewPager extends ViewPager {

	public enum TransitionEffect {
		Standard, Tablet, CubeIn, CubeOut, FlipVertical, FlipHorizontal, Stack, ZoomIn, ZoomOut,
		RotateUp, RotateDown, Accordion
	}

	private static final float ROT_MAX = 15.0f;
	private static final float TABLET_ROT_MAX = 30.0f;
	private static final float ZOOM_MAX = 0.5f;

	private TransitionEffect mEffect = TransitionEffect.Standard;
	private boolean mFadeEnabled = false;
	private HashMap<Integer, Object> mObjs = new HashMap<Integer, Object>();

	public JazzyViewPager(Context context) {
		super(context);
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		mEffect = effect;
	}

	public TransitionEffect getTransitionEffect() {
		return mEffect;
	}

	public void setFadeEnabled(boolean enabled) {
		mFadeEnabled = enabled;
	}

	public void setObjectForPosition(Object obj, int position) {
		mObjs.put(position, obj);
	}

	/**
	 * The child view the adapter matches to the object registered for position, or null.
	 */
	private View findViewFromObject(int position) {
		Object obj = mObjs.get(position);
		PagerAdapter adapter = getAdapter();
		if (obj == null || adapter == null) {
			return null;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (adapter.isViewFromObject(child, obj)) {
				return child;
			}
		}
		return null;
	}

	/**
	 * Called on every scroll step; positionOffset runs from 0 (left page fully shown) to 1 (right
	 * page fully shown).
	 */
	@Override
	protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		View left = findViewFromObject(position);
		View right = findViewFromObject(position + 1);
		float p = positionOffset;

		// Both pages start each step untransformed, so Standard leaves them so.
		reset(left);
		reset(right);

		switch (mEffect) {
		case Tablet:
			if (left != null) {
				left.setRotationY(TABLET_ROT_MAX * p);
			}
			if (right != null) {
				right.setRotationY(-TABLET_ROT_MAX * (1 - p));
			}
			break;
		case CubeIn:
		case CubeOut:
			// The pages turn about their shared edge: Out shows a cube from outside, In from inside.
			float cube = mEffect == TransitionEffect.CubeOut ? -90.0f : 90.0f;
			if (left != null) {
				left.setPivotX(left.getWidth());
				left.setRotationY(cube * p);
			}
			if (right != null) {
				right.setPivotX(0);
				right.setRotationY(-cube * (1 - p));
			}
			break;
		case FlipVertical:
		case FlipHorizontal:
			// Each page is held in place and turned over; only the half facing the viewer shows.
			boolean vertical = mEffect == TransitionEffect.FlipVertical;
			if (left != null) {
				left.setTranslationX(positionOffsetPixels);
				if (vertical) {
					left.setRotationX(180.0f * p);
				} else {
					left.setRotationY(180.0f * p);
				}
				left.setVisibility(p > 0.5f ? View.INVISIBLE : View.VISIBLE);
			}
			if (right != null) {
				right.setTranslationX(-(right.getWidth() + getPageMargin()) + positionOffsetPixels);
				if (vertical) {
					right.setRotationX(-180.0f * (1 - p));
				} else {
					right.setRotationY(-180.0f * (1 - p));
				}
				right.setVisibility(p > 0.5f ? View.VISIBLE : View.INVISIBLE);
			}
			break;
		case Stack:
			// The left page stays in place and shrinks while the right page slides in over it.
			if (left != null) {
				left.setTranslationX(positionOffsetPixels);
				left.setScaleX(1 - (1 - ZOOM_MAX) * p);
				left.setScaleY(1 - (1 - ZOOM_MAX) * p);
			}
			break;
		case ZoomIn:
		case ZoomOut:
			// ZoomIn shrinks the leaving page and grows the coming one up to full size; ZoomOut
			// grows the leaving page and shrinks the coming one down to full size.
			float zoom = mEffect == TransitionEffect.ZoomIn ? -ZOOM_MAX : ZOOM_MAX;
			if (left != null) {
				left.setScaleX(1 + zoom * p);
				left.setScaleY(1 + zoom * p);
			}
			if (right != null) {
				right.setScaleX(1 + zoom * (1 - p));
				right.setScaleY(1 + zoom * (1 - p));
			}
			break;
		case RotateUp:
		case RotateDown:
			// The pages turn as on a wheel whose hub lies above (Up) or below (Down) the screen.
			boolean up = mEffect == TransitionEffect.RotateUp;
			float rot = up ? ROT_MAX : -ROT_MAX;
			if (left != null) {
				left.setPivotY(up ? 0 : left.getHeight());
				left.setRotation(rot * p);
			}
			if (right != null) {
				right.setPivotY(up ? 0 : right.getHeight());
				right.setRotation(-rot * (1 - p));
			}
			break;
		case Accordion:
			// Each page is squeezed to its share of the screen, pivoting on the shared edge.
			if (left != null) {
				left.setPivotX(left.getWidth());
				left.setScaleX(1 - p);
			}
			if (right != null) {
				right.setPivotX(0);
				right.setScaleX(p);
			}
			break;
		default:
			break;
		}

		if (mFadeEnabled) {
			if (left != null) {
				left.setAlpha(1 - p);
			}
			if (right != null) {
				right.setAlpha(p);
			}
		}

		super.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	private void reset(View view) {
		if (view == null) {
			return;
		}
		view.setPivotX(view.getWidth() / 2.0f);
		view.setPivotY(view.getHeight() / 2.0f);
		view.setRotation(0);
		view.setRotationX(0);
		view.setRotationY(0);
		view.setScaleX(1);
		view.setScaleY(1);
		view.setTranslationX(0);
		view.setAlpha(1);
		view.setVisibility(View.VISIBLE);
	}
}
