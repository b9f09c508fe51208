/*
 * Exercises the launcher's all-apps page built from fifteen fake launchable apps: sort order and
 * letter separators, starting and pinning apps (also after rotation and recreation), and the
 * MetroSearchActivity letter grid that opens from a separator. The grid is checked against the
 * separators it receives, for scrolling the all-apps list to a lit letter's row, and for saving a
 * letter colour through MetroSearchColorPickerClass. Layouts are forced to 480×800, so row
 * positions and scroll offsets are real numbers.
 */
package one.wp8.launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPicker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import one.wp8.launcher.objects.MetroSearchAppDetails;
import one.wp8.launcher.widgets.MetroSearchColorPickerClass;

@RunWith(RobolectricTestRunner.class)
public class AllAppsMenuTest {

	private static final String LONG_NAME =
			"Bandwidth monitor and data usage manager for every mobile network";
	private ActivityController<WP8LauncherActivity> mController;
	private WP8LauncherActivity mLauncher;
	private LinearLayout mHolder;

	@Before
	public void setUp() throws Exception {
		// The pinned-app list is static, so each test starts with no pins.
		WP8LauncherActivity.mlauncherAppInfo.clear();
		// The labels mix case ("Beta" and "bravo"), start with a digit ("9lives") and include a
		// long two-word-plus name, to exercise case-insensitive sorting, the "#" separator and row
		// wrapping.
		for (String label : new String[] { "bravo", "alpha", "9lives", "Beta", "charlie", "delta",
				"echo", "foxtrot", "golf", "hotel", "india", "juliet", "kilo", "lima", LONG_NAME }) {
			install(label);
		}
		mController = Robolectric.buildActivity(WP8LauncherActivity.class).setup();
		mLauncher = mController.get();
		((ViewPager) mLauncher.findViewById(R.id.launcher_home_view_pager)).setCurrentItem(1);
		ShadowLooper.idleMainLooper();
		mHolder = (LinearLayout) mLauncher.findViewById(R.id.launcher_all_apps_holder);
	}

	private static void install(String label) throws Exception {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		// Package names come from the label, lowercased with spaces turned into dots: "Beta"
		// becomes "test.beta", which tapOnAppRowStartsTheApp expects.
		ComponentName cn = new ComponentName("test." + label.toLowerCase().replace(' ', '.'), "test.Main");
		pm.addActivityIfNotPresent(cn).nonLocalizedLabel = label;
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(cn, filter);
	}

