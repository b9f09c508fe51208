/*
 * Intro screen showing a button and text in the asset font. The button, the back key, or a stored
 * firstLaunch flag each start WP8LauncherActivity and finish this activity. The flag is read on
 * every resume from the private "Preferences" file, so once it is true the intro closes as soon as
 * it appears.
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

public class Activity2 extends Activity
{

	public ImageButton metro_launcher_intro_img_btn;
	public TextView intro;
	Typeface font;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Crittercism.initialize(getApplicationContext(), "YOUR_CRITTERCISM_APP_ID");
		setContentView(R.layout.activity2);

		metro_launcher_intro_img_btn = (ImageButton) findViewById(R.id.metro_launcher_intro);
		intro = (TextView) findViewById(R.id.intro_txt);

		font = Typeface.createFromAsset(getAssets(), "font/metro.ttf");
		intro.setTypeface(font);

		metro_launcher_intro_img_btn.setOnClickListener(new View.OnClickListener() {	

			@Override
			public void onClick(View arg0)
			{
				Intent go_to_home_screen = new Intent(Activity2.this,	WP8LauncherActivity.class);
				startActivity(go_to_home_screen);
				// Finishing removes the intro from the back stack, so pressing back on the home
				// screen does not return here.
				finish();

			}
		});

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs on every resume, not only the first, so the check also covers returning to this
		// activity.
		if (firstLaunch())
		{
			Intent intent2 = new Intent(this, WP8LauncherActivity.class);
			startActivity(intent2);
			finish();
		}
	}

	private boolean firstLaunch()
	{
		SharedPreferences mPrefs = getSharedPreferences("Preferences",
				MODE_PRIVATE);
		// A missing key reads as false, so the intro stays until true is stored.
		return mPrefs.getBoolean("firstLaunch", false);
	}

	@Override
	public void onBackPressed()
	{
		// Back leads forward to the home screen instead of just closing the intro.
		Intent go_to_home_screen = new Intent(Activity2.this,WP8LauncherActivity.class);
		startActivity(go_to_home_screen);
		finish();
	}
}
