/*
 * Walks each settings screen as the user goes through it: TileSettings with its tour, icon,
 * colour, custom image and app binding, then WallpaperChooser, TansitionSetting, GalleryPick,
 * PicSelectActivity and CropActivity. Robolectric never really starts activities, so follow reads
 * the last recorded intent and builds its target, chaining screen to screen. Picked pictures come
 * from PictureProvider under the pictures authority, serving the one PNG that picture writes.
 * AsyncTask work queues on a paused executor, so idle must run it and drain the main looper before
 * results are checked. Tile edits are checked in tempPref while staged and in the default
 * preferences after Save.
 */
package one.wp8.launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.edmodo.cropper.CropImageView;
import com.edmodo.cropper.cropwindow.CropOverlayView;
import com.github.espiandev.showcaseview.ShowcaseView;
import com.larswerkman.holocolorpicker.ColorPicker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import one.wp8.launcher.bindapplist.App;
import one.wp8.launcher.bindapplist.ListInstalledApps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The settings screens, each walked from its start as the user goes through it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsScreensTest {

	/**
	 * Serves one picture file as the gallery's content Uri, with its path as the DATA column, or
	 * with only its name, as a document provider does, when sDocument is set.
	 */
	public static class PictureProvider extends ContentProvider {
		/**
		 * The one file served; picture sets it, or a test sets it directly, before any query or
		 * open.
		 */
		static File sFile;
		/**
		 * When true the cursor has only a display name and no DATA path, so a reader must open the
		 * stream instead.
		 */
		static boolean sDocument;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] {
					sDocument ? OpenableColumns.DISPLAY_NAME : MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { sDocument ? sFile.getName() : sFile.getPath() });
			return cursor;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// Streams the same file read-only whatever Uri or mode is asked for.
			return ParcelFileDescriptor.open(sFile, ParcelFileDescriptor.MODE_READ_ONLY);
		}

		// Not used by the screens.
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	private SharedPreferences pref;
	private SharedPreferences temp;
	private PausedExecutorService background;

	@Before
	public void setUp() {
		// Both preference files belong to the application context, so the activities each test
		// builds read and write these same stores.
		pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		temp = RuntimeEnvironment.getApplication().getSharedPreferences("tempPref", 0);
		// The tour was seen; only the tour test clears this.
		pref.edit().putString("showcase_firstTime", "first").commit();
		// Storage is mounted by default; the gallery test switches it to removed for its first
		// step.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// AsyncTask work queues here and runs only when idle calls runAll, so each test decides
		// when background results arrive.
		background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		Robolectric.setupContentProvider(PictureProvider.class, "pictures");
		PictureProvider.sDocument = false;
		// These TileSettings fields are static, so values from an earlier test would survive into
		// the next one unless cleared.
		TileSettings.indexExtra = null;
		TileSettings.colorExtra = null;
		TileSettings.cropSuccess = null;
		ListInstalledApps.flg_bindapp = false;
	}

	/** Writes a PNG of the given size and returns its gallery Uri. */
	private static Uri picture(int width, int height) throws IOException {
		// A solid-colour bitmap; only its size matters to the scaling checks.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(200, 40, 40));
		// The file name is fixed, so each call overwrites the previous picture and moves sFile to
		// it.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		PictureProvider.sFile = file;
		// PictureProvider ignores the path, so any Uri under the authority serves sFile.
		return Uri.parse("content://pictures/images/1");
	}

	private void idle() {
		// Background tasks run first so the results they post reach the main looper, which is then
		// drained.
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Starts the activity that the given one started last. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
		Intent intent = next(from);
		// The class comes from the intent by name, so the caller's T must match it or the
		// assignment at the call site fails with a ClassCastException.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void assertStarts(Class<?> expected, Intent intent) {
		assertEquals(expected.getName(), intent.getComponent().getClassName());
	}

	/** The launcher, then a long press on the phone tile, as the user opens its settings. */
	private TileSettings openDialerTileSettings() throws ClassNotFoundException {
		// The contact_btn view is the phone tile; openTileSettings asserts it sends the key
		// dialer_btn.
		return openTileSettings(R.id.contact_btn, "dialer_btn");
	}

	private TileSettings openTileSettings(int tileId, String key) throws ClassNotFoundException {
		WP8LauncherActivity launcher = Robolectric.buildActivity(WP8LauncherActivity.class).setup().get();
		launcher.findViewById(tileId).performLongClick();
		// peek leaves the intent recorded so follow can still take it on the next line.
		Intent intent = shadowOf(launcher).peekNextStartedActivity();
		assertEquals(key, intent.getStringExtra("Homeicon"));
		return follow(launcher);
	}

	/** The first view of the given type in the tree, depth first. */
	private static <T extends View> T first(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		// The ViewGroup test sits in the loop guard, so a leaf view ends the loop without a cast.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = first(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void tileSettingsTourStepsThroughSixItemsOnce() throws Exception {
		// Removing the seen flag set in setUp makes this the first visit, so the tour appears.
		pref.edit().remove("showcase_firstTime").commit();
		TileSettings settings = openDialerTileSettings();
		ShowcaseView tour = first(settings.getWindow().getDecorView(), ShowcaseView.class);
		// Six steps with icon_change shown twice; each step's title is the first TextView inside
		// the tour.
		int[] titles = { R.string.icon_visibility, R.string.icon_change, R.string.icon_change,
				R.string.color_change, R.string.cust_img, R.string.app_bind };
		for (int title : titles) {
			assertEquals(settings.getString(title), first(tour, TextView.class).getText().toString());
			// The tour's first Button moves it on to the next step.
			first(tour, Button.class).performClick();
		}
		// After the sixth step the tour view has been taken off its parent.
		assertNull(tour.getParent());
		idle();
		assertEquals("first", pref.getString("showcase_firstTime", null));
		assertEquals("Try customizing something", ShadowToast.getTextOfLatestToast());

		// Reopening with the same intent must not show the tour, since the seen flag was written
		// back as first.
		TileSettings again = Robolectric.buildActivity(TileSettings.class, settings.getIntent()).setup().get();
		assertNull(first(again.getWindow().getDecorView(), ShowcaseView.class));
	}

	@Test
	public void tileSettingsSavesIconVisibilityAndBuiltInIcon() throws Exception {
		TileSettings settings = openDialerTileSettings();
		// Hiding the icon is staged at once in tempPref and hides the change-icons button.
		settings.findViewById(R.id.icon_invisibil).performClick();
		assertFalse(temp.getBoolean("temp_iconVisibility", true));
		assertEquals(View.INVISIBLE, settings.findViewById(R.id.change_icons).getVisibility());

		settings.findViewById(R.id.change_icons).performClick();
		IconChooser chooser = follow(settings);
		// Grid cell 3; the same position must come back as Temp_Position.
		shadowOf((GridView) chooser.findViewById(R.id.gridview)).performItemClick(3);
		TileSettings back = follow(chooser);
		assertEquals(3, temp.getInt("Temp_Position", -1));
		// Save shows once something is staged.
		assertEquals(View.VISIBLE, back.findViewById(R.id.tile_save_btn).getVisibility());

		back.findViewById(R.id.tile_save_btn).performClick();
		assertEquals(3, pref.getInt("dialer_icon_pref", -1));
		assertFalse(pref.getBoolean("icon_visibility_dialer", true));
		// Save copies staged values into the dialer keys, 3 into dialer_icon_pref here, and then
		// empties tempPref.
		assertTrue(temp.getAll().isEmpty());
		assertStarts(WP8LauncherActivity.class, next(back));
	}

	@Test
	public void tileSettingsColourChangeSavesAndUnchangedOrCancelReturnsColorCancel() throws Exception {
		TileSettings settings = openDialerTileSettings();
		settings.findViewById(R.id.tile_colorpicker_img_btn).performClick();
		Intent pickerIntent = next(settings);
		assertStarts(ColorPickerClass.class, pickerIntent);

		// Save without a change, and Cancel, both answer COLOR_CANCEL.
		for (int button : new int[] { R.id.save_color_btn, R.id.cancel_color_btn }) {
			ColorPickerClass left = Robolectric.buildActivity(ColorPickerClass.class, pickerIntent).setup().get();
			left.findViewById(button).performClick();
			assertEquals("color_cancel", next(left).getStringExtra("COLOR_CANCEL"));
		}
		assertFalse(temp.contains("temp_COLOR_CHOICE"));

		ColorPickerClass picker = Robolectric.buildActivity(ColorPickerClass.class, pickerIntent).setup().get();
		ColorPicker wheel = (ColorPicker) picker.findViewById(R.id.picker);
		wheel.setColor(0xFF2040C0);
		// The wheel's reported colour, not the literal, is what later checks compare against.
		int chosen = wheel.getColor();
		picker.findViewById(R.id.button1).performClick();
		// With button1 then Save pressed, the colour is staged and TileSettings is reopened with
		// COLOR set to selected_color.
		picker.findViewById(R.id.save_color_btn).performClick();
		TileSettings back = follow(picker);
		assertEquals("selected_color", back.getIntent().getStringExtra("COLOR"));
		assertEquals(chosen, temp.getInt("temp_COLOR_CHOICE", 0));
		// The staged colour already shows as the colour button's background before Save.
		assertEquals(chosen, ((ColorDrawable) back.findViewById(R.id.tile_colorpicker_img_btn).getBackground()).getColor());

		back.findViewById(R.id.tile_save_btn).performClick();
		assertEquals(chosen, pref.getInt("dialer_COLOR_CHOICE", 0));
		assertStarts(WP8LauncherActivity.class, next(back));
	}

	/** Picks a 300x200 picture for the tile's custom image and crops it. */
	private CropActivity cropCustomImage(TileSettings settings) throws Exception {
		settings.findViewById(R.id.custom_img).performClick();
		// The custom image is asked for with ACTION_PICK under request code 1.
		ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(1, pick.requestCode);

		Uri uri = picture(300, 200);
		// Answering with the picture's Uri is expected to open CropActivity with that Uri as the
		// imageUri extra.
		shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
		Intent cropIntent = next(settings);
		assertStarts(CropActivity.class, cropIntent);
		assertEquals(uri, cropIntent.getParcelableExtra("imageUri"));

		CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
		crop.findViewById(R.id.Button_crop).performClick();
		// Cropping finishes in background work, so idle must run before the staged path is read.
		idle();
		return crop;
	}

	@Test
	public void tileSettingsCustomImageIsCroppedToTheTileAndSaved() throws Exception {
		CropActivity crop = cropCustomImage(openDialerTileSettings());
		String path = temp.getString("CUST_IMG_PATH_Temp", null);
		// A cropped custom image stages temp_COLOR_CHOICE as 2, which Save later copies to
		// dialer_COLOR_CHOICE.
		assertEquals(2, temp.getInt("temp_COLOR_CHOICE", 0));
		// The crop is saved into WP8LauncherCustImg under the public Pictures directory.
		assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"WP8LauncherCustImg"), new File(path).getParentFile());
		// Scaled to the laid-out phone tile (90x90), not the crop of the 300x200 picture.
		Bitmap saved = BitmapFactory.decodeFile(path);
		assertEquals(WP8HomeScreenFragement.sContact_imgbtn.getWidth(), saved.getWidth());
		assertEquals(WP8HomeScreenFragement.sContact_imgbtn.getHeight(), saved.getHeight());

		TileSettings back = follow(crop);
		// TileSettings is reopened with crop_success set to crop_ok, and its colour button shows
		// the saved bitmap.
		assertEquals("crop_ok", back.getIntent().getStringExtra("crop_success"));
		Bitmap shown = ((BitmapDrawable) back.findViewById(R.id.tile_colorpicker_img_btn).getBackground()).getBitmap();
		assertEquals(saved.getWidth(), shown.getWidth());
		back.findViewById(R.id.tile_save_btn).performClick();
		assertEquals(2, pref.getInt("dialer_COLOR_CHOICE", 0));
		// Save stores the same file path under CUST_IMG_PATH_DIALER.
		assertEquals(path, pref.getString("CUST_IMG_PATH_DIALER", null));
	}

	@Test
	public void twitterCropHasTheTwitterTileSize() throws Exception {
		// Cropping through the Twitter tile yields that tile's size, so the target size follows
		// whichever tile opened the settings.
		cropCustomImage(openTileSettings(R.id.twitter_btn, "twitter_btn"));
		Bitmap saved = BitmapFactory.decodeFile(temp.getString("CUST_IMG_PATH_Temp", null));
		assertEquals(WP8HomeScreenFragement.sTwitter_imgbtn.getWidth(), saved.getWidth());
		assertEquals(WP8HomeScreenFragement.sTwitter_imgbtn.getHeight(), saved.getHeight());
	}

	/**
	 * Installs the app with the default (adaptive) app icon, opens the phone tile's bind list
	 * and taps it; returns the list, its confirm dialog showing.
	 */
	private ListInstalledApps tapInBindList(String title) throws Exception {
		PackageInfo app = new PackageInfo();
		// The package name comes from the title, so Notes becomes com.example.notes, as checked
		// after Save.
		app.packageName = "com.example." + title.toLowerCase();
		app.applicationInfo = new ApplicationInfo();
		app.applicationInfo.packageName = app.packageName;
		app.applicationInfo.nonLocalizedLabel = title;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);

		TileSettings settings = openDialerTileSettings();
		settings.findViewById(R.id.app_binder_btn).performClick();
		ListInstalledApps apps = follow(settings);
		// Runs queued background work and the looper before the list is read.
		idle();
		ListView list = (ListView) apps.findViewById(R.id.appslist);
		int position = 0;
		// Steps through rows until an App's title matches the installed label.
		while (!title.equals(((App) list.getItemAtPosition(position)).getTitle())) {
			position++;
		}
		// The tap opens the confirm dialog; the test then presses YES or NO on it.
		shadowOf(list).performItemClick(position);
		return apps;
	}

	/** YES in the bind list's confirm dialog; returns the TileSettings it goes back to. */
	private TileSettings bindOnYes(ListInstalledApps apps) throws Exception {
		// The latest dialog is the confirm dialog opened by the tap in the bind list.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		return follow(apps);
	}

	@Test
	public void tileSettingsBindsAnAppWithTheDefaultIconOnYes() throws Exception {
		TileSettings back = bindOnYes(tapInBindList("Notes"));
		assertEquals("Notes", ((TextView) back.findViewById(R.id.appname_tileoptions)).getText().toString());
		// The bound app's icon is staged as Base64 text in tempBindEncode.
		String encoded = temp.getString("tempBindEncode", null);
		assertNotNull(encoded);

		back.findViewById(R.id.tile_save_btn).performClick();
		// Save copies the encoded icon, the package name and the app title into the dialer keys.
		assertEquals(encoded, pref.getString("dialer_btn_APP_ICON", null));
		assertEquals("com.example.notes", pref.getString("dialer_package", null));
		assertEquals("Notes", pref.getString("dialer_btn_APP_PACKAGE_PRF", null));
		assertStarts(WP8LauncherActivity.class, next(back));

		// A fresh launcher loads the saved icon; decoding the Base64 text must give the same
		// pixels the phone tile shows.
		Robolectric.buildActivity(WP8LauncherActivity.class).setup();
		byte[] png = Base64.decode(encoded, Base64.DEFAULT);
		Bitmap shown = ((BitmapDrawable) WP8HomeScreenFragement.sContact_imgbtn.getDrawable()).getBitmap();
		assertTrue(BitmapFactory.decodeByteArray(png, 0, png.length).sameAs(shown));
	}

	@Test
	public void reboundTileSettingsNamesTheNewApp() throws Exception {
		// The first binding is saved, so the second starts from a bound tile; the shown name must
		// change to the newer app.
		bindOnYes(tapInBindList("Notes")).findViewById(R.id.tile_save_btn).performClick();
		TileSettings back = bindOnYes(tapInBindList("Weather"));
		assertEquals("Weather", ((TextView) back.findViewById(R.id.appname_tileoptions)).getText().toString());
	}

	@Test
	public void tileSettingsBindNoThenBackAndSaveLeavesTheTileUnbound() throws Exception {
		ListInstalledApps apps = tapInBindList("Notes");
		// NO stages nothing and stays on the list, starting no activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(temp.contains("tempBindEncode"));
		assertNull(next(apps));

		// Back returns to TileSettings; saving there must write no package keys.
		apps.onBackPressed();
		TileSettings back = follow(apps);
		back.findViewById(R.id.tile_save_btn).performClick();
		assertFalse(pref.contains("dialer_package"));
		assertFalse(pref.contains("dialer_btn_APP_PACKAGE_PRF"));
	}

	@Test
	public void tileSettingsCancelBackAndEmptySaveWriteNoTileKey() throws Exception {
		TileSettings settings = openDialerTileSettings();
		settings.findViewById(R.id.icon_invisibil).performClick();
		settings.findViewById(R.id.change_icons).performClick();
		IconChooser chooser = follow(settings);
		shadowOf((GridView) chooser.findViewById(R.id.gridview)).performItemClick(2);
		TileSettings staged = follow(chooser);
		// Cancel drops everything staged, here the hidden icon and grid cell 2, and goes home.
		staged.findViewById(R.id.tile_cancel_btn).performClick();
		assertTrue(temp.getAll().isEmpty());
		assertStarts(WP8LauncherActivity.class, next(staged));

		TileSettings backed = openDialerTileSettings();
		backed.findViewById(R.id.icon_invisibil).performClick();
		// Back does the same with the hidden icon staged.
		backed.onBackPressed();
		assertTrue(temp.getAll().isEmpty());
		assertStarts(WP8LauncherActivity.class, next(backed));

		// With nothing staged Save is not even shown; pressed anyway, it writes nothing.
		TileSettings empty = openDialerTileSettings();
		assertEquals(View.GONE, empty.findViewById(R.id.tile_save_btn).getVisibility());
		empty.findViewById(R.id.tile_save_btn).performClick();
		assertStarts(WP8LauncherActivity.class, next(empty));
		// Any key containing dialer or DIALER would mean the empty save wrote something for the
		// tile.
		for (String key : pref.getAll().keySet()) {
			assertFalse(key, key.contains("dialer") || key.contains("DIALER"));
		}
	}

	@Test
	public void wallpaperChooserStoresOnlyAPickedWallpaper() {
		WallpaperChooser chooser = Robolectric.buildActivity(WallpaperChooser.class).setup().get();
		// Saving before any pick only shows a toast, stores nothing and starts nothing.
		chooser.findViewById(R.id.wall_save_btn).performClick();
		assertEquals("Choose any wallpapers", ShadowToast.getTextOfLatestToast());
		assertFalse(pref.contains("wallpaper_selected"));
		assertNull(next(chooser));

		Gallery gallery = (Gallery) chooser.findViewById(R.id.wall_gallery_view);
		// Gallery position 7 previews as rock_full and is stored as wallpaper_selected 7.
		gallery.performItemClick(null, 7, 7);
		ImageView preview = (ImageView) chooser.findViewById(R.id.wall_chooser_img_view);
		assertEquals(R.drawable.rock_full, shadowOf(preview.getDrawable()).getCreatedFromResId());
		chooser.findViewById(R.id.wall_save_btn).performClick();
		assertEquals(7, pref.getInt("wallpaper_selected", -1));
		assertStarts(WP8LauncherActivity.class, next(chooser));

		// Cancel and Back after picking position 2 both go home and leave the stored 7 in place.
		WallpaperChooser cancelled = Robolectric.buildActivity(WallpaperChooser.class).setup().get();
		((Gallery) cancelled.findViewById(R.id.wall_gallery_view)).performItemClick(null, 2, 2);
		cancelled.findViewById(R.id.wall_cancel_btn).performClick();
		assertStarts(WP8LauncherActivity.class, next(cancelled));
		WallpaperChooser backed = Robolectric.buildActivity(WallpaperChooser.class).setup().get();
		((Gallery) backed.findViewById(R.id.wall_gallery_view)).performItemClick(null, 2, 2);
		backed.onBackPressed();
		assertStarts(WP8LauncherActivity.class, next(backed));
		assertEquals(7, pref.getInt("wallpaper_selected", -1));
	}

	@Test
	public void transitionTapStoresItsName() {
		TansitionSetting setting = Robolectric.buildActivity(TansitionSetting.class).setup().get();
		ListView list = (ListView) setting.findViewById(R.id.transaction_mode);
		// Row 2 of the list is stored as CubeIn, and the launcher is started.
		shadowOf(list).performItemClick(2);
		assertEquals("CubeIn", pref.getString("transition_pref", null));
		assertStarts(WP8LauncherActivity.class, next(setting));
	}

	@Test
	public void galleryPickWarnsWithoutStorageAndSavesAScaledPicture() throws Exception {
		// With storage removed, the tap warns in a dialog and starts no picker.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		GalleryPick gallery = Robolectric.buildActivity(GalleryPick.class).setup().get();
		gallery.findViewById(R.id.img_slideshow1).performClick();
		assertEquals("Insert Memory Card To change the Pictures",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(gallery).getNextStartedActivityForResult());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		gallery.findViewById(R.id.img_slideshow1).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(gallery).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(1, pick.requestCode);
		// A 120x100 picture picked into the first slideshow image.
		shadowOf(gallery).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture(120, 100)));

		assertTrue(pref.getBoolean("FIRST_IMAGE_CLICKED", false));
		String path = pref.getString("PIC_1_PATH", null);
		assertEquals(new File(new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), "WP8Launcher"), "1.png").getPath(), path);
		Bitmap saved = BitmapFactory.decodeFile(path);
		// The saved file is at least 390x220, larger than the 120x100 pick, so it was scaled up
		// rather than copied.
		assertTrue(saved.getWidth() >= 390 && saved.getHeight() >= 220);
		Bitmap shown = ((BitmapDrawable) ((ImageView) gallery.findViewById(R.id.img_slideshow1)).getDrawable()).getBitmap();
		assertEquals(saved.getWidth(), shown.getWidth());

		gallery.findViewById(R.id.pic_selection_save_btn).performClick();
		// Save marks the slideshow in PICS_SLIDESHOW and goes home.
		assertEquals("pics_slideshow", pref.getString("PICS_SLIDESHOW", null));
		assertStarts(WP8LauncherActivity.class, next(gallery));
	}

	/** PicSelectActivity with an 800x600 picture picked into slot 1 by a long press. */
	private PicSelectActivity pickIntoSlotOne() throws Exception {
		PicSelectActivity select = Robolectric.buildActivity(PicSelectActivity.class).setup().get();
		pick(select, 1, picture(800, 600));
		return select;
	}

	/** Long-presses the slot of PicSelectActivity's gallery, and the picker answers with the Uri. */
	private static void pick(PicSelectActivity select, int slot, Uri uri) {
		Gallery gallery = (Gallery) select.findViewById(R.id.gallery);
		// Calls the long-click listener directly with the slot as position; the child view passed
		// is just the first one.
		gallery.getOnItemLongClickListener().onItemLongClick(gallery, gallery.getChildAt(0), slot, slot);
		ShadowActivity.IntentForResult pick = shadowOf(select).getNextStartedActivityForResult();
		// The request for a result and the last started intent are the same object, which carries
		// an ACTION_GET_CONTENT intent in EXTRA_INTENT.
		assertSame(pick.intent, next(select));
		Intent content = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());

		shadowOf(select).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
	}

	private static File[] picSelectFiles() {
		// PicSelectActivity saves into the WP8 Gallery folder on external storage.
		return new File(Environment.getExternalStorageDirectory(), "WP8 Gallery").listFiles();
	}

	@Test
	public void picSelectFillsASlotPreviewsAndSavesIt() throws Exception {
		PicSelectActivity select = pickIntoSlotOne();
		Gallery gallery = (Gallery) select.findViewById(R.id.gallery);
		// A tap on another slot shows its placeholder, a tap on slot 1 the picked picture.
		gallery.performItemClick(null, 0, 0);
		gallery.performItemClick(null, 1, 1);
		Bitmap preview = ((BitmapDrawable) ((ImageView) select.findViewById(R.id.picture)).getDrawable()).getBitmap();
		// The 800x600 picture previews at 400x300, half of each side.
		assertEquals(400, preview.getWidth());
		assertEquals(300, preview.getHeight());

		select.findViewById(R.id.pic_save_btn).performClick();
		File[] files = picSelectFiles();
		assertEquals(1, files.length);
		// The file name is IMG_ then eight digits, an underscore, six digits and .png.
		assertTrue(files[0].getName().matches("IMG_\\d{8}_\\d{6}\\.png"));
		Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
		// Saved at 534x400, a 400-pixel height with the picture's 4:3 shape nearly kept.
		assertEquals(534, saved.getWidth());
		assertEquals(400, saved.getHeight());
		assertStarts(WP8LauncherActivity.class, next(select));
	}

	@Test
	public void picSelectSavesPicturesWhoseUriHasNoPath() throws Exception {
		PicSelectActivity select = Robolectric.buildActivity(PicSelectActivity.class).setup().get();
		// Document mode: the cursor gives only a name, so there is no path to read from.
		PictureProvider.sDocument = true;
		pick(select, 1, picture(800, 600));
		// Even without a path the slot is filled, at the same 534 width as a pick with a path.
		assertEquals(534, select.imageBitmaps[1].getWidth());

		// A file Uri, for which no provider gives a cursor.
		pick(select, 2, Uri.fromFile(PictureProvider.sFile));
		// The file Uri fills its slot at a width of 400.
		assertEquals(400, select.imageBitmaps[2].getWidth());
		select.findViewById(R.id.pic_save_btn).performClick();
		Bitmap saved = BitmapFactory.decodeFile(picSelectFiles()[0].getPath());
		assertEquals(534, saved.getWidth());
		assertStarts(WP8LauncherActivity.class, next(select));
	}

	@Test
	public void picSelectSaveOfAnUnreadablePictureWritesNothingAndSaysSo() throws Exception {
		PicSelectActivity select = Robolectric.buildActivity(PicSelectActivity.class).setup().get();
		File notAPicture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
		FileOutputStream out = new FileOutputStream(notAPicture);
		out.write("not a picture".getBytes());
		out.close();
		PictureProvider.sFile = notAPicture;
		// The file holds text, so it cannot decode as a picture; Save must say so, write no file
		// and stay open.
		pick(select, 1, Uri.parse("content://pictures/images/2"));

		select.findViewById(R.id.pic_save_btn).performClick();
		assertEquals("The picture could not be saved", ShadowToast.getTextOfLatestToast());
		assertEquals(0, picSelectFiles().length);
		assertNull(next(select));
	}

	@Test
	public void cropScreenWithoutAPictureOpensAndReportsAFailedCrop() {
		// The imageUri extra is present but null.
		Intent intent = new Intent().putExtra("imageUri", (Uri) null);
		CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
		crop.findViewById(R.id.Button_crop).performClick();
		idle();
		assertEquals("Crop was not successful, Please try again", ShadowToast.getTextOfLatestToast());
		// A failed crop keeps the screen open for another try.
		assertFalse(crop.isFinishing());
	}

	@Test
	public void picSelectCancelWritesNothingAndOpensTheLauncher() throws Exception {
		PicSelectActivity select = pickIntoSlotOne();
		select.findViewById(R.id.pic_cancel_btn).performClick();
		// Cancel must not even create the WP8 Gallery folder.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "WP8 Gallery").exists());
		assertStarts(WP8LauncherActivity.class, next(select));
		assertTrue(select.isFinishing());
	}

	@Test
	public void cropControlsActOnTheCropView() throws Exception {
		Intent intent = new Intent().putExtra("imageUri", picture(300, 150));
		CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
		CropImageView view = (CropImageView) crop.findViewById(R.id.CropImageView);
		Bitmap before = view.getCroppedImage();
		// From a 300x150 picture the first crop is wider than tall.
		assertTrue(before.getWidth() > before.getHeight());
		crop.findViewById(R.id.Button_rotate).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap rotated = view.getCroppedImage();
		// Rotating swaps the crop's width and height.
		assertEquals(before.getWidth(), rotated.getHeight());
		assertEquals(before.getHeight(), rotated.getWidth());

		SeekBar xSeek = (SeekBar) crop.findViewById(R.id.aspectRatioXSeek);
		// The aspect seek bars stay off until fixed aspect is toggled on.
		assertFalse(xSeek.isEnabled());
		((ToggleButton) crop.findViewById(R.id.fixedAspectRatioToggle)).performClick();
		assertTrue(xSeek.isEnabled());
		assertTrue(crop.findViewById(R.id.aspectRatioYSeek).isEnabled());
		RectF square = view.getActualCropRect();
		// Right after the toggle the crop is square, within 1 pixel.
		assertEquals(square.width(), square.height(), 1);
		((SeekBar) crop.findViewById(R.id.aspectRatioYSeek)).setProgress(20);
		RectF tall = view.getActualCropRect();
		// With Y progress at 20 the crop becomes twice as tall as wide, within 2 pixels, and the Y
		// label shows the value with a leading space.
		assertEquals(2 * tall.width(), tall.height(), 2);
		assertEquals(" 20", ((TextView) crop.findViewById(R.id.aspectRatioY)).getText().toString());

		Spinner guidelines = (Spinner) crop.findViewById(R.id.showGuidelinesSpin);
		// Three guideline choices; choosing index 2 must set the overlay's mGuidelines to 2, read
		// by reflection.
		assertEquals(3, guidelines.getCount());
		guidelines.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		CropOverlayView overlay = first(view, CropOverlayView.class);
		assertEquals(2, (int) ReflectionHelpers.getField(overlay, "mGuidelines"));
	}
}
