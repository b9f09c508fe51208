/*
 * Drives the icon change end to end under Robolectric. The launcher is set up first, then the
 * dialer tile's TileSettings opens IconChooser, and a tap on grid cell 3 sends an intent back to
 * TileSettings. That intent, replayed into a fresh TileSettings, must show the matching thumbnail
 * and stage the position in tempPref. Robolectric only records started activities, so each hop is
 * built by hand from the intent the previous screen started.
 */
package one.wp8.launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import one.wp8.launcher.bindapplist.ListInstalledApps;

@RunWith(RobolectricTestRunner.class)
public class IconChooserFlowTest {

	@Before
	public void resetStatics() {
		// The static flag would otherwise carry a value left by another test in the same JVM into
		// this one.
		ListInstalledApps.flg_bindapp = false;
	}

	@Test
	public void chosenIconReachesTileSettings() {
		// TileSettings reads the home page's static tile buttons.
		Robolectric.buildActivity(WP8LauncherActivity.class).setup();
		TileSettings tile = Robolectric.buildActivity(TileSettings.class,
				new Intent().putExtra("Homeicon", "dialer_btn")).setup().get();

		tile.findViewById(R.id.change_icons).performClick();
		// The shadow only records the start, so the chooser is built from this intent on the next
		// lines.
		Intent toChooser = shadowOf(tile).getNextStartedActivity();
		assertEquals(IconChooser.class.getName(), toChooser.getComponent().getClassName());

		IconChooser chooser = Robolectric.buildActivity(IconChooser.class, toChooser).setup().get();
		// Runs pending main-looper work so the grid has laid out its children before they are
		// counted and clicked.
		ShadowLooper.idleMainLooper();
		GridView grid = (GridView) chooser.findViewById(R.id.gridview);
		int n = 3;
		// At least n + 1 children must exist, or getChildAt(n) would return null and the click
		// would hit nothing.
		assertTrue(grid.getChildCount() > n);
		grid.performItemClick(grid.getChildAt(n), n, grid.getItemIdAtPosition(n));

		Intent back = shadowOf(chooser).getNextStartedActivity();
		assertEquals(TileSettings.class.getName(), back.getComponent().getClassName());
		assertEquals("selected_icon", back.getStringExtra("Index"));
		assertEquals(n, back.getIntExtra("Position", -1));
		assertTrue(chooser.isFinishing());

		// A new TileSettings built from the returned intent stands for the relaunch; its icon must
		// come from mThumbIds at the same position.
		TileSettings shown = Robolectric.buildActivity(TileSettings.class, back).setup().get();
		ImageButton icon = (ImageButton) shown.findViewById(R.id.icon_set_img_btn);
		assertEquals((int) ImageAdapter.Constants.mThumbIds[n],
				shadowOf(icon.getDrawable()).getCreatedFromResId());
		// 1111 is only a fallback that differs from n, so a missing Temp_Position key fails the
		// check.
		assertEquals(n, shown.getSharedPreferences("tempPref", Context.MODE_PRIVATE)
				.getInt("Temp_Position", 1111));
	}
}
