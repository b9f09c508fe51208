/*
 * Color-choice screen for TileSettings, where a ColorPicker wheel linked to saturation/value and
 * opacity bars lets the user pick a color. Pressing the change button copies the current color
 * into a preview view and mColorChoice_int and sets flg_chngcolor. Save then starts TileSettings
 * with that color in the extras and in the "tempPref" file; if no color was taken it sends the
 * same cancel extra that Cancel and Back send. Every exit path starts a new TileSettings and
 * finishes this activity, so the outcome travels in intent extras rather than through setResult.
 */
package one.wp8.launcher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.crittercism.app.Crittercism;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;

public class ColorPickerClass extends Activity implements
		ColorPicker.OnColorChangedListener
{
	private ColorPicker mColorPicker;

	private SVBar svBar;
	private OpacityBar mOpacityBar;

	public SharedPreferences.Editor editor;

	public int mColorChoice_int;

	public Intent mBackToSettngs_intent;

	private Button mChangeColor_btn;
	private ImageView mColor_test;
	private Button mSave_btn;
	private Button mCancel_btn;

	public TextView mColorChooserHeading_txt;
	Typeface font;

	public SharedPreferences preferences;
	public SharedPreferences pref;
	/**
	 * Set once a color has been taken; Save uses it to pick between the color and cancel paths.
	 */
	public Boolean flg_chngcolor = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Entry transition; onPause sets the matching exit transition.
		overridePendingTransition(R.anim.pull_in_from_right, R.anim.hold);
		setContentView(R.layout.color_picker_layout);

		mColorPicker = (ColorPicker) findViewById(R.id.picker);
		svBar = (SVBar) findViewById(R.id.svbar);
		mOpacityBar = (OpacityBar) findViewById(R.id.opacitybar);

		mChangeColor_btn = (Button) findViewById(R.id.button1);
		mColor_test = (ImageView) findViewById(R.id.color_test);
		mSave_btn = (Button) findViewById(R.id.save_color_btn);
		mCancel_btn = (Button) findViewById(R.id.cancel_color_btn);
		mColorChooserHeading_txt = (TextView) findViewById(R.id.colorchooserHeading_txt);

		font = Typeface.createFromAsset(getAssets(), "font/metro.ttf");
		mColorChooserHeading_txt.setTypeface(font);

		mChangeColor_btn.setTypeface(font);
		mSave_btn.setTypeface(font);
		mCancel_btn.setTypeface(font);

		// Attaches both bars to the picker so they adjust the same color the wheel reports.
		mColorPicker.addSVBar(svBar);
		mColorPicker.addOpacityBar(mOpacityBar);
		// The callback below is empty; the color is only read when the change button is pressed.
		mColorPicker.setOnColorChangedListener(this);

		pref = PreferenceManager.getDefaultSharedPreferences(this);
		// The chosen color is written to this private file as well as sent in the intent extras.
		preferences = getApplicationContext().getSharedPreferences("tempPref",
				Context.MODE_PRIVATE);
		// Created once here and captured by the Save listener, which is why it is final.
		final SharedPreferences.Editor tempeditor = preferences.edit();

		mChangeColor_btn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				String breadcrumb = "My Breadcrumb--ColorPickerClass";
				Crittercism.leaveBreadcrumb(breadcrumb);
				// Without this flag, Save would treat the screen as cancelled even if the wheel
				// was moved.
				flg_chngcolor = true;
				mColor_test.setBackgroundColor(mColorPicker.getColor());
				// Records the taken color as the picker's old color, so later changes are shown
				// against it.
				mColorPicker.setOldCenterColor(mColorPicker.getColor());
				// Save sends this stored value, not the live picker color, so changes after this
				// click are dropped unless the button is pressed again.
				mColorChoice_int = mColorPicker.getColor();
			}
		});

		mSave_btn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				String breadcrumb2 = "My Breadcrumb2--ColorPickerClass";
				Crittercism.leaveBreadcrumb(breadcrumb2);
				
					// The flag stays true for the activity's life; a second change click only
					// replaces mColorChoice_int.
					if (flg_chngcolor) {
						mBackToSettngs_intent = new Intent(ColorPickerClass.this,
								TileSettings.class);
						Bundle b = new Bundle();
						b.putInt("color_choice", mColorChoice_int);
						tempeditor.putInt("temp_COLOR_CHOICE", mColorChoice_int);
						// commit writes synchronously, so the value is stored before TileSettings
						// is started.
						tempeditor.commit();
						// Sent alongside color_choice; the cancel paths send COLOR_CANCEL instead,
						// so the extras tell the two outcomes apart.
						b.putString("COLOR", "selected_color");
						mBackToSettngs_intent.putExtras(b);
						startActivity(mBackToSettngs_intent);
						finish();
					} else {
						// No color was taken, so the result is the same as Cancel.
						mBackToSettngs_intent = new Intent(ColorPickerClass.this,
								TileSettings.class);
						Bundle b_cancel = new Bundle();
						b_cancel.putString("COLOR_CANCEL", "color_cancel");
						mBackToSettngs_intent.putExtras(b_cancel);
						startActivity(mBackToSettngs_intent);
						finish();
					}
			}
		});

		mCancel_btn.setOnClickListener(new View.OnClickListener()
		{
			@SuppressLint("NewApi")
			@Override
			public void onClick(View arg0)
			{
				String breadcrumb3 = "My Breadcrumb3--ColorPickerClass";
				Crittercism.leaveBreadcrumb(breadcrumb3);
				// Cancel ignores any color already taken and writes nothing to tempPref.
				mBackToSettngs_intent = new Intent(ColorPickerClass.this,
						TileSettings.class);
				Bundle b_cancel = new Bundle();
				b_cancel.putString("COLOR_CANCEL", "color_cancel");
				mBackToSettngs_intent.putExtras(b_cancel);
				startActivity(mBackToSettngs_intent);
				finish();
			}
		});

	}

	@SuppressLint("NewApi")
	@Override
	public void onBackPressed()
	{
		// Back acts like Cancel, restarting TileSettings with the cancel extra instead of just
		// closing this screen.
		mBackToSettngs_intent = new Intent(ColorPickerClass.this,
				TileSettings.class);
		Bundle b_cancel = new Bundle();
		b_cancel.putString("COLOR_CANCEL", "color_cancel");
		mBackToSettngs_intent.putExtras(b_cancel);
		startActivity(mBackToSettngs_intent);
		finish();
	}

	@Override
	public void onColorChanged(int color)
	{
	}

	@Override
	protected void onPause()
	{
		// Exit transition, pairing with the entry transition set in onCreate.
		overridePendingTransition(R.anim.hold, R.anim.push_out_to_left);
		super.onPause();
	}

}
