/*
 * Shows a color picker with linked saturation/value and opacity bars, and saves the chosen color
 * to the default shared preferences under "color_choice_metroserach". The user must press the
 * change button to capture the picker's current color before pressing save, because save only
 * writes the preference after a change has been captured. Every way out (save, cancel, or back)
 * starts MetroSearchActivity and finishes this one. Each of those exits sends back the list that
 * arrived in the "metrolist" extra, unchanged.
 */
package one.wp8.launcher.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.crittercism.app.Crittercism;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;

import java.util.ArrayList;

import one.wp8.launcher.MetroSearchActivity;
import one.wp8.launcher.R;
import one.wp8.launcher.objects.MetroSearchAppDetails;

public class MetroSearchColorPickerClass extends Activity implements ColorPicker.OnColorChangedListener {

	/*
	 * Integer that receives the color selected through the color picker
	 */

	public int mColorChoice_int;
	private ColorPicker mColorPicker;
	private ImageView mColor_test;
	private OpacityBar mOpacityBar;
	private SVBar svBar;
	private Button mChangeColor_btn;
	private Button mSave_btn;
	private Button mCancel_btn;
	/**
	 * A new intent is built into this field on every exit path.
	 */
	public Intent mBackToSettngs_intent;
	public TextView mColorChooserHeading_txt;
	Typeface font;
	/**
	 * Records received through the "metrolist" extra; they are passed back unchanged on every exit
	 * so MetroSearchActivity gets them again.
	 */
	public ArrayList<MetroSearchAppDetails> myList;

	/**
	 * Set only by the change button. Save writes the preference only when it is true, so moving
	 * the bars alone never alters the stored color.
	 */
	public Boolean flg_chngcolor = false;
	
	public SharedPreferences pref;
	public SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Slide-in enter animation; onPause plays the matching exit.
		overridePendingTransition(R.anim.pull_in_from_right, R.anim.hold);
		setContentView(R.layout.color_picker_layout);


		// Starts empty so the exit paths carry a list when the activity is launched without
		// extras.
		myList=new ArrayList<MetroSearchAppDetails>();
		
		try{
			if(getIntent().getExtras() != null){
				// Unchecked cast: the sender must put an ArrayList of MetroSearchAppDetails under
				// this key. Any exception here is only printed, and creation carries on.
				myList=(ArrayList<MetroSearchAppDetails>)getIntent().getSerializableExtra("metrolist");
				Log.d("my list size", String.valueOf(myList.size()));
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		mColorPicker = (ColorPicker) findViewById(R.id.picker);
		svBar = (SVBar) findViewById(R.id.svbar);
		mOpacityBar = (OpacityBar) findViewById(R.id.opacitybar);
		mChangeColor_btn = (Button) findViewById(R.id.button1);
		mColor_test = (ImageView) findViewById(R.id.color_test);
		mSave_btn = (Button) findViewById(R.id.save_color_btn);
		mCancel_btn = (Button) findViewById(R.id.cancel_color_btn);
		mColorChooserHeading_txt = (TextView) findViewById(R.id.colorchooserHeading_txt);
		font = Typeface
				.createFromAsset(getAssets(), "font/metro.ttf");
		mColorChooserHeading_txt.setTypeface(font);
		mChangeColor_btn.setTypeface(font);
		mSave_btn.setTypeface(font);
		mCancel_btn.setTypeface(font);

		/*
		 * Adding opacity bar and hue bar(svbar) to color picker*
		 */
		mColorPicker.addSVBar(svBar);
		// Once the bars are linked, dragging them changes the picker's color, which getColor then
		// reads.
		mColorPicker.addOpacityBar(mOpacityBar);

		mColorPicker.setOnColorChangedListener(this);

		pref = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The editor is created once and declared final so the save listener can capture and reuse
		// it.
		final SharedPreferences.Editor tempeditor_metrosearch = pref.edit();

		mChangeColor_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				String s = "My Breadcrumb--ColorPickerClass";
			    Crittercism.leaveBreadcrumb(s);
				flg_chngcolor = true;
				mColor_test.setBackgroundColor(mColorPicker.getColor());
				// Makes the captured color the picker's old centre color, so later adjustments can
				// be compared against it.
				mColorPicker.setOldCenterColor(mColorPicker.getColor());
				mColorChoice_int = mColorPicker.getColor();

				Log.d("integercolor",
						String.valueOf(mColorChoice_int));
			}
		});

		mSave_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String s1="My Breadcrumb2--ColorPickerClass";
			    Crittercism.leaveBreadcrumb(s1);
				// For example, if the user moves the bars and presses save without pressing
				// change, nothing is written and the previously stored color stays.
				if (flg_chngcolor == true) {
					mBackToSettngs_intent = new Intent(
							MetroSearchColorPickerClass.this,
							MetroSearchActivity.class);
					
					tempeditor_metrosearch.putInt("color_choice_metroserach", mColorChoice_int);
					// commit writes synchronously, so the value is stored before
					// MetroSearchActivity starts and reads it.
					tempeditor_metrosearch.commit();

					
					mBackToSettngs_intent.putExtra("metrolist", myList);

					
					startActivity(mBackToSettngs_intent);
					// Finishing keeps this picker off the back stack.
					MetroSearchColorPickerClass.this.finish();
				} else {
					mBackToSettngs_intent = new Intent(
							MetroSearchColorPickerClass.this,
							MetroSearchActivity.class);
					
					mBackToSettngs_intent.putExtra("metrolist", myList);
						
					startActivity(mBackToSettngs_intent);
					MetroSearchColorPickerClass.this.finish();
				}
			}
		});

		mCancel_btn.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View arg0) {
				String s2 = "My Breadcrumb3--ColorPickerClass";
			    Crittercism.leaveBreadcrumb(s2);

				mBackToSettngs_intent = new Intent(
						MetroSearchColorPickerClass.this,
						MetroSearchActivity.class);
				
				mBackToSettngs_intent.putExtra("metrolist", myList);
				startActivity(mBackToSettngs_intent);
				MetroSearchColorPickerClass.this.finish();

			}
		});

	}

	/**
	 * Left empty because live picker changes take effect only when the change button is pressed.
	 */
	@Override
	public void onColorChanged(int arg0) {

	}

	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		// Back behaves like cancel: it returns with the list and saves nothing.
		mBackToSettngs_intent = new Intent(MetroSearchColorPickerClass.this, MetroSearchActivity.class);
		mBackToSettngs_intent.putExtra("metrolist", myList);
		startActivity(mBackToSettngs_intent);
		finish();
	}

	@Override
	protected void onPause() {
		// Plays the push-out exit animation whenever this activity is paused, including when it
		// finishes.
		overridePendingTransition(R.anim.hold, R.anim.push_out_to_left);
		super.onPause();
	}

}
