/*
 * Robolectric tests of the app-list screen's bind flow. Setup installs one fake package in the
 * shadow package manager and opens ListInstalledApps over it. tapRow finds the visible row showing
 * that package's label and clicks it, returning the dialog it raises. The tests either confirm
 * that dialog and follow the started TileSettings, decline it, or tap the last list item.
 */
package one.wp8.launcher.bindapplist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import one.wp8.launcher.R;
import one.wp8.launcher.TileSettings;
import one.wp8.launcher.WP8LauncherActivity;

@RunWith(RobolectricTestRunner.class)
public class ListInstalledAppsFlowTest {

	private static final String LABEL = "Zebra Notes";
	private ListInstalledApps mList;
	private ListView mAppsList;

	@Before
	public void openListWithOneApp() {
		// The flag is static, so a value left by an earlier test would carry into this one; it is
		// reset first.
		ListInstalledApps.flg_bindapp = false;
		// The icons task runs at once, so the icons map is set before a row is tapped.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Context ctx = RuntimeEnvironment.getApplication();
		PackageInfo p = new PackageInfo();
		p.packageName = "com.example.zebra";
		p.versionName = "1.0";
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = p.packageName;
		// A non-localized label lets the row title be a plain string with no resource behind it.
		p.applicationInfo.nonLocalizedLabel = LABEL;
		shadowOf(ctx.getPackageManager()).installPackage(p);
		// An 8x8 bitmap is enough for the icon; its pixels are never checked.
		shadowOf(ctx.getPackageManager()).setUnbadgedApplicationIcon(p.packageName,
				new BitmapDrawable(ctx.getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));

		mList = Robolectric.buildActivity(ListInstalledApps.class).setup().get();
		// Runs the work posted during setup so the list has laid-out child rows before they are
		// searched.
		ShadowLooper.idleMainLooper();
		mAppsList = (ListView) mList.findViewById(R.id.appslist);
	}

	/** Taps the shown row whose title is LABEL and returns the dialog it opens. */
	private AlertDialog tapRow() {
		// Only laid-out children are searched, so the row must be on screen.
		for (int i = 0; i < mAppsList.getChildCount(); i++) {
			TextView title = (TextView) mAppsList.getChildAt(i).findViewById(R.id.apptitle);
			if (title != null && LABEL.equals(title.getText().toString())) {
				// A child index is relative to the first visible row: with first visible position
				// 3 and child 2, the adapter position is 5.
				int pos = mAppsList.getFirstVisiblePosition() + i;
				// Checks that the computed position maps to the same app as the row's title before
				// clicking it.
				assertEquals(LABEL, ((App) mAppsList.getItemAtPosition(pos)).getTitle());
				mAppsList.performItemClick(mAppsList.getChildAt(i), pos, mAppsList.getItemIdAtPosition(pos));
				return ShadowAlertDialog.getLatestAlertDialog();
			}
		}
		// fail throws, so the return below only satisfies the compiler.
		fail("no row shows " + LABEL);
		return null;
	}

	@Test
	public void yesBindsTheAppAndTileSettingsShowsItsName() {
		// TileSettings reads the home page's static tile buttons; the tile that opened this list
		// is stored as button_pref.
		Robolectric.buildActivity(WP8LauncherActivity.class).setup();
		// commit writes at once, so the value is stored before the row is tapped.
		PreferenceManager.getDefaultSharedPreferences(mList).edit()
				.putString("button_pref", "dialer_btn").commit();

		AlertDialog dialog = tapRow();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		Intent next = shadowOf(mList).getNextStartedActivity();
		assertEquals(TileSettings.class.getName(), next.getComponent().getClassName());
		// The extra is expected to hold the literal "app_package", not the installed package name.
		assertEquals("app_package", next.getStringExtra("APP_PACKAGE"));
		assertEquals(LABEL, mList.getSharedPreferences("tempPref", Context.MODE_PRIVATE)
				.getString("tempAppname", null));

		// TileSettings is built from the captured intent so it sees the same extras the list sent.
		TileSettings tile = Robolectric.buildActivity(TileSettings.class, next).setup().get();
		assertEquals(LABEL, ((TextView) tile.findViewById(R.id.appname_tileoptions)).getText().toString());
	}

	@Test
	public void bannerFooterTapOpensNothing() {
		// The banner footer is taken to be the last adapter position, after the app rows.
		int footer = mAppsList.getCount() - 1;
		// A null view is passed, so the click must be handled without a row view.
		mAppsList.performItemClick(null, footer, mAppsList.getItemIdAtPosition(footer));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(shadowOf(mList).getNextStartedActivity());
	}

	@Test
	public void noLeavesNothingStaged() {
		AlertDialog dialog = tapRow();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();

		assertFalse(dialog.isShowing());
		assertNull(shadowOf(mList).getNextStartedActivity());
		// Declining must not write the app name that the positive path stages.
		assertNull(mList.getSharedPreferences("tempPref", Context.MODE_PRIVATE)
				.getString("tempAppname", null));
	}
}
