/*
 * Runs the home page inside a real launcher activity with shared preferences set up front. It
 * checks that saved tile colours, icons and pictures show, that taps and long presses start the
 * right activities, and that the slide show, the wallpaper, pinned apps and the delete zone
 * behave. Static launcher and TileSettings state is reset before each test, because those fields
 * outlive a single activity. The tests that need real sizes force the decor to 480×800 before
 * measuring, drawing or touching.
 */
package one.wp8.launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewConfiguration;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import one.wp8.launcher.bindapplist.ListInstalledApps;
import one.wp8.launcher.led.LEDActivity;
import one.wp8.launcher.objects.LauncherApplicationInfo;

/** The home screen page, run from WP8LauncherActivity as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	private Application mApp;
	private SharedPreferences mPref;

	@Before
	public void setUp() {
		mApp = RuntimeEnvironment.getApplication();
		mPref = PreferenceManager.getDefaultSharedPreferences(mApp);
		WP8LauncherActivity.mlauncherAppInfo.clear();
		WP8LauncherActivity.pinApp_statusFlag = false;
		WP8LauncherActivity.sCurrentIndex = 0;
		TileSettings.indexExtra = null;
		TileSettings.colorExtra = null;
		TileSettings.cropSuccess = null;
		TileSettings.lastExtra = null;
		ListInstalledApps.flg_bindapp = false;
		// The default gives the device a menu key; one test turns it off to change what the
		// calculator tile does.
		ShadowViewConfiguration.setHasPermanentMenuKey(true);
	}

	private ActivityController<WP8LauncherActivity> launch() {
		return Robolectric.buildActivity(WP8LauncherActivity.class).setup();
	}

	private static View page(WP8LauncherActivity a) {
		return a.mHomeScreen.getView();
	}

	private static Bitmap square(int color) {
		// 8×8 in one colour, so any pixel shows that colour.
		Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		return b;
	}

	private File pngFile(String name, int color) throws Exception {
		File f = new File(mApp.getFilesDir(), name);
		FileOutputStream out = new FileOutputStream(f);
		square(color).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return f;
	}

	private static int pixel(Drawable d) {
		// Pixel (1, 1) stays clear of edge filtering while still lying inside an 8×8 picture.
		return ((BitmapDrawable) d).getBitmap().getPixel(1, 1);
	}

	private void assertShowsResource(int resId, Drawable d) {
		// Compares pixel by pixel against the decoded resource, not by object identity.
		assertTrue(((BitmapDrawable) d).getBitmap().sameAs(
				BitmapFactory.decodeResource(mApp.getResources(), resId)));
	}

	private static ImageButton tile(WP8LauncherActivity a, int id) {
		return (ImageButton) page(a).findViewById(id);
	}

	@Test
	public void savedTileSettingsShowOnTheirTiles() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		square(Color.RED).compress(Bitmap.CompressFormat.PNG, 100, png);
		// The test expects each setting on a specific tile. The dialer colour goes to the contact
		// tile's background. Icon choice 5 goes to the gallery tile. The Base64 PNG becomes the
		// email tile's icon. The organiser choice 2, with a crop path, turns the calendar tile's
		// background into that file. Camera visibility false leaves that tile with no icon.
		mPref.edit().putInt("dialer_COLOR_CHOICE", 0xFF123456)
				.putInt("contact_icon_pref", 5)
				.putString("email_btn_APP_ICON", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT))
				.putInt("organiser_COLOR_CHOICE", 2)
				.putString("CUST_IMG_PATH_ORGANIZER", pngFile("crop.png", Color.GREEN).getPath())
				.putBoolean("icon_visibility_camera", false).commit();

		WP8LauncherActivity a = launch().get();

		assertEquals(0xFF123456, ((ColorDrawable) tile(a, R.id.contact_btn).getBackground()).getColor());
		assertShowsResource(ImageAdapter.Constants.mThumbIds[5], tile(a, R.id.gallery_btn).getDrawable());
		assertEquals(Color.RED, pixel(tile(a, R.id.email_btn).getDrawable()));
		assertEquals(Color.GREEN, pixel(tile(a, R.id.calender_btn).getBackground()));
		assertNull(tile(a, R.id.camera_btn).getDrawable());
	}

	@Test
	public void iconAndBackgroundRules() {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		square(Color.RED).compress(Bitmap.CompressFormat.PNG, 100, png);
		// a built-in icon saved after a bound one is the newer choice
		mPref.edit().putString("music_btn_APP_ICON", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT))
				.putInt("music_icon_pref", 7).putInt("music_COLOR_CHOICE", Color.BLUE).commit();
		ActivityController<WP8LauncherActivity> c = launch();
		assertShowsResource(ImageAdapter.Constants.mThumbIds[7], tile(c.get(), R.id.music_btn).getDrawable());

		// settings are read on every show: without them the tile goes back to its defaults
		mPref.edit().remove("music_icon_pref").remove("music_btn_APP_ICON")
				.remove("music_COLOR_CHOICE").commit();
		// Pausing and resuming re-runs the show path without rebuilding the activity.
		c.pause().resume();
		assertShowsResource(R.drawable.music, tile(c.get(), R.id.music_btn).getDrawable());
		assertShowsResource(R.drawable.music_bg, tile(c.get(), R.id.music_btn).getBackground());
	}

	@Test
	public void tapStartsBoundAppOrTheTilesOwnAction() {
		ComponentName app = new ComponentName("com.example.mail", "com.example.mail.Main");
		shadowOf(mApp.getPackageManager()).addActivityIfNotPresent(app);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(mApp.getPackageManager()).addIntentFilterForActivity(app, launcher);
		// Mail is installed and launchable, but the messaging package is not.
		mPref.edit().putString("email_package", "com.example.mail")
				.putString("message_package", "com.example.gone").commit();
		WP8LauncherActivity a = launch().get();

		tile(a, R.id.email_btn).performClick();
		assertEquals(app, shadowOf(a).getNextStartedActivity().getComponent());
		// a bound app that is no longer installed leaves the tile its own action
		tile(a, R.id.sms_btn).performClick();
		// The fallback is checked through its selector category, not through a component.
		assertTrue(shadowOf(a).getNextStartedActivity().getSelector()
				.hasCategory(Intent.CATEGORY_APP_MESSAGING));
		tile(a, R.id.contact_btn).performClick();
		assertEquals(Intent.ACTION_DIAL, shadowOf(a).getNextStartedActivity().getAction());
		tile(a, R.id.flashLight_btn).performClick();
		assertEquals(LEDActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		page(a).findViewById(R.id.slidingImageView).performClick();
		assertEquals(GalleryPick.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		tile(a, R.id.facebook_btn).performClick();
		// Facebook is not installed here, and the test expects its store page to open.
		assertEquals("market://details?id=com.facebook.katana",
				shadowOf(a).getNextStartedActivity().getDataString());
		// with a menu key the calculator tile is the calculator
		assertFalse(mPref.getBoolean("no_hw_menu", true));
		tile(a, R.id.calculator_btn).performClick();
		assertTrue(shadowOf(a).getNextStartedActivity().getSelector()
				.hasCategory(Intent.CATEGORY_APP_CALCULATOR));
	}

	@Test
	public void withoutMenuKeyCalculatorTileOpensTheMenu() {
		ShadowViewConfiguration.setHasPermanentMenuKey(false);
		WP8LauncherActivity a = launch().get();
		assertTrue(mPref.getBoolean("no_hw_menu", false));
		// Windows counted before the tap, so the one the menu adds can be detected.
		int windows = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews().size();

		tile(a, R.id.calculator_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(shadowOf(a).getNextStartedActivity());
		// No activity starts; exactly one extra window appears instead.
		assertEquals(windows + 1, ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews().size());
	}

	@Test
	public void longPressOpensTileSettingsForThatTile() {
		WP8LauncherActivity a = launch().get();
		page(a).findViewById(R.id.eleven_btn).performLongClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(TileSettings.class.getName(), started.getComponent().getClassName());
		// This tile passes a settings name as its "Homeicon" extra, while the WhatsApp tile below
		// passes its own view id name.
		assertEquals("date_and_time_setting", started.getStringExtra("Homeicon"));
		tile(a, R.id.watsapp_btn).performLongClick();
		assertEquals("watsapp_btn", shadowOf(a).getNextStartedActivity().getStringExtra("Homeicon"));
	}

	private static Bitmap shot(SlideShow s, int index) {
		// Draws the selected slide into a bitmap the size of the view, so the view must already be
		// laid out.
		s.setSelection(index);
		Bitmap b = Bitmap.createBitmap(s.getWidth(), s.getHeight(), Bitmap.Config.ARGB_8888);
		s.draw(new Canvas(b));
		return b;
	}

	private static int slide(SlideShow s, int index) {
		return shot(s, index).getPixel(1, 1);
	}

	private static void layOut(WP8LauncherActivity a) {
		View decor = a.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
	}

	@Test
	public void slideShowShowsGalleryPicksPicturesElseTheBundledOnes() throws Exception {
		ActivityController<WP8LauncherActivity> c = launch();
		WP8LauncherActivity a = c.get();
		layOut(a);
		SlideShow s = (SlideShow) page(a).findViewById(R.id.slidingImageView);
		int first = BitmapFactory.decodeResource(a.getResources(), R.drawable.slide_img1).getPixel(1, 1);
		int last = BitmapFactory.decodeResource(a.getResources(), R.drawable.img23).getPixel(1, 1);
		// With no picks, slot 0 shows slide_img1 and slot 3 shows img23.
		assertEquals(first, slide(s, 0));
		assertEquals(last, slide(s, 3));

		// slots 1 and 3 hold pictures; slot 2's file is left over from an earlier pick
		mPref.edit().putString("PICS_SLIDESHOW", "pics_slideshow")
				.putBoolean("FIRST_IMAGE_CLICKED", true)
				.putString("PIC_1_PATH", pngFile("p1.png", Color.RED).getPath())
				.putString("PIC_2_PATH", pngFile("p2.png", Color.BLUE).getPath())
				.putBoolean("THIRD_IMAGE_CLICKED", true)
				.putString("PIC_3_PATH", pngFile("p3.png", Color.GREEN).getPath()).commit();
		c.pause().resume();
		// Only slots flagged as clicked count. Slot 2 has no SECOND_IMAGE_CLICKED flag, so blue
		// never shows and index 1 is the third slot's green.
		assertEquals(Color.RED, slide(s, 0));
		assertEquals(Color.GREEN, slide(s, 1));
		assertEquals(Color.GREEN, slide(s, 2)); // no third picture
	}

	@Test
	public void slideShowTickSlidesOnTheUiThread() throws Exception {
		WP8LauncherActivity a = launch().get();
		layOut(a);
		SlideShow s = (SlideShow) page(a).findViewById(R.id.slidingImageView);
		// SlideShow is run once on a separate thread, standing in for its scheduler.
		Thread scheduler = new Thread(s);
		scheduler.start();
		scheduler.join();
		// The tick must not animate from the worker thread; it takes effect only once the main
		// looper runs what was posted.
		assertFalse(s.isAnimating());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(s.isAnimating());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void slideShowPictureLargerThanTheTileShowsWhole() throws Exception {
		// 400x240, as GalleryPick saves: red on the left half, blue on the right
		Bitmap picture = Bitmap.createBitmap(400, 240, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		Canvas right = new Canvas(picture);
		right.clipRect(200, 0, 400, 240);
		right.drawColor(Color.BLUE);
		File file = new File(mApp.getFilesDir(), "big.png");
		FileOutputStream out = new FileOutputStream(file);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		mPref.edit().putString("PICS_SLIDESHOW", "pics_slideshow")
				.putBoolean("FIRST_IMAGE_CLICKED", true)
				.putString("PIC_1_PATH", file.getPath()).commit();
		WP8LauncherActivity a = launch().get();
		layOut(a);

		Bitmap shown = shot((SlideShow) page(a).findViewById(R.id.slidingImageView), 0);
		// A width under 200 shows the 400-px picture was scaled down. Red at the top left and blue
		// at the bottom right show that neither half was cropped off.
		assertTrue(shown.getWidth() < 200);
		assertEquals(Color.RED, shown.getPixel(1, 1));
		assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() - 2, shown.getHeight() - 2));
	}

	@Test
	public void chosenWallpaperShows() {
		// Choice 3 is expected to show ocean_full as the page background.
		mPref.edit().putInt("wallpaper_selected", 3).commit();
		WP8LauncherActivity a = launch().get();
		assertShowsResource(R.drawable.ocean_full, page(a).getBackground());
	}

	private static void touch(View v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time equals event time, and meta state is 0.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/**
	 * Long press, move the finger (unless in place) and lift it on the delete zone's centre, or
	 * at (10, 10).
	 */
	private static void drag(WP8LauncherActivity a, View tile, View zone, boolean move) {
		// The long press starts the drag; laying out afterwards gives the tile and the zone real
		// screen positions.
		tile.performLongClick();
		layOut(a);
		int[] at = new int[2];
		tile.getLocationOnScreen(at);
		float x = 10, y = 10;
		if (zone != null) {
			int[] z = new int[2];
			zone.getLocationOnScreen(z);
			// The zone's centre on screen, so the lift lands inside its bounds.
			x = z[0] + zone.getWidth() / 2;
			y = z[1] + zone.getHeight() / 2;
		}
		if (move) {
			// DragController's first MOVE only records a position and its second moves the tile.
			// That is why two moves are sent: the second marks the tile as moved, which a drop
			// requires.
			touch(tile, MotionEvent.ACTION_MOVE, at[0] + 5, at[1] + 5);
			touch(tile, MotionEvent.ACTION_MOVE, x, y);
		}
		touch(tile, MotionEvent.ACTION_UP, x, y);
	}

	@Test
	public void pinnedAppShowsAndDropOnDeleteZoneRemovesIt() {
		LauncherApplicationInfo info = new LauncherApplicationInfo();
		info.title = "Notes";
		info.intent = new Intent(Intent.ACTION_MAIN).setClassName("com.example.notes", "com.example.notes.Main");
		info.icon = new BitmapDrawable(mApp.getResources(), square(Color.RED));
		WP8LauncherActivity a = launch().get();
		// Pins the app directly, without going through the all-apps page.
		a.onPinAppSelected(info);

		ViewGroup pins = (ViewGroup) page(a).findViewById(R.id.dragable_layoutid);
		assertEquals(1, pins.getChildCount());
		View pinned = pins.getChildAt(0);
		// The pinned view holds the icon first and the title second; the icon must be the same
		// instance that was pinned.
		assertSame(info.icon, ((ImageView) ((ViewGroup) pinned).getChildAt(0)).getDrawable());
		assertEquals("Notes", ((TextView) ((ViewGroup) pinned).getChildAt(1)).getText().toString());
		pinned.performClick();
		assertEquals("com.example.notes.Main", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// a new launcher shows the pin again
		WP8LauncherActivity again = launch().get();
		assertEquals(1, ((ViewGroup) page(again).findViewById(R.id.dragable_layoutid)).getChildCount());

		View zone = page(a).findViewById(R.id.delete_zone_view);
		// a drop elsewhere, or a long press lifted in place over the zone, keeps the pin
		drag(a, pinned, null, true);
		assertEquals(View.GONE, zone.getVisibility());
		assertEquals(1, pins.getChildCount());
		assertEquals(0f, pinned.getTranslationX(), 0f);
		// Lifted without moving, the tile was never marked as moved, so even over the zone this is
		// not a drop.
		drag(a, pinned, zone, false);
		assertEquals(1, pins.getChildCount());
		assertEquals(View.GONE, zone.getVisibility());

		// Only a moved tile lifted inside the visible zone is deleted: it leaves both the layout
		// and the static pin list, and the zone hides afterwards.
		drag(a, pinned, zone, true);
		assertEquals(0, pins.getChildCount());
		assertTrue(WP8LauncherActivity.mlauncherAppInfo.isEmpty());
		assertEquals(View.GONE, zone.getVisibility());
	}

	@Test
	public void tileCustomisedInTileSettingsShowsAfterSave() {
		mPref.edit().putString("showcase_firstTime", "first").commit();
		ActivityController<WP8LauncherActivity> launcher = launch();
		tile(launcher.get(), R.id.contact_btn).performLongClick();
		Intent settings = shadowOf(launcher.get()).getNextStartedActivity();
		// Stopped, as it would be while TileSettings sits on top of it.
		launcher.pause().stop();

		TileSettings ts = Robolectric.buildActivity(TileSettings.class, settings).setup().get();
		// Hides the tile's icon, then saves; the save returns to the launcher.
		ts.findViewById(R.id.icon_invisibil).performClick();
		ts.findViewById(R.id.tile_save_btn).performClick();
		assertEquals(WP8LauncherActivity.class.getName(),
				shadowOf(ts).getNextStartedActivity().getComponent().getClassName());

		// singleTask: the launcher comes back to the front
		launcher.restart().resume();
		// Only the customised tile loses its icon; the SMS tile keeps its own.
		assertNull(tile(launcher.get(), R.id.contact_btn).getDrawable());
		assertNotNull(tile(launcher.get(), R.id.sms_btn).getDrawable());
	}

	private static void draw(Activity a) {
		View decor = a.getWindow().getDecorView();
		// Draws the whole decor into a bitmap of its own size, as a real frame would.
		decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void tileKeepsItsWholeBackgroundAfterItsTileSettings() {
		mPref.edit().putString("showcase_firstTime", "first").commit();
		ActivityController<WP8LauncherActivity> launcher = launch();
		ImageButton organiser = tile(launcher.get(), R.id.calender_btn);
		draw(launcher.get());
		organiser.performLongClick();
		Intent settings = shadowOf(launcher.get()).getNextStartedActivity();
		launcher.pause().stop();

		TileSettings ts = Robolectric.buildActivity(TileSettings.class, settings).setup().get();
		draw(ts);
		ts.onBackPressed();
		launcher.restart().resume();
		draw(launcher.get());
		// After TileSettings is left with back, the tile's background must still span the whole
		// tile.
		assertEquals(organiser.getWidth(), organiser.getBackground().getBounds().width());
		assertEquals(organiser.getHeight(), organiser.getBackground().getBounds().height());
	}
}
