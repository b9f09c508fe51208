/*
 * Opens tile option screens after a launcher has been set up once per test. Each test seeds shared
 * preferences, opens TileSettings with a "Homeicon" extra naming a tile key, then checks the shown
 * text, the static music binding flag, or the activity started. The crop test reads the sizes that
 * the static home buttons are laid out to.
 */
package one.wp8.launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import one.wp8.launcher.bindapplist.ListInstalledApps;

@RunWith(RobolectricTestRunner.class)
public class TileSettingsSlipsTest {

	private Context mCtx;

	@Before
	public void startLauncher() {
		// The static flag is set false first, so the music test's assertion checks only what
		// Cancel does.
		ListInstalledApps.flg_bindmusic = false;
		mCtx = RuntimeEnvironment.getApplication();
		// TileSettings and CropActivity read the home page's static tile buttons.
		Robolectric.buildActivity(WP8LauncherActivity.class).setup();
	}

	/**
	 * key is a tile key such as "email_btn", read by TileSettings from the "Homeicon" extra.
	 */
	private TileSettings openTile(String key) {
		return Robolectric.buildActivity(TileSettings.class,
				new Intent().putExtra("Homeicon", key)).setup().get();
	}

	@Test
	public void emailTileShowsItsSavedAppName() {
		// The preference key is the tile key plus "_APP_PACKAGE_PRF"; the test expects the saved
		// text to appear as is.
		PreferenceManager.getDefaultSharedPreferences(mCtx).edit()
				.putString("email_btn_APP_PACKAGE_PRF", "Mail Pro").commit();
		TileSettings tile = openTile("email_btn");
		assertEquals("Mail Pro", ((TextView) tile.findViewById(R.id.appname_tileoptions)).getText().toString());
	}

	/** A saved music icon keeps Cancel from handing the tile back to its bound app's icon. */
	@Test
	public void musicCancelReadsTheSavedIcon() {
		PreferenceManager.getDefaultSharedPreferences(mCtx).edit().putInt("music_icon_pref", 5).commit();
		// Temp_Position goes into the separate "tempPref" file, not the default preferences.
		mCtx.getSharedPreferences("tempPref", Context.MODE_PRIVATE).edit().putInt("Temp_Position", 3).commit();
		TileSettings tile = openTile("music_btn");
		tile.findViewById(R.id.tile_cancel_btn).performClick();
		assertFalse(ListInstalledApps.flg_bindmusic);
		// Cancel must lead back to the launcher.
		assertEquals(WP8LauncherActivity.class.getName(),
				shadowOf(tile).getNextStartedActivity().getComponent().getClassName());
	}

	/** The dialer tile shows sContact_imgbtn, so its crop takes that button's size. */
	@Test
	public void dialerCropTakesTheDialerTileSize() {
		// Runs AsyncTask work at once on the calling thread, so the crop's result is ready right
		// after the click.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		openTile("dialer_btn");
		CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
		crop.mCropImageView.setImageBitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
		// Lets delayed main-looper work from setting the image run, up to 100 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The two buttons get different sizes, 120x60 and 50x90, so the asserted 120 and 60 show
		// which one the crop used.
		WP8HomeScreenFragement.sContact_imgbtn.layout(0, 0, 120, 60);
		WP8HomeScreenFragement.sGallery_imgbtn.layout(0, 0, 50, 90);

		crop.findViewById(R.id.Button_crop).performClick();
		assertEquals(120, CropActivity.width);
		assertEquals(60, CropActivity.height);
		// Runs the posted work that starts the next activity with the crop result.
		ShadowLooper.idleMainLooper();
		Intent back = shadowOf(crop).getNextStartedActivity();
		assertEquals("crop_ok", back.getStringExtra("crop_success"));
	}
}
