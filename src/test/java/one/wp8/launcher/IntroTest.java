/*
 * Checks that both intro activities listed in INTROS behave alike. Each shows its intro image and
 * stays open until the image is tapped or Back is pressed; then it starts WP8LauncherActivity and
 * finishes. A third case sets up the launcher first and expects each intro to forward straight
 * away. The static flags are reset before every test because they persist between tests in one
 * JVM.
 */
package one.wp8.launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

	/**
	 * A generic array cannot be created directly, so a raw Class array is cast and the warning
	 * suppressed.
	 */
	@SuppressWarnings("unchecked")
	private static final Class<? extends Activity>[] INTROS =
			new Class[] { IntroScreenActivity.class, Activity2.class };

	@Before
	public void setUp() {
		IntroScreenActivity.flagStartapp = true;
		WP8LauncherActivity.pinApp_statusFlag = false;
	}

	/**
	 * Shared check: the last recorded start targets the launcher and the intro is finishing.
	 */
	private static void assertOpenedLauncher(Activity intro) {
		Intent next = shadowOf(intro).getNextStartedActivity();
		assertEquals(WP8LauncherActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(intro.isFinishing());
	}

	@Test
	public void introShowsAndItsImageOpensLauncher() {
		for (Class<? extends Activity> cls : INTROS) {
			Activity intro = Robolectric.buildActivity(cls).setup().get();
			View image = intro.findViewById(R.id.metro_launcher_intro);
			assertTrue(image.isShown());
			assertFalse(intro.isFinishing());
			// Nothing may have been started during setup, or the check after the tap could pass on
			// that earlier intent.
			assertNull(shadowOf(intro).getNextStartedActivity());
			image.performClick();
			assertOpenedLauncher(intro);
		}
	}

	@Test
	public void backOnIntroOpensLauncher() {
		for (Class<? extends Activity> cls : INTROS) {
			Activity intro = Robolectric.buildActivity(cls).setup().get();
			intro.onBackPressed();
			assertOpenedLauncher(intro);
		}
	}

	@Test
	public void introIsSkippedOnceLauncherStoredFirstLaunch() {
		// One launcher setup comes before the intros; each intro is then expected to start the
		// launcher and finish with no tap or Back at all.
		Robolectric.buildActivity(WP8LauncherActivity.class).setup();
		for (Class<? extends Activity> cls : INTROS) {
			assertOpenedLauncher(Robolectric.buildActivity(cls).setup().get());
		}
	}
}