	/** The text of each holder row: the separator letter or the app name. */
	private List<String> rowTexts() {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < mHolder.getChildCount(); i++) {
			View row = mHolder.getChildAt(i);
			// A holder row is either a separator, holding a letter, or an app row, holding a name.
			TextView t = (TextView) row.findViewById(R.id.separator);
			if (t == null) {
				t = (TextView) row.findViewById(R.id.launcher_application_name);
			}
			texts.add(t.getText().toString());
		}
		return texts;
	}

	private View appRow(String label) {
		// An unknown label gives index −1, for which getChildAt returns null.
		return mHolder.getChildAt(rowTexts().indexOf(label));
	}

	private static void layout(Activity a) {
		View decor = a.getWindow().getDecorView();
		// A fixed 480×800 screen gives every row a real height, so scroll offsets can be compared.
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
	}

	/** Opens MetroSearchActivity from the "#" separator and returns it laid out. */
	private MetroSearchActivity openMetroSearch() {
		// Child 0 is the "#" separator, because "9lives" sorts first.
		mHolder.getChildAt(0).performClick();
		Intent next = shadowOf(mLauncher).getNextStartedActivity();
		assertEquals(MetroSearchActivity.class.getName(), next.getComponent().getClassName());
		return layOutMetroSearch(next);
	}

	private static MetroSearchActivity layOutMetroSearch(Intent intent) {
		MetroSearchActivity search = Robolectric.buildActivity(MetroSearchActivity.class, intent)
				.setup().get();
		layout(search);
		return search;
	}

	private static Button letter(MetroSearchActivity search, String text) {
		RecyclerView list = (RecyclerView) search.findViewById(R.id.metrosearchlist);
		// The grid must lay out all 27 letters, "#" plus A–Z, as children; otherwise a letter
		// could be missed.
		assertEquals(27, list.getChildCount());
		for (int i = 0; i < list.getChildCount(); i++) {
			Button b = (Button) list.getChildAt(i).findViewById(R.id.searchtype1);
			if (b.getText().toString().equals(text)) {
				return b;
			}
		}
		throw new AssertionError("no letter " + text);
	}

	@Test
	public void rowsAreSortedIgnoringCaseWithOneSeparatorPerFirstLetter() {
		List<String> texts = rowTexts();
		// the launcher's own entry ("T", its label) follows
		assertEquals(
				"[#, 9lives, A, alpha, B, " + LONG_NAME + ", Beta, bravo, C, charlie, D, delta, E, echo, F, foxtrot, G, golf, H, hotel, I, india, J, juliet, K, kilo, L, lima]",
				texts.subList(0, 28).toString());
		// Separators and app rows alike must be LinearLayouts.
		for (int i = 0; i < mHolder.getChildCount(); i++) {
			assertTrue(mHolder.getChildAt(i) instanceof LinearLayout);
		}
	}

	@Test
	public void tapOnAppRowStartsTheApp() {
		appRow("Beta").performClick();
		Intent started = shadowOf(mLauncher).getNextStartedActivity();
		assertEquals(new ComponentName("test.beta", "test.Main"), started.getComponent());
		assertEquals(Intent.ACTION_MAIN, started.getAction());
		assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
	}

	@Test
	public void pinToStartPutsTileOnHomePage() {
		appRow("kilo").performLongClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(mLauncher.getString(R.string.pin_to_start),
				dialog.getListView().getAdapter().getItem(0).toString());
		shadowOf(dialog).clickOnItem(0);
		ShadowLooper.idleMainLooper();

		// Pinning adds exactly one entry, carrying the app's label.
		assertEquals(1, WP8LauncherActivity.mlauncherAppInfo.size());
		assertEquals("kilo", WP8LauncherActivity.mlauncherAppInfo.get(0).title.toString());
		ViewGroup pinned = (ViewGroup) mLauncher.mHomeScreen.getView()
				.findViewById(R.id.dragable_layoutid);
		assertEquals(1, pinned.getChildCount());
		pinned.getChildAt(0).performClick();
		assertEquals(new ComponentName("test.kilo", "test.Main"),
				shadowOf(mLauncher).getNextStartedActivity().getComponent());
	}

	/** Pins "kilo" from the launcher's all-apps page and finds its tile on the home page. */
	private void assertPinsKiloToItsHomePage() {
		// A configuration change or recreation builds a new activity with new views, so the holder
		// is looked up again from the controller's current activity.
		mHolder = (LinearLayout) mController.get().findViewById(R.id.launcher_all_apps_holder);
		appRow("kilo").performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowLooper.idleMainLooper();

		ViewGroup pinned = (ViewGroup) mController.get().mHomeScreen.getView()
				.findViewById(R.id.dragable_layoutid);
		assertEquals(1, pinned.getChildCount());
	}

	@Test
	public void rotatedLauncherPinsToItsHomePage() {
		// Switching to landscape forces a configuration change while the test is running.
		RuntimeEnvironment.setQualifiers("+land");
		mController.configurationChange();
		assertPinsKiloToItsHomePage();
	}

	@Test
	public void recreatedLauncherPinsToItsHomePage() {
		mController.recreate();
		assertPinsKiloToItsHomePage();
	}

	@Test
	public void separatorOpensMetroSearchWhoseLitLettersAreTheSeparators() {
		mHolder.getChildAt(0).performClick();
		Intent next = shadowOf(mLauncher).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		ArrayList<MetroSearchAppDetails> list = (ArrayList<MetroSearchAppDetails>) next
				.getSerializableExtra("metrolist");
		List<String> separators = new ArrayList<String>();
		List<String> fromList = new ArrayList<String>();
		for (int i = 0; i < mHolder.getChildCount(); i++) {
			TextView t = (TextView) mHolder.getChildAt(i).findViewById(R.id.separator);
			if (t != null) {
				// The i-th separator row must match the i-th list entry: its offset is the holder
				// child index, and its separatorcount counts separators so far starting at 1. For
				// example "#" is entry 0 with offset 0 and count 1, and "A" has offset 2 and count
				// 2.
				MetroSearchAppDetails d = list.get(separators.size());
				separators.add(t.getText().toString());
				fromList.add(d.getSeparator());
				assertEquals(i, d.getOffsetPos());
				assertEquals(separators.size(), d.getSeparatorcount());
			}
		}
		assertEquals(separators, fromList);
		assertEquals(separators.size(), list.size());
		// Only the first 13 are fixed, since the launcher's own entry adds a later separator.
		assertEquals("[#, A, B, C, D, E, F, G, H, I, J, K, L]", separators.subList(0, 13).toString());

		MetroSearchActivity search = layOutMetroSearch(next);
		List<String> lit = new ArrayList<String>();
		// A letter is lit exactly when it is a separator, so for example "M", with no apps, is
		// unlit.
		for (String l : "# A B C D E F G H I J K L M N O P Q R S T U V W X Y Z".split(" ")) {
			if (letter(search, l).isEnabled()) {
				lit.add(l);
			}
		}
		assertEquals(separators, lit);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths, so a long name could wrap
	public void litLetterScrollsAllAppsToItsRowAndUnlitLetterDoesNothing() {
		layout(mLauncher);
		MetroSearchActivity search = openMetroSearch();
		ScrollView scroll = (ScrollView) mLauncher.findViewById(R.id.scrollview);

		// An unlit letter neither closes the search nor scrolls the list.
		letter(search, "M").performClick();
		assertFalse(search.isFinishing());
		assertEquals(0, scroll.getScrollY());

		// LONG_NAME's row lies above D's; each row keeps its name on one line
		letter(search, "D").performClick();
		assertTrue(search.isFinishing());
		// A row with top 0 would pass even without scrolling, so the top must be positive.
		int top = mHolder.getChildAt(rowTexts().indexOf("D")).getTop();
		assertTrue(top > 0);
		assertEquals(top, scroll.getScrollY());
	}

	@Test
	public void colourSavedInPickerShowsOnLettersOnReturn() {
		MetroSearchActivity search = openMetroSearch();
		letter(search, "B").performLongClick();
		Intent toPicker = shadowOf(search).getNextStartedActivity();
		assertEquals(MetroSearchColorPickerClass.class.getName(),
				toPicker.getComponent().getClassName());

		MetroSearchColorPickerClass picker = Robolectric
				.buildActivity(MetroSearchColorPickerClass.class, toPicker).setup().get();
		((ColorPicker) picker.findViewById(R.id.picker)).setColor(0xFFE51400);
		picker.findViewById(R.id.button1).performClick();
		picker.findViewById(R.id.save_color_btn).performClick();
		int saved = PreferenceManager.getDefaultSharedPreferences(picker)
				.getInt("color_choice_metroserach", 0);
		// The test expects the saved value to differ both from the default and from the 0 returned
		// when the key is absent.
		assertNotEquals(0xFF00BAFF, saved);
		assertNotEquals(0, saved);

		// The picker returns by starting MetroSearchActivity again with the list, so the letters
		// are lit once more.
		MetroSearchActivity back = layOutMetroSearch(shadowOf(picker).getNextStartedActivity());
		Button b = letter(back, "B");
		assertTrue(b.isEnabled());
		assertEquals(saved, ((ColorDrawable) b.getBackground()).getColor());
	}

	@Test
	public void pickerSaveWithoutChangeKeepsDefaultColourAndReturnsTheList() {
		MetroSearchActivity search = openMetroSearch();
		letter(search, "A").performLongClick();
		MetroSearchColorPickerClass picker = Robolectric.buildActivity(
				MetroSearchColorPickerClass.class, shadowOf(search).getNextStartedActivity())
				.setup().get();
		((ColorPicker) picker.findViewById(R.id.picker)).setColor(0xFFE51400);
		picker.findViewById(R.id.save_color_btn).performClick();
		// Saving without button1 must write no colour key at all.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(picker)
				.contains("color_choice_metroserach"));

		MetroSearchActivity back = layOutMetroSearch(shadowOf(picker).getNextStartedActivity());
		// The letters keep the test's expected default colour, and "M" is still unlit, showing
		// that the list came back with the intent.
		assertEquals(0xFF00BAFF, ((ColorDrawable) letter(back, "A").getBackground()).getColor());
		assertFalse(letter(back, "M").isEnabled());
	}
}
