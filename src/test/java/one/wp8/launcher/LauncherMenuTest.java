/*
 * Exercises WP8LauncherActivity's options menu: the count, order and fonts of its items, what each
 * item starts, the overlay-permission round trip for the floating window, the reset confirmation
 * dialog, and clearApplicationData. Every test builds a fresh launcher after clearing the static
 * pin flag and app list. Items are mostly fired through onOptionsItemSelected with a RoboMenuItem,
 * without showing the menu. Results are read from the shadow's recorded intents, the shadow window
 * manager's list of views, and the files and preferences left behind.
 */
package one.wp8.launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import one.wp8.customcomp.CustomTypefaceSpan;
import one.wp8.floatingwindow.FloatingWindowLauncher;

@RunWith(RobolectricTestRunner.class)
public class LauncherMenuTest {

	private WP8LauncherActivity launcher;

	@Before
	public void setUp() {
		WP8LauncherActivity.pinApp_statusFlag = false;
		// mlauncherAppInfo is a static list, so entries from an earlier test would still be there
		// when this launcher is set up.
		WP8LauncherActivity.mlauncherAppInfo.clear();
		launcher = Robolectric.buildActivity(WP8LauncherActivity.class).setup().get();
	}

	/**
	 * Feeds a fake item straight to the handler, skipping the menu UI; idling the looper lets
	 * posted work run before the last started intent, or null, is read.
	 */
	private Intent select(int itemId) {
		launcher.onOptionsItemSelected(new RoboMenuItem(itemId));
		ShadowLooper.idleMainLooper();
		return shadowOf(launcher).getNextStartedActivity();
	}

