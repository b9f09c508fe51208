package one.wp8.launcher;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void starts() {
		IntroScreenActivity intro = Robolectric.buildActivity(IntroScreenActivity.class).setup().get();
		assertNotNull(intro.findViewById(R.id.metro_launcher_intro));
		WP8LauncherActivity a = Robolectric.buildActivity(WP8LauncherActivity.class).setup().get();
		assertNotNull(a.findViewById(R.id.launcher_home_view_pager));
	}
}
