/*
 * Checks each transition name from R.array.jazzy_effects end to end on one launcher. For each
 * index, the launcher is stopped, TansitionSetting is opened and its list item clicked, the saved
 * preference, the intent back and the finishing state are checked, and then the launcher is
 * resumed and the pager's effect is compared with the name.
 */
package one.wp8.launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import one.wp8.customcomp.JazzyViewPager;

@RunWith(RobolectricTestRunner.class)
public class TransitionFlowTest {

	/** Each of the twelve names, tapped in TansitionSetting, is the pager's effect once the launcher resumes. */
	@Test
	public void chosenTransitionIsInForceAfterResume() {
		ActivityController<WP8LauncherActivity> launcher =
				Robolectric.buildActivity(WP8LauncherActivity.class).setup();
		JazzyViewPager pager = (JazzyViewPager) launcher.get().findViewById(R.id.launcher_home_view_pager);
		String[] names = launcher.get().getResources().getStringArray(R.array.jazzy_effects);
		// Guards the count the loop and the test's description rely on.
		assertEquals(12, names.length);

		for (int i = 0; i < names.length; i++) {
			// Stops the launcher as if the settings screen covered it, so the later resume is what
			// must apply the choice.
			launcher.pause().stop();
			TansitionSetting setting = Robolectric.buildActivity(TansitionSetting.class).setup().get();
			ListView list = (ListView) setting.findViewById(R.id.transaction_mode);
			// Clicks position i with a null view and the adapter's own id.
			list.performItemClick(null, i, list.getItemIdAtPosition(i));

			assertEquals(names[i], PreferenceManager.getDefaultSharedPreferences(setting)
					.getString("transition_pref", null));
			Intent next = shadowOf(setting).getNextStartedActivity();
			assertEquals(WP8LauncherActivity.class.getName(), next.getComponent().getClassName());
			assertTrue(setting.isFinishing());

			launcher.restart().start().resume();
			// Compares with the enum constant's name, so each array string must spell a constant
			// exactly.
			assertEquals(names[i], pager.getTransitionEffect().name());
		}
	}
}