	@Test
	public void menuHasSixItemsInTheMenuFonts() {
		// A PopupMenu supplies a real Menu for the activity to fill without showing anything.
		Menu menu = new PopupMenu(launcher, launcher.getWindow().getDecorView()).getMenu();
		assertTrue(launcher.onCreateOptionsMenu(menu));
		assertEquals(6, menu.size());
		int[] ids = { R.id.action_set_wallpaper, R.id.floating_window,
				R.id.action_transition_settings, R.id.action_system_settings, R.id.reset,
				R.id.visit_app };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(ids[i], menu.getItem(i).getItemId());
			Spanned title = (Spanned) menu.getItem(i).getTitle();
			// Each title must be a Spanned with exactly one CustomTypefaceSpan over its whole
			// length; a plain String title would fail the cast.
			assertEquals(1, title.getSpans(0, title.length(), CustomTypefaceSpan.class).length);
		}
	}

	@Test
	public void wallpaperOpensWallpaperChooserAndFinishes() {
		assertEquals(WallpaperChooser.class.getName(),
				select(R.id.action_set_wallpaper).getComponent().getClassName());
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void transitionsOpenTansitionSettingAndFinishes() {
		assertEquals(TansitionSetting.class.getName(),
				select(R.id.action_transition_settings).getComponent().getClassName());
		assertTrue(launcher.isFinishing());
	}

	private List<View> windows() {
		// The shadow window manager lists each view added as a window, which is how the test sees
		// whether the menu popup is open.
		return ((ShadowWindowManagerImpl) Shadow.extract(launcher.getWindowManager())).getViews();
	}

	/** The menu key, as the user presses it; returns the windows shown after it. */
	private List<View> pressMenuKey() {
		View decor = launcher.getWindow().getDecorView();
		// Both the down and the up event are sent, as a real key press makes them.
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		ShadowLooper.idleMainLooper();
		return windows();
	}

	@Test
	public void systemSettingsFromTheMenuKeyAndTheMenuOpensAgain() {
		List<View> windows = pressMenuKey();
		// Two windows: the activity's own and the menu popup.
		assertEquals(2, windows.size());
		// the menu's window holds the list of its six items
		((ListView) ((ViewGroup) windows.get(1)).getChildAt(0)).performItemClick(null, 3, 3);
		ShadowLooper.idleMainLooper();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
		// Back to one window shows the menu closed after the tap; the second key press then checks
		// it can open again.
		assertEquals(1, windows().size());

		assertEquals(2, pressMenuKey().size());
	}

	@Test
	public void visitAppOpensMarketPage() {
		Intent market = select(R.id.visit_app);
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse("market://details?id=com.wplauncher"), market.getData());
	}

	@Test
	public void visitAppWithoutMarketOpensWebPage() {
		Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.wplauncher");
		// A browser is registered only for the web URL and activity checking is turned on, so the
		// market intent resolves to nothing and the launcher is expected to fall back to the web
		// page.
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.example.browser";
		browser.activityInfo.name = "com.example.browser.Main";
		shadowOf(launcher.getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
		// With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
		// no activity resolves.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

		Intent started = select(R.id.visit_app);
		assertEquals(web, started.getData());
		// The web intent was the only start recorded, so the market attempt left nothing behind.
		assertNull(shadowOf(launcher).getNextStartedActivity());
	}

	@Test
	public void floatingWindowAsksOverlayPermissionAndStartsOnceGranted() {
		ShadowSettings.setCanDrawOverlays(false);
		launcher.onOptionsItemSelected(new RoboMenuItem(R.id.floating_window));
		ShadowActivity.IntentForResult ask = shadowOf(launcher).getNextStartedActivityForResult();
		// Clears the recorded starts so the null check after the refusal sees only what
		// onActivityResult starts.
		shadowOf(launcher).clearNextStartedActivities();
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.intent.getAction());
		assertEquals(Uri.parse("package:one.wp8.launcher"), ask.intent.getData());
		// The permission request is expected under request code 1234, which onActivityResult below
		// is called with.
		assertEquals(1234, ask.requestCode);

		// Denied: nothing starts.
		launcher.onActivityResult(1234, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(launcher).getNextStartedActivity());

		ShadowSettings.setCanDrawOverlays(true);
		// Both results are RESULT_CANCELED and only the overlay permission differs, so the start
		// is expected to follow the permission, not the result code.
		launcher.onActivityResult(1234, Activity.RESULT_CANCELED, null);
		assertEquals(FloatingWindowLauncher.class.getName(),
				shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void resetShowsConfirmDialogAndCancelKeepsData() throws Exception {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(launcher);
		// Seeds a preference and a file so the test can show that Cancel leaves both in place.
		pref.edit().putString("transition_pref", "Tablet").commit();
		File saved = new File(launcher.getFilesDir(), "saved.txt");
		new FileOutputStream(saved).close();

		// Reset starts no activity; it only shows the confirm dialog.
		assertNull(select(R.id.reset));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("! Are you sure you want to reset", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();

		assertFalse(dialog.isShowing());
		assertEquals("Tablet", pref.getString("transition_pref", null));
		// firstLaunch, set to true by the launcher's setup, must still be true after the cancel.
		assertTrue(launcher.getSharedPreferences("Preferences", 0).getBoolean("firstLaunch", false));
		assertTrue(saved.exists());
	}

	@Test
	public void clearApplicationDataWipesAllButLib() throws Exception {
		// The parent of the cache directory is taken as the app's data directory, the one listed
		// at the end.
		File dataDir = launcher.getCacheDir().getParentFile();
		PreferenceManager.getDefaultSharedPreferences(launcher).edit()
				.putString("transition_pref", "Tablet").commit();
		File nested = new File(launcher.getFilesDir(), "a/b");
		nested.mkdirs();
		new FileOutputStream(new File(nested, "c.png")).close();
		new FileOutputStream(new File(launcher.getCacheDir(), "tmp")).close();
		// A lib directory holding a file is the one entry expected to survive the wipe.
		File lib = new File(dataDir, "lib");
		lib.mkdirs();
		new FileOutputStream(new File(lib, "libx.so")).close();

		launcher.clearApplicationData();

		// Only lib may remain: the nested files, the cache file and the preference data are all
		// removed.
		assertEquals(Arrays.asList("lib"), Arrays.asList(dataDir.list()));
		assertTrue(new File(lib, "libx.so").exists());
	}
}
