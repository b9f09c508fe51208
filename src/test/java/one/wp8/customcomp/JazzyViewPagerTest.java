/*
 * Tests JazzyViewPager's transition effects on the launcher's two home pages by fake-dragging a
 * quarter page from page 0. Every effect except Standard must rotate, scale or translate at least
 * one page. Standard must leave both pages untouched, and page alpha may change only while fading
 * is on. Each drag is ended and the main looper idled before the next effect is set, so no page is
 * left mid-settle.
 */
package one.wp8.customcomp;

import static org.junit.Assert.*;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import one.wp8.launcher.R;
import one.wp8.launcher.WP8LauncherActivity;

@RunWith(RobolectricTestRunner.class)
public class JazzyViewPagerTest {

	private JazzyViewPager mPager;
	private View mLeft, mRight;

	@Before
	public void startLauncher() {
		WP8LauncherActivity a = Robolectric.buildActivity(WP8LauncherActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		mPager = (JazzyViewPager) a.findViewById(R.id.launcher_home_view_pager);
		// The test relies on the home view pager holding exactly these two pages as children.
		assertEquals(2, mPager.getChildCount());
		mLeft = mPager.getChildAt(0);
		mRight = mPager.getChildAt(1);
		// Child order need not match screen order, so the pages are sorted by their left edge to
		// make mLeft page 0 and mRight page 1.
		if (mLeft.getLeft() > mRight.getLeft()) {
			View v = mLeft;
			mLeft = mRight;
			mRight = v;
		}
		assertTrue(mPager.getWidth() > 0);
	}

	/** Drags a quarter page from the home page towards the all-apps page. */
	private void dragQuarter() {
		mPager.setCurrentItem(0, false);
		assertTrue(mPager.beginFakeDrag());
		// A negative drag moves the content left, toward page 1. A quarter of the width, for
		// example 120 px on a 480 px pager, leaves both pages partly on screen.
		mPager.fakeDragBy(-mPager.getWidth() / 4f);
	}

	private void endDrag() {
		mPager.endFakeDrag();
		// Lets the settle after the drag finish, so the next effect starts from rest.
		ShadowLooper.idleMainLooper();
	}

	private static boolean transformed(View v) {
		// Translation Y is not checked; any other change from the identity transform counts.
		return v.getRotation() != 0 || v.getRotationX() != 0 || v.getRotationY() != 0
				|| v.getScaleX() != 1 || v.getScaleY() != 1 || v.getTranslationX() != 0;
	}

	@Test
	public void effectsTransformThePagesWhileDraggingAndStandardDoesNot() {
		// Fading is off, so every effect below must keep both alphas at exactly 1.
		mPager.setFadeEnabled(false);
		for (JazzyViewPager.TransitionEffect e : JazzyViewPager.TransitionEffect.values()) {
			if (e == JazzyViewPager.TransitionEffect.Standard) {
				continue;
			}
			mPager.setTransitionEffect(e);
			dragQuarter();
			assertTrue(e.name(), transformed(mLeft) || transformed(mRight));
			assertEquals(e.name(), 1f, mLeft.getAlpha(), 0f);
			assertEquals(e.name(), 1f, mRight.getAlpha(), 0f);
			endDrag();
		}
		// Standard, right after another effect, leaves both pages as they are laid out.
		mPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
		dragQuarter();
		assertFalse(transformed(mLeft));
		assertFalse(transformed(mRight));
		endDrag();
	}

	@Test
	public void fadeChangesAlphaOnlyWhenEnabled() {
		mPager.setTransitionEffect(JazzyViewPager.TransitionEffect.CubeIn);
		mPager.setFadeEnabled(true);
		dragQuarter();
		// A quarter drag with fading on gives alphas that follow the offset: 1 − 0.25 = 0.75 for
		// the page being left and 0.25 for the page coming in.
		assertEquals(0.75f, mLeft.getAlpha(), 0.01f);
		assertEquals(0.25f, mRight.getAlpha(), 0.01f);
		endDrag();

		mPager.setFadeEnabled(false);
		dragQuarter();
		assertEquals(1f, mLeft.getAlpha(), 0f);
		assertEquals(1f, mRight.getAlpha(), 0f);
		endDrag();
	}
}
