/*
 * Shows a one-screen intro with a styled text and a button, and forwards to WP8LauncherActivity on
 * a button tap or on Back. onCreate initializes the StartApp and Crittercism SDKs, binds the
 * views, and keeps the saved state bundle. onResume then either skips straight to the launcher
 * when the "firstLaunch" preference is true, or shows the StartApp splash. The splash is shown
 * only while the process-wide flag is still set.
 */
package one.wp8.launcher;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.crittercism.app.Crittercism;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

/**
 * Intro screen shown before the launcher home screen. It is skipped when the
 * "firstLaunch" preference is set.
 */
public class IntroScreenActivity extends Activity {
	/**
	 * Static, so it is shared by every instance for the life of the process; after the first
	 * splash it stays false in this class, and later visits show no splash.
	 */
	public static Boolean flagStartapp = true;
	Typeface font;
	public TextView intro;
	public ImageButton metro_launcher_intro_img_btn;
	private StartAppAd startAppAd;
	private Bundle startappBundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		Crittercism.initialize(getApplicationContext(),
				"YOUR_CRITTERCISM_APP_ID");

		setContentView(R.layout.activity2);
		metro_launcher_intro_img_btn = (ImageButton) findViewById(R.id.metro_launcher_intro);
		intro = (TextView) findViewById(R.id.intro_txt);
		font = Typeface.createFromAsset(getAssets(), "font/metro.ttf");
		intro.setTypeface(font);

		startAppAd = new StartAppAd(this);
		// Kept so that onResume, which receives no bundle, can hand the same saved state to
		// showSplash.
		startappBundle = savedInstanceState;
		
		metro_launcher_intro_img_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent go_to_home_screen = new Intent(IntroScreenActivity.this,
						WP8LauncherActivity.class);
				startActivity(go_to_home_screen);
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, not only on create, so a preference change takes effect the
		// next time this screen returns to the front.
		if (firstLaunch()) {
			startActivity(new Intent(this, WP8LauncherActivity.class));
			finish();
		} else if (flagStartapp) {
			StartAppAd.showSplash(this, startappBundle);
			flagStartapp = false;

		}
	}

	private boolean firstLaunch() {
		SharedPreferences settings = getSharedPreferences("Preferences", MODE_PRIVATE);
		// False when the key was never written, so on a fresh install the intro and splash are
		// shown.
		return settings.getBoolean("firstLaunch", false);
	}

	@Override
	public void onBackPressed() {
		Intent go_to_home_screen = new Intent(IntroScreenActivity.this,
				WP8LauncherActivity.class);
		startActivity(go_to_home_screen);
		finish();
	}

}
