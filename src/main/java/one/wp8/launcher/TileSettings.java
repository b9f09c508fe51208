/*
 * Edits one home-screen tile's built-in icon, background color or cropped image, bound app, label
 * and icon visibility. The tile comes from the Homeicon extra and is kept under button_pref in the
 * default preferences, so a launch without that extra still edits the same tile. Pending choices
 * sit in the tempPref file. Keys this class reads but never writes, such as temp_COLOR_CHOICE,
 * tempBindEncode, CUST_IMG_PATH_Temp and tempAppname, are staged there by other code, and each
 * launch redraws from them. Save copies staging into per-tile keys; Save, Cancel and Back all
 * clear staging and session keys and return to WP8LauncherActivity.
 */
package one.wp8.launcher;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.espiandev.showcaseview.ShowcaseView;
import com.github.espiandev.showcaseview.ShowcaseViews;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import one.wp8.constants.IconConstants;
import one.wp8.launcher.actionitem.FontCache;
import one.wp8.launcher.bindapplist.ListInstalledApps;

/**
 * Most view references, preference handles and launch markers are static fields, so their values
 * outlive one instance of this activity and are what the next instance in the same process starts
 * with. onResume reads indexExtra, colorExtra, lastExtra and cropSuccess, any of which may still
 * hold a value set by an earlier instance.
 */
public class TileSettings extends Activity {

	public TextView appDetail_txt,appName_txt, appDetailHeader_txt, tileSettingsHeader_txt,tileColorPickerSet_txt,tileBindAppSet_txt;
	public Typeface font;
	public Button changeIcon_btn, chooseImg_btn, save_btn, cancel_btn;
	public Intent iconChooser_Intent, chooseImg_intent,backToHomescreen_Intent;
	/**
	 * Tile key from the Homeicon extra, or null when the launch has none. A non-null value is
	 * written to button_pref before any tile branch runs.
	 */
	public static String homeIcon = null;
	public Intent colorPicker_Intent,bindApp_Intent;
	public String appPackageExtra="";
	/**
	 * Set from the Index extra whenever the launch carries extras. A launch with extras but no
	 * Index key sets it back to null, while a launch with no extras at all leaves the previous
	 * value in place.
	 */
	public static String indexExtra = null;
	/**
	 * Follows the same rule with the COLOR extra; onResume reveals the Save button while either
	 * this or indexExtra is non-null.
	 */
	public static String colorExtra = null;
	public static String colorCancelExtra=null;
	public LinearLayout bindApp_Layout_btn,icon_Layout,appBind_Layout;
	public RelativeLayout appDetail_Layout;
	View mHolderLayout;
	public static Context context;
	/**
	 * Static handles to this screen's icon, color and app-binder buttons, reassigned on every
	 * onCreate. The tile branches draw into the first two, and the date-and-time case hides the
	 * third.
	 */
	public static ImageButton sIcon_imgbtn, sColorPicker_imgbtn,sAppBinder_imgbtn;
	/**
	 * pref is the default preferences file with committed per-tile keys and session keys such as
	 * button_pref; preferences is the tempPref staging file; prefvisibility opens that same
	 * tempPref file again inside checkRadioButtonState.
	 */
	public static SharedPreferences pref, preferences,prefvisibility;
	/**
	 * sPref_string is the tile key read back from button_pref. Every per-tile if-else chain in
	 * this class compares against it, and a null or unknown key matches no branch, so nothing
	 * tile-specific happens.
	 */
	public static String sPref_string,sAppPref_string;
	public static String sPackageNameDialer ;
	public static String sPackageNameMessage;
	public static String sPackageNameEmail ;
	public static String sPackageNameFlashlight ;
	public static String sPackageNameBrowser ;
	public static String sPackageNameSettings ;
	public static String sPackageNameClock ;
	public static String sPackageNameCamera ;
	public static String sPackageNameMusic ;
	public static String sPackageNameMap ;
	public static String sPackageNameContact ;
	public static String sPackageNameCalculator ;
	public static String sPackageNameOrganiser ;
	public static String sPackageNamePlaystore;
	public static String sPackageNameFacebook,sPackageNameTwitter,sPackageNameWatsapp;
	
	public static String sAppNameString_Dialer;
	public static String sAppNameString_Message;
	public static String sAppNameString_Email ;
	public static String sAppNameString_Flashlisght;
	public static String sAppNameString_Browser ;
	public static String sAppNameString_Settings ;
	public static String sAppNameString_Clock ;
	public static String sAppNameString_Camera ;
	public static String sAppNameString_Music ;
	public static String sAppNameString_Map ;
	public static String sAppNameString_Contact ;
	public static String sAppNameString_Calculator ;
	public static String sAppNameString_Organiser ;
	public static String sAppNameString_Playstore;
	
	/**
	 * index2 holds a staged built-in icon position, 1111 meaning none staged. getselctedColor
	 * holds a staged color, where 0 means none and 2 is never painted as a plain color by the tile
	 * branches. index is assigned only during Save.
	 */
	public int index, getselctedColor,index2;
	/**
	 * Static color slots. Of these, sDateAndTimeSettingColorPrefInt is read by Cancel to repaint
	 * the date-and-time tile, and sColorPrefInt is filled from COLOR_CHOICE when a color launch
	 * arrives.
	 */
	public static int sColorPrefInt,
					sDialerColorPrefInt,
					sMessageColorPrefInt,
					sEmailColorPrefInt,
					sFlashlightColorPrefInt,
					sBrowserColorPrefInt,
					sSettingsColorPrefInt,
					sClockColorPrefInt,
					sCameraColorPrefInt,
					sMusicColorPrefInt,
					sMapColorPrefInt,
					sContactColorPrefInt,
					sDateAndTimeSettingColorPrefInt,
					sCalculatorColorPrefInt,
					sOrganizerColorPrefInt,
					sPlaystoreColorPrefInt;

	/**
	 * Only its mThumbIds array is used here, indexed by a staged icon position, so any position
	 * stored in Temp_Position must be a valid index into that array.
	 */
	public static IconConstants const_temp;
	/**
	 * editor writes the default preferences and editortemp writes tempPref; both are created once
	 * in onCreate. editortempvisibility is created afresh on each radio click.
	 */
	SharedPreferences.Editor editor, editortemp,editortempvisibility;
	public RadioButton visible_rad, invisible_rad;
	ShowcaseViews showcaseViews;
	ShowcaseView.ConfigOptions configOptions = new ShowcaseView.ConfigOptions();
	
	/**
	 * Builds the screen in a fixed order: bind views and font, store the tile key, run the
	 * first-launch guide, apply the date-and-time and calculator-menu layout flags, draw the
	 * tile's staged or current icon, label and background, then apply what this launch's extras
	 * report (a picked icon, a picked color, a bound app). Later steps overwrite what earlier ones
	 * drew, so the extras handling has to stay after the tile branches.
	 */
	@Override
	@SuppressLint({ "CutPasteId", "NewApi" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requests the slide-in-from-right entry while the previous screen holds; onPause requests
		// the matching exit.
		overridePendingTransition(R.anim.pull_in_from_right, R.anim.hold);
		setContentView(R.layout.tile_option);
		mHolderLayout = getLayoutInflater().inflate(R.layout.layout_home_screen,null);
		bindApp_Layout_btn = (LinearLayout) findViewById(R.id.app_binder_layout);
		icon_Layout = (LinearLayout)findViewById(R.id.icon_layout);
		appBind_Layout = (LinearLayout)findViewById(R.id.app_bind_layout);
		appDetail_Layout = (RelativeLayout) findViewById(R.id.app_detail_layout);
		
		sIcon_imgbtn = (ImageButton) findViewById(R.id.icon_set_img_btn);
		sColorPicker_imgbtn = (ImageButton) findViewById(R.id.tile_colorpicker_img_btn);
		sAppBinder_imgbtn = (ImageButton) findViewById(R.id.app_binder_btn);
		changeIcon_btn = (Button) findViewById(R.id.change_icons);
		save_btn = (Button) findViewById(R.id.tile_save_btn);
		cancel_btn = (Button) findViewById(R.id.tile_cancel_btn);
		chooseImg_btn = (Button)findViewById(R.id.custom_img);
		tileSettingsHeader_txt = (TextView) findViewById(R.id.tile_settings_header_txt);
		appDetailHeader_txt = (TextView) findViewById(R.id.app_detail_show_txt);
		appDetail_txt = (TextView) findViewById(R.id.app_detail_name);
		appName_txt = (TextView) findViewById(R.id.appname_tileoptions);
		tileColorPickerSet_txt = (TextView) findViewById(R.id.tile_colorpicker_set_txt);
		tileBindAppSet_txt = (TextView) findViewById(R.id.tile_bindapp_set_txt);
		
		visible_rad = (RadioButton) findViewById(R.id.icon_visibil);
		invisible_rad = (RadioButton) findViewById(R.id.icon_invisibil);
		
		
		// FontCache may return null, in which case every label keeps the layout's own font.
		font = FontCache.get("font/metro.ttf", this);
		if(font!=null)
		{
			tileSettingsHeader_txt.setTypeface(font);
			appDetailHeader_txt.setTypeface(font);
			appDetail_txt.setTypeface(font);
			appName_txt.setTypeface(font);
			changeIcon_btn.setTypeface(font);
			save_btn.setTypeface(font);
			cancel_btn.setTypeface(font);
			tileColorPickerSet_txt.setTypeface(font);
			tileBindAppSet_txt.setTypeface(font);
		}

		homeIcon = getIntent().getStringExtra("Homeicon");
		
		// Two stores are opened: committed settings and session keys go through pref and editor,
		// pending choices through preferences and editortemp.
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		editor = pref.edit();
		preferences = getApplicationContext().getSharedPreferences(
				"tempPref", Context.MODE_PRIVATE);
		editortemp = preferences.edit();
		
		
		
		/* showcase view */
		
	       configOptions.block = false;
	       configOptions.hideOnClickOutside = false;


		// Acknowledging the guide runs ShowCaseAsynTask, which writes showcase_firstTime so the
		// guide is skipped on later launches, and shows a prompt toast.
		showcaseViews = new ShowcaseViews(this, R.layout.showcase_view_template, new ShowcaseViews.OnShowcaseAcknowledged(){

			@Override
			public void onShowCaseAcknowledged(ShowcaseView showcaseView) {
				new ShowCaseAsynTask().execute();
				Toast.makeText(TileSettings.this, "Try customizing something", Toast.LENGTH_SHORT).show();
				
			}}
			);
		
		// Guide steps play in the order added. Each names the view to highlight, title and text
		// resources and a scale, 0.75 for the radio group and 0.5 for the other steps.
		showcaseViews.addView(new ShowcaseViews.ItemViewProperties(R.id.radiogrp1, R.string.icon_visibility, R.string.icon_visibility_def, sShowCase_Scale2));
		showcaseViews.addView(new ShowcaseViews.ItemViewProperties(R.id.change_icons, R.string.icon_change, R.string.icon_change_def, sShowCase_Scale));
		showcaseViews.addView(new ShowcaseViews.ItemViewProperties(R.id.change_icons, R.string.icon_change, R.string.icon_change_def, sShowCase_Scale));
		showcaseViews.addView(new ShowcaseViews.ItemViewProperties(R.id.tile_colorpicker_img_btn, R.string.color_change, R.string.color_change_def, sShowCase_Scale));
		showcaseViews.addView(new ShowcaseViews.ItemViewProperties(R.id.custom_img, R.string.cust_img, R.string.cust_img_def, sShowCase_Scale));
		showcaseViews.addView(new ShowcaseViews.ItemViewProperties(R.id.app_binder_btn, R.string.app_bind, R.string.app_bind_def, sShowCase_Scale));
		
		// The default nil means showcase_firstTime was never written, which holds only until the
		// guide is first acknowledged.
		String first = pref.getString("showcase_firstTime", "nil");
		if(first.equals("nil"))
		{
			showcaseViews.show();
		}
		
		
		/* change layout in case of date and time setting */
		if(homeIcon!=null && homeIcon.equals("date_and_time_setting"))
		{
			// The flag is persisted rather than kept in a field, so relaunches of this screen
			// without a Homeicon extra still hide the icon and bind controls. Save, Cancel and
			// Back remove it.
			editor.putString("date_and_time_setting_button_clicked", "date_and_time_setting_true");
			editor.commit();
		}
		// getString throws ClassCastException if the key holds a non-string value; the catch
		// leaves the layout unchanged in that case.
		try
		{
			// The default 1 stands for an absent flag, which leaves both controls visible.
			String date_and_time_setting_pref = pref.getString("date_and_time_setting_button_clicked", "1");

			if(date_and_time_setting_pref.equals("date_and_time_setting_true"))
			{	
				icon_Layout.setVisibility(View.GONE);
				sAppBinder_imgbtn.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		/* change layout in case of calculator used as menu button */
		boolean menuCheck = pref.getBoolean("no_hw_menu", false);
		// The calculator tile gets this reduced layout only while the no_hw_menu preference is
		// true; with it false the calculator is edited like any other tile.
		if(homeIcon!=null && homeIcon.equals("calculator_btn")&& menuCheck )
		{	
			// Stored like the date-and-time flag, so later launches without Homeicon keep the icon
			// and bind controls hidden until Save, Cancel or Back removes it.
			editor.putString("calc_to_menu_clicked", "calc_to_menu_true");
			editor.commit();
		}
		try
		{
			// The default NOT_TRUE stands for an absent flag and leaves both controls visible.
			String calc_to_menuString = pref.getString("calc_to_menu_clicked", "NOT_TRUE");

			if(calc_to_menuString.equals("calc_to_menu_true"))
			{	icon_Layout.setVisibility(View.GONE);
				bindApp_Layout_btn.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		/* null pointer check*/
		if (homeIcon != null) {
			// This local editor shadows the field of the same name. Committing here means the read
			// of button_pref just below already returns the new tile key.
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("button_pref", homeIcon);
			editor.commit();
		}
		/*
		 * switch adapter to set icon btn image,colorpicker btn image and binded
		 * btn image.
		 */
		sPref_string = pref.getString("button_pref", homeIcon);

		// Each tile branch follows one pattern. The label prefers the staged tempAppname, then the
		// tile's saved <tile>_APP_PACKAGE_PRF name, then a fixed default. The icon shows the
		// staged built-in icon when one is staged and the tile's ListInstalledApps flag is not
		// set, else the staged bound-app icon when the flag is set, else the image currently on
		// the home-screen tile. The color button shows a staged color, else a staged crop, else a
		// copy of the tile's current background.
		if (sPref_string != null && sPref_string.equals("dialer_btn")) {
			
			// Defaults mark absent staging: Temp_Position 1111 means no built-in icon was picked
			// and temp_COLOR_CHOICE 0 means no color was picked.
			index2 = preferences.getInt("Temp_Position", 1111);
			getselctedColor = preferences.getInt("temp_COLOR_CHOICE", 0);
			// Read with NO APP SELECTED as its absent value. The later reread with 3333 runs only
			// after this check found a stored string, so it returns the same value.
			mBindingapp_Icon = preferences.getString("tempBindEncode", "NO APP SELECTED");
			mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
			sAppNameString_Dialer = pref.getString("dialer_btn_APP_PACKAGE_PRF", "NOAPPNAME");
			// A staged tempAppname outranks the tile's saved name, which in turn outranks the
			// fixed label.
			mAppname = preferences.getString("tempAppname","NOAPPNAME");
			if(!mAppname.equals("NOAPPNAME"))
			{
				appName_txt.setText(mAppname);	
			}
			else
			{
				if(!sAppNameString_Dialer.equals("NOAPPNAME"))
				{
					appName_txt.setText(sAppNameString_Dialer);
				}
				else
				{
					appName_txt.setText("Dialer");
				}
			}		
			
			// Example: Temp_Position 5 with flg_bindapp false shows mThumbIds[5]. With flg_bindapp
			// true the staged index is ignored and the bound-app icon or the home-screen image is
			// shown instead.
			if(index2 != 1111 && ListInstalledApps.flg_bindapp != true)
			{
				// The staged position must lie inside mThumbIds; an out-of-range value throws
				// here.
				sIcon_imgbtn.setImageResource(const_temp.mThumbIds[index2]);
			}
			else
			{
				// The bound icon is shown only while the tile's bind flag is true; with no
				// built-in icon staged and the flag false, the home-screen image is used.
				if(!mBindingapp_Icon.equals("NO APP SELECTED") && ListInstalledApps.flg_bindapp == true)
				{
					mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
					
					Log.d("value of app name in bunble dialer_btn_APP_PACKAGE_PRF", sAppNameString_Dialer);
					if (!mBindingapp_Icon.equals("3333")) {

						// The staged string is Base64 text for encoded image bytes;
						// decodeByteArray returns null when those bytes are not a decodable image.
						byte[] decodedString = Base64.decode(mBindingapp_Icon,
								Base64.DEFAULT);
						Bitmap decodedByte = BitmapFactory.decodeByteArray(
								decodedString, 0, decodedString.length);
						sIcon_imgbtn.setImageBitmap(decodedByte);

					}
				}
				else
				{
					// The home-screen button is a static of another class and may be null; a
					// NullPointerException from it is caught and this screen keeps its layout
					// icon. The dialer tile takes its image from sContact_imgbtn.
					try
					{
						// getDrawable hands back the home-screen button's own Drawable, so both
						// views then draw the same Drawable object.
						Drawable drawable = WP8HomeScreenFragement.sContact_imgbtn.getDrawable();
						sIcon_imgbtn.setImageDrawable(drawable);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
					
			}
			// A staged plain color wins. The value 2 is excluded here and, in this dialer branch,
			// is the only value for which a staged crop path is drawn.
			if (getselctedColor != 0 && getselctedColor !=2) {
				sColorPicker_imgbtn.setBackgroundColor(getselctedColor);
			}
			
			else if( getselctedColor ==2 && !mCropImg.equals("NOIMG") )
			{
				// Draws the staged crop file as the color button's background.
				getcropimage(mCropImg);
			}
			else
			{


				// newDrawable on the constant state gives this button its own Drawable instance
				// instead of the home-screen tile's, since one Drawable attached to two views
				// would share bounds and callback.
				Drawable drawable = WP8HomeScreenFragement.sContact_imgbtn.getBackground()
						.getConstantState().newDrawable();

				final int currentapiVersion = android.os.Build.VERSION.SDK_INT;

				// setBackground exists from API 16 on, so older releases take
				// setBackgroundDrawable; the NewApi suppression on onCreate covers the guarded
				// call.
				if(currentapiVersion >= 16)
				{
					sColorPicker_imgbtn.setBackground(drawable);
				}
				else
				{
					sColorPicker_imgbtn.setBackgroundDrawable(drawable);
				}
			}
			
			
			
		} else if (sPref_string != null && sPref_string.equals("message_btn")) {
			// Message tile: same pattern with flg_bindmsg, the saved name
			// message_btn_APP_PACKAGE_PRF and sMessage_imgbtn as image source; the label set on
			// this line is replaced by the checks below.
			appName_txt.setText("Message");
			index2 = preferences.getInt("Temp_Position", 1111);
			getselctedColor = preferences.getInt("temp_COLOR_CHOICE", 0);
			sAppNameString_Message = pref.getString("message_btn_APP_PACKAGE_PRF", "NOAPPNAME");
			mBindingapp_Icon = preferences.getString("tempBindEncode", "NO APP SELECTED");
			mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
			mAppname = preferences.getString("tempAppname", "NOAPPNAME");
			if(!mAppname.equals("NOAPPNAME"))
			{
				appName_txt.setText(mAppname);	
			}
			else
			{
				if(!sAppNameString_Message.equals("NOAPPNAME"))
				{
					appName_txt.setText(sAppNameString_Message);
				}
				else
				{
					appName_txt.setText("Message");
				}
			}
			if(index2 != 1111 && ListInstalledApps.flg_bindmsg != true)
			{
				sIcon_imgbtn.setImageResource(const_temp.mThumbIds[index2]);
			}
			else
			{
				// Same flag test as the dialer branch, here with flg_bindmsg deciding whether the
				// staged bound icon is drawn.
				if(!mBindingapp_Icon.equals("NO APP SELECTED") && ListInstalledApps.flg_bindmsg == true)
				{
					mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
					if (!mBindingapp_Icon.equals("3333")) {

						byte[] decodedString = Base64.decode(mBindingapp_Icon,
								Base64.DEFAULT);
						Bitmap decodedByte = BitmapFactory.decodeByteArray(
								decodedString, 0, decodedString.length);
						sIcon_imgbtn.setImageBitmap(decodedByte);

					}
				}
				else
				{
					try
					{
						Drawable drawable = WP8HomeScreenFragement.sMessage_imgbtn.getDrawable();
						sIcon_imgbtn.setImageDrawable(drawable);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
					
			}
			
			// Unlike the dialer branch, a staged crop path is drawn here whenever getselctedColor
			// is 0 or 2, not only for 2.
			if (getselctedColor != 0 && getselctedColor != 2) {
				sColorPicker_imgbtn.setBackgroundColor(getselctedColor);
			}
			
			else if (!mCropImg.equals("NOIMG") )
			{
				getcropimage(mCropImg);
			}
			else
			{


				Drawable drawable = WP8HomeScreenFragement.sMessage_imgbtn.getBackground()
						.getConstantState().newDrawable();

				final int currentapiVersion = android.os.Build.VERSION.SDK_INT;

				if(currentapiVersion >= 16)
				{
					sColorPicker_imgbtn.setBackground(drawable);
				}
				else
				{
					sColorPicker_imgbtn.setBackgroundDrawable(drawable);
				}
			}
			
		
		}
		
		else if (sPref_string != null && sPref_string.equals("email_btn")) {
			// Email tile: keyed by email_btn, with flg_bindmail and sEmail_imgbtn. The background
			// follows the message rule, drawing a staged crop whenever the color is 0 or 2.
			appName_txt.setText("Email");
			index2 = preferences.getInt("Temp_Position", 1111);
			getselctedColor = preferences.getInt("temp_COLOR_CHOICE", 0);
			sAppNameString_Email = pref.getString("email_btn_APP_PACKAGE_PRF", "NOAPPNAME");
			mBindingapp_Icon = preferences.getString("tempBindEncode", "NO APP SELECTED");
			mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
			mAppname = preferences.getString("tempAppname", "NOAPPNAME");
			if(!mAppname.equals("NOAPPNAME"))
			{
				appName_txt.setText(mAppname);	
			}
			else
			{
				if(!sAppNameString_Email.equals("NOAPPNAME"))
				{
					appName_txt.setText(sAppNameString_Email);
				}
				else
				{
					appName_txt.setText("Email");
				}
			}
			// flg_bindmail decides between the staged built-in icon and the staged bound icon for
			// this tile.
			if(index2 != 1111 && ListInstalledApps.flg_bindmail != true)
			{
				sIcon_imgbtn.setImageResource(const_temp.mThumbIds[index2]);
			}
			else
			{
				if(!mBindingapp_Icon.equals("NO APP SELECTED") && ListInstalledApps.flg_bindmail == true)
				{
					mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
					if (!mBindingapp_Icon.equals("3333")) {

						byte[] decodedString = Base64.decode(mBindingapp_Icon,
								Base64.DEFAULT);
						Bitmap decodedByte = BitmapFactory.decodeByteArray(
								decodedString, 0, decodedString.length);
						sIcon_imgbtn.setImageBitmap(decodedByte);

					}
				}
				else
				{
					try
					{
						Drawable drawable = WP8HomeScreenFragement.sEmail_imgbtn.getDrawable();
						sIcon_imgbtn.setImageDrawable(drawable);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
					
			}
			
			if (getselctedColor != 0 && getselctedColor != 2) {
				sColorPicker_imgbtn.setBackgroundColor(getselctedColor);
			}
			
			else if (!mCropImg.equals("NOIMG"))
			{
				getcropimage(mCropImg);
			}
			else
			{


				Drawable drawable = WP8HomeScreenFragement.sEmail_imgbtn.getBackground()
						.getConstantState().newDrawable();

				final int currentapiVersion = android.os.Build.VERSION.SDK_INT;

				if(currentapiVersion >= 16)
				{
					sColorPicker_imgbtn.setBackground(drawable);
				}
				else
				{
					sColorPicker_imgbtn.setBackgroundDrawable(drawable);
				}
			}
			
		
		}
		
		else if (sPref_string != null && sPref_string.equals("flashlight_btn")) {
			// Flashlight tile: keyed by flashlight_btn, with flg_bindflash, the name holder
			// sAppNameString_Flashlisght and sFlashlight_imgbtn as image source.
			appName_txt.setText("Flashlight");
			index2 = preferences.getInt("Temp_Position", 1111);
			getselctedColor = preferences.getInt("temp_COLOR_CHOICE", 0);
			sAppNameString_Flashlisght = pref.getString("flashlight_btn_APP_PACKAGE_PRF", "NOAPPNAME");
			mBindingapp_Icon = preferences.getString("tempBindEncode", "NO APP SELECTED");
			mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
			mAppname = preferences.getString("tempAppname", "NOAPPNAME");
			if(!mAppname.equals("NOAPPNAME"))
			{
				appName_txt.setText(mAppname);	
			}
			else
			{
				if(!sAppNameString_Flashlisght.equals("NOAPPNAME"))
				{
					appName_txt.setText(sAppNameString_Flashlisght);
				}
				else
				{
					appName_txt.setText("Flashlight");
				}
			}
			if(index2 != 1111 && ListInstalledApps.flg_bindflash != true)
			{
				sIcon_imgbtn.setImageResource(const_temp.mThumbIds[index2]);
			}
			else
			{
				if(!mBindingapp_Icon.equals("NO APP SELECTED") && ListInstalledApps.flg_bindflash == true)
				{
					mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
					if (!mBindingapp_Icon.equals("3333")) {

						byte[] decodedString = Base64.decode(mBindingapp_Icon,
								Base64.DEFAULT);
						Bitmap decodedByte = BitmapFactory.decodeByteArray(
								decodedString, 0, decodedString.length);
						sIcon_imgbtn.setImageBitmap(decodedByte);

					}
				}
				else
				{
					try
					{
						Drawable drawable = WP8HomeScreenFragement.sFlashlight_imgbtn.getDrawable();
						sIcon_imgbtn.setImageDrawable(drawable);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
					
			}
			
			if (getselctedColor != 0 && getselctedColor != 2 ) {
				sColorPicker_imgbtn.setBackgroundColor(getselctedColor);
			}
			
			else if (!mCropImg.equals("NOIMG") )
			{
				getcropimage(mCropImg);
			}
			else
			{


				Drawable drawable = WP8HomeScreenFragement.sFlashlight_imgbtn.getBackground()
						.getConstantState().newDrawable();

				final int currentapiVersion = android.os.Build.VERSION.SDK_INT;

				if(currentapiVersion >= 16)
				{
					sColorPicker_imgbtn.setBackground(drawable);
				}
				else
				{
					sColorPicker_imgbtn.setBackgroundDrawable(drawable);
				}
			}
			
		
		}
		

		else if (sPref_string != null && sPref_string.equals("browser_btn")) {

			// Browser tile: keyed by browser_btn, with flg_bindbrowser and sBrowser_imgbtn as
			// image source.
			appName_txt.setText("Browser");
			index2 = preferences.getInt("Temp_Position", 1111);
			getselctedColor = preferences.getInt("temp_COLOR_CHOICE", 0);
			sAppNameString_Browser = pref.getString("browser_btn_APP_PACKAGE_PRF", "NOAPPNAME");
			mBindingapp_Icon = preferences.getString("tempBindEncode", "NO APP SELECTED");
			mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
			mAppname = preferences.getString("tempAppname", "NOAPPNAME");
			if(!mAppname.equals("NOAPPNAME"))
			{
				appName_txt.setText(mAppname);	
			}
			else
			{
				if(!sAppNameString_Browser.equals("NOAPPNAME"))
				{
					appName_txt.setText(sAppNameString_Browser);
				}
				else
				{
					appName_txt.setText("Browser");
				}
			}
			if(index2 != 1111 && ListInstalledApps.flg_bindbrowser != true)
			{
				sIcon_imgbtn.setImageResource(const_temp.mThumbIds[index2]);
			}
			else
			{
				if(!mBindingapp_Icon.equals("NO APP SELECTED") && ListInstalledApps.flg_bindbrowser == true)
				{
					mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
					
					if (!mBindingapp_Icon.equals("3333")) {

						byte[] decodedString = Base64.decode(mBindingapp_Icon,
								Base64.DEFAULT);
						Bitmap decodedByte = BitmapFactory.decodeByteArray(
								decodedString, 0, decodedString.length);
						sIcon_imgbtn.setImageBitmap(decodedByte);

					}
				}
				else
				{
					try
					{
						Drawable drawable = WP8HomeScreenFragement.sBrowser_imgbtn.getDrawable();
						sIcon_imgbtn.setImageDrawable(drawable);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
					
			}
			
			if (getselctedColor != 0 && getselctedColor != 2) {
				sColorPicker_imgbtn.setBackgroundColor(getselctedColor);
			}
			
			else if (!mCropImg.equals("NOIMG"))
			{
				getcropimage(mCropImg);
			}
			else
			{


				Drawable drawable = WP8HomeScreenFragement.sBrowser_imgbtn.getBackground()
						.getConstantState().newDrawable();

				final int currentapiVersion = android.os.Build.VERSION.SDK_INT;

				if(currentapiVersion >= 16)
				{
					sColorPicker_imgbtn.setBackground(drawable);
				}
				else
				{
					sColorPicker_imgbtn.setBackgroundDrawable(drawable);
				}
			}
			
		
		}
		
		else if (sPref_string != null && sPref_string.equals("settings_btn")) {
			// Settings tile: keyed by settings_btn, with flg_bindsetting and sSettings_imgbtn as
			// image source.
			appName_txt.setText("Settings");
			index2 = preferences.getInt("Temp_Position", 1111);
			getselctedColor = preferences.getInt("temp_COLOR_CHOICE", 0);
			sAppNameString_Settings = pref.getString("settings_btn_APP_PACKAGE_PRF", "NOAPPNAME");
			mBindingapp_Icon = preferences.getString("tempBindEncode", "NO APP SELECTED");
			mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
			mAppname = preferences.getString("tempAppname", "NOAPPNAME");
			if(!mAppname.equals("NOAPPNAME"))
			{
				appName_txt.setText(mAppname);	
			}
			else
			{
				if(!sAppNameString_Settings.equals("NOAPPNAME"))
				{
					appName_txt.setText(sAppNameString_Settings);	
				}
				else
				{
					appName_txt.setText("Settings");
				}
			}
			if(index2 != 1111 && ListInstalledApps.flg_bindsetting != true)
			{
				sIcon_imgbtn.setImageResource(const_temp.mThumbIds[index2]);
			}
			else
			{
				if(!mBindingapp_Icon.equals("NO APP SELECTED") && ListInstalledApps.flg_bindsetting == true)
				{
					mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
					if (!mBindingapp_Icon.equals("3333")) {

						byte[] decodedString = Base64.decode(mBindingapp_Icon,
								Base64.DEFAULT);
						Bitmap decodedByte = BitmapFactory.decodeByteArray(
								decodedString, 0, decodedString.length);
						sIcon_imgbtn.setImageBitmap(decodedByte);

					}
				}
				else
				{
					try
					{
						Drawable drawable = WP8HomeScreenFragement.sSettings_imgbtn.getDrawable();
						sIcon_imgbtn.setImageDrawable(drawable);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
					
			}
			
			if (getselctedColor != 0 && getselctedColor != 2) {
				sColorPicker_imgbtn.setBackgroundColor(getselctedColor);
			}
			
			else if (!mCropImg.equals("NOIMG"))
			{
				getcropimage(mCropImg);
			}
			else
			{


				Drawable drawable = WP8HomeScreenFragement.sSettings_imgbtn.getBackground()
						.getConstantState().newDrawable();

				final int currentapiVersion = android.os.Build.VERSION.SDK_INT;

				if(currentapiVersion >= 16)
				{
					sColorPicker_imgbtn.setBackground(drawable);
				}
				else
				{
					sColorPicker_imgbtn.setBackgroundDrawable(drawable);
				}
			}

		} else if (sPref_string != null && sPref_string.equals("clock_btn")) {
			// Clock tile: keyed by clock_btn, with flg_bindalarm and sClock_imgbtn as image
			// source.
			appName_txt.setText("Clock");
			index2 = preferences.getInt("Temp_Position", 1111);
			getselctedColor = preferences.getInt("temp_COLOR_CHOICE", 0);
			sAppNameString_Clock = pref.getString("clock_btn_APP_PACKAGE_PRF", "NOAPPNAME");
			mBindingapp_Icon = preferences.getString("tempBindEncode", "NO APP SELECTED");
			mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
			mAppname = preferences.getString("tempAppname", "NOAPPNAME");
			if(!mAppname.equals("NOAPPNAME"))
			{
				appName_txt.setText(mAppname);	
			}
			else
			{
				if(!sAppNameString_Clock.equals("NOAPPNAME"))
				{
					appName_txt.setText(sAppNameString_Clock);
				}
				else
				{
					appName_txt.setText("Clock");
				}
			}
			if(index2 != 1111 && ListInstalledApps.flg_bindalarm != true)
			{
				sIcon_imgbtn.setImageResource(const_temp.mThumbIds[index2]);
			}
			else
			{
				if(!mBindingapp_Icon.equals("NO APP SELECTED") && ListInstalledApps.flg_bindalarm == true)
				{
					mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
					if (!mBindingapp_Icon.equals("3333")) {

						byte[] decodedString = Base64.decode(mBindingapp_Icon,
								Base64.DEFAULT);
						Bitmap decodedByte = BitmapFactory.decodeByteArray(
								decodedString, 0, decodedString.length);
						sIcon_imgbtn.setImageBitmap(decodedByte);

					}
				}
				else
				{
					try
					{
						Drawable drawable = WP8HomeScreenFragement.sClock_imgbtn.getDrawable();
						sIcon_imgbtn.setImageDrawable(drawable);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
					
			}
			
			if (getselctedColor != 0 && getselctedColor != 2) {
				sColorPicker_imgbtn.setBackgroundColor(getselctedColor);
			}
			
			else if (!mCropImg.equals("NOIMG") )
			{
				getcropimage(mCropImg);
			}
			else
			{


				Drawable drawable = WP8HomeScreenFragement.sClock_imgbtn.getBackground()
						.getConstantState().newDrawable();

				final int currentapiVersion = android.os.Build.VERSION.SDK_INT;

				if(currentapiVersion >= 16)
				{
					sColorPicker_imgbtn.setBackground(drawable);
				}
				else
				{
					sColorPicker_imgbtn.setBackgroundDrawable(drawable);
				}
			}
		
		
			// Rereads the clock name with NO APP SELECTED as the absent value; only the static
			// holder changes, the label drawn above stays.
			sAppNameString_Clock = pref.getString("clock_btn_APP_PACKAGE_PRF",
					"NO APP SELECTED");
		} else if (sPref_string != null && sPref_string.equals("camera_btn")) {
			// Camera tile: keyed by camera_btn, with flg_bindcamera and sCamera_imgbtn as image
			// source.
			appName_txt.setText("Camera");
			index2 = preferences.getInt("Temp_Position", 1111);
			getselctedColor = preferences.getInt("temp_COLOR_CHOICE", 0);
			sAppNameString_Camera = pref.getString("camera_btn_APP_PACKAGE_PRF", "NOAPPNAME");
			mBindingapp_Icon = preferences.getString("tempBindEncode", "NO APP SELECTED");
			mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
			mAppname = preferences.getString("tempAppname", "NOAPPNAME");
			if(!mAppname.equals("NOAPPNAME"))
			{
				appName_txt.setText(mAppname);	
			}
			else
			{
				if(!sAppNameString_Camera.equals("NOAPPNAME"))
				{
					appName_txt.setText(sAppNameString_Camera);
				}
				else
				{
					appName_txt.setText("Camera");
				}
			}
			if(index2 != 1111 && ListInstalledApps.flg_bindcamera != true)
			{
				sIcon_imgbtn.setImageResource(const_temp.mThumbIds[index2]);
			}
			else
			{
				if(!mBindingapp_Icon.equals("NO APP SELECTED") && ListInstalledApps.flg_bindcamera == true)
				{
					mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
					if (!mBindingapp_Icon.equals("3333")) {

						byte[] decodedString = Base64.decode(mBindingapp_Icon,
								Base64.DEFAULT);
						Bitmap decodedByte = BitmapFactory.decodeByteArray(
								decodedString, 0, decodedString.length);
						sIcon_imgbtn.setImageBitmap(decodedByte);

					}
				}
				else
				{
					try
					{
						Drawable drawable = WP8HomeScreenFragement.sCamera_imgbtn.getDrawable();
						sIcon_imgbtn.setImageDrawable(drawable);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
					
			}
			
			if (getselctedColor != 0 && getselctedColor != 2) {
				sColorPicker_imgbtn.setBackgroundColor(getselctedColor);
			}
			
			else if (!mCropImg.equals("NOIMG"))
			{
				getcropimage(mCropImg);
			}
			else
			{


				Drawable drawable = WP8HomeScreenFragement.sCamera_imgbtn.getBackground()
						.getConstantState().newDrawable();

				final int currentapiVersion = android.os.Build.VERSION.SDK_INT;

				if(currentapiVersion >= 16)
				{
					sColorPicker_imgbtn.setBackground(drawable);
				}
				else
				{
					sColorPicker_imgbtn.setBackgroundDrawable(drawable);
				}
			}
		
		
		} else if (sPref_string != null && sPref_string.equals("map_btn")) {
			// Map tile: keyed by map_btn, with flg_bindmap and sMap_imgbtn as image source.
			appName_txt.setText("Map");
			index2 = preferences.getInt("Temp_Position", 1111);
			getselctedColor = preferences.getInt("temp_COLOR_CHOICE", 0);
			sAppNameString_Map = pref.getString("map_btn_APP_PACKAGE_PRF", "NOAPPNAME");
			mBindingapp_Icon = preferences.getString("tempBindEncode", "NO APP SELECTED");
			mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
			mAppname = preferences.getString("tempAppname", "NOAPPNAME");
			if(!mAppname.equals("NOAPPNAME"))
			{
				appName_txt.setText(mAppname);	
			}
			else
			{
				if(!sAppNameString_Map.equals("NOAPPNAME"))
				{
					appName_txt.setText(sAppNameString_Map);
				}
				else
				{
					appName_txt.setText("Map");
				}
			}
			if(index2 != 1111 && ListInstalledApps.flg_bindmap != true)
			{
				sIcon_imgbtn.setImageResource(const_temp.mThumbIds[index2]);
			}
			else
			{
				if(!mBindingapp_Icon.equals("NO APP SELECTED") && ListInstalledApps.flg_bindmap == true)
				{
					mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
					
					if (!mBindingapp_Icon.equals("3333")) {

						byte[] decodedString = Base64.decode(mBindingapp_Icon,
								Base64.DEFAULT);
						Bitmap decodedByte = BitmapFactory.decodeByteArray(
								decodedString, 0, decodedString.length);
						sIcon_imgbtn.setImageBitmap(decodedByte);

					}
				}
				else
				{
					try
					{
						Drawable drawable = WP8HomeScreenFragement.sMap_imgbtn.getDrawable();
						sIcon_imgbtn.setImageDrawable(drawable);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
					
			}
			
			if (getselctedColor != 0 && getselctedColor != 2) {
				sColorPicker_imgbtn.setBackgroundColor(getselctedColor);
			}
			
			else if (!mCropImg.equals("NOIMG") )
			{
				getcropimage(mCropImg);
			}
			else
			{


				Drawable drawable = WP8HomeScreenFragement.sMap_imgbtn.getBackground()
						.getConstantState().newDrawable();

				final int currentapiVersion = android.os.Build.VERSION.SDK_INT;

				if(currentapiVersion >= 16)
				{
					sColorPicker_imgbtn.setBackground(drawable);
				}
				else
				{
					sColorPicker_imgbtn.setBackgroundDrawable(drawable);
				}
			}
			
		
		
		} else if (sPref_string != null && sPref_string.equals("music_btn")) {
			// Music tile: keyed by music_btn, with flg_bindmusic and sMusic_imgbtn as image
			// source.
			appName_txt.setText("Music");
			index2 = preferences.getInt("Temp_Position", 1111);
			getselctedColor = preferences.getInt("temp_COLOR_CHOICE", 0);
			sAppNameString_Music = pref.getString("music_btn_APP_PACKAGE_PRF", "NOAPPNAME");
			mBindingapp_Icon = preferences.getString("tempBindEncode", "NO APP SELECTED");
			mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
			mAppname = preferences.getString("tempAppname", "NOAPPNAME");
			if(!mAppname.equals("NOAPPNAME"))
			{
				appName_txt.setText(mAppname);	
			}	
			else
			{
				if(!sAppNameString_Music.equals("NOAPPNAME"))
				{
					appName_txt.setText(sAppNameString_Music);
				}
				else
				{
					appName_txt.setText("Music");
				}
			}
			if(index2 != 1111 && ListInstalledApps.flg_bindmusic != true)
			{
				sIcon_imgbtn.setImageResource(const_temp.mThumbIds[index2]);
			}
			else
			{
				if(!mBindingapp_Icon.equals("NO APP SELECTED") && ListInstalledApps.flg_bindmusic == true)
				{
					mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
					if (!mBindingapp_Icon.equals("3333")) {

						byte[] decodedString = Base64.decode(mBindingapp_Icon,
								Base64.DEFAULT);
						Bitmap decodedByte = BitmapFactory.decodeByteArray(
								decodedString, 0, decodedString.length);
						sIcon_imgbtn.setImageBitmap(decodedByte);

					}
				}
				else
				{
					try
					{
						Drawable drawable = WP8HomeScreenFragement.sMusic_imgbtn.getDrawable();
						sIcon_imgbtn.setImageDrawable(drawable);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
					
			}
			
			if (getselctedColor != 0 && getselctedColor != 2) {
				sColorPicker_imgbtn.setBackgroundColor(getselctedColor);
			}
			
			else if (!mCropImg.equals("NOIMG") )
			{
				getcropimage(mCropImg);
			}
			else
			{


				Drawable drawable = WP8HomeScreenFragement.sMusic_imgbtn.getBackground()
						.getConstantState().newDrawable();

				final int currentapiVersion = android.os.Build.VERSION.SDK_INT;

				if(currentapiVersion >= 16)
				{
					sColorPicker_imgbtn.setBackground(drawable);
				}
				else
				{
					sColorPicker_imgbtn.setBackgroundDrawable(drawable);
				}
			}
		
			
		} else if (sPref_string != null && sPref_string.equals("contact_btn")) {
			// The contact_btn key is labelled Gallery and uses flg_bindgallery and
			// sGallery_imgbtn; its saved name is still read from contact_btn_APP_PACKAGE_PRF.
			appName_txt.setText("Gallery");
			index2 = preferences.getInt("Temp_Position", 1111);
			getselctedColor = preferences.getInt("temp_COLOR_CHOICE", 0);
			sAppNameString_Contact = pref.getString("contact_btn_APP_PACKAGE_PRF", "NOAPPNAME");
			mBindingapp_Icon = preferences.getString("tempBindEncode", "NO APP SELECTED");
			mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
			mAppname = preferences.getString("tempAppname", "NOAPPNAME");
			if(!mAppname.equals("NOAPPNAME"))
			{
				appName_txt.setText(mAppname);	
			}
			else
			{
				if(!sAppNameString_Contact.equals("NOAPPNAME"))
				{
					appName_txt.setText(sAppNameString_Contact);
				}
				else
				{
					appName_txt.setText("Gallery");
				}
			}
			if(index2 != 1111 && ListInstalledApps.flg_bindgallery != true)
			{
				sIcon_imgbtn.setImageResource(const_temp.mThumbIds[index2]);
			}
			else
			{
				if(!mBindingapp_Icon.equals("NO APP SELECTED") && ListInstalledApps.flg_bindgallery == true)
				{
					mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
					if (!mBindingapp_Icon.equals("3333")) {

						byte[] decodedString = Base64.decode(mBindingapp_Icon,
								Base64.DEFAULT);
						Bitmap decodedByte = BitmapFactory.decodeByteArray(
								decodedString, 0, decodedString.length);
						sIcon_imgbtn.setImageBitmap(decodedByte);

					}
				}
				else
				{
					try
					{
						Drawable drawable = WP8HomeScreenFragement.sGallery_imgbtn.getDrawable();
						sIcon_imgbtn.setImageDrawable(drawable);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
					
			}
			if (getselctedColor != 0 && getselctedColor != 2) {
				sColorPicker_imgbtn.setBackgroundColor(getselctedColor);
			}
			
			else if (!mCropImg.equals("NOIMG"))
			{
				getcropimage(mCropImg);
			}
			else
			{


				Drawable drawable = WP8HomeScreenFragement.sGallery_imgbtn.getBackground()
						.getConstantState().newDrawable();

				final int currentapiVersion = android.os.Build.VERSION.SDK_INT;

				if(currentapiVersion >= 16)
				{
					sColorPicker_imgbtn.setBackground(drawable);
				}
				else
				{
					sColorPicker_imgbtn.setBackgroundDrawable(drawable);
				}
			}
			
		
		}
		else if (sPref_string != null && sPref_string.equals("date_and_time_setting")) {
			// The date-and-time tile edits only its background: icon, bind and app-detail sections
			// are hidden, and the color button starts as a copy of sDateAndTimeSetting_imgbtn's
			// background. No staged color or crop is drawn in this branch; a COLOR launch handled
			// further down can still paint a staged color.
			icon_Layout.setVisibility(View.GONE);
			appBind_Layout.setVisibility(View.GONE);
			appDetail_Layout.setVisibility(View.GONE);
			Drawable drawable = WP8HomeScreenFragement.sDateAndTimeSetting_imgbtn.getBackground()
					.getConstantState().newDrawable();

			final int currentapiVersion = android.os.Build.VERSION.SDK_INT;

			if(currentapiVersion >= 16)
			{
				sColorPicker_imgbtn.setBackground(drawable);
			}
			else
			{
				sColorPicker_imgbtn.setBackgroundDrawable(drawable);
			}
			
			// The app-detail labels are hidden as well, so no app name or detail text appears for
			// this tile.
			appDetail_txt.setVisibility(View.GONE);
			appDetailHeader_txt.setVisibility(View.GONE);
			appName_txt.setVisibility(View.GONE);
			
		}
		
		else if (sPref_string != null && sPref_string.equals("calculator_btn")) {
			// Calculator tile: keyed by calculator_btn, with flg_bindcalc and sCalculator_imgbtn
			// as image source.
			appName_txt.setText("Calculator");
			index2 = preferences.getInt("Temp_Position", 1111);
			getselctedColor = preferences.getInt("temp_COLOR_CHOICE", 0);
			sAppNameString_Calculator = pref.getString("calculator_btn_APP_PACKAGE_PRF", "NOAPPNAME");
			mBindingapp_Icon = preferences.getString("tempBindEncode", "NO APP SELECTED");
			mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
			mAppname = preferences.getString("tempAppname", "NOAPPNAME");
			if(!mAppname.equals("NOAPPNAME"))
			{
				appName_txt.setText(mAppname);	
			}	
			else
			{
				if(!sAppNameString_Calculator.equals("NOAPPNAME"))
				{
					appName_txt.setText(sAppNameString_Calculator);
				}
				else
				{
					appName_txt.setText("Calculator");
				}
			}
			if(index2 != 1111 && ListInstalledApps.flg_bindcalc != true)
			{
				sIcon_imgbtn.setImageResource(const_temp.mThumbIds[index2]);
			}
			else
			{
				if(!mBindingapp_Icon.equals("NO APP SELECTED") && ListInstalledApps.flg_bindcalc == true)
				{
					mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
					if (!mBindingapp_Icon.equals("3333")) {

						byte[] decodedString = Base64.decode(mBindingapp_Icon,
								Base64.DEFAULT);
						Bitmap decodedByte = BitmapFactory.decodeByteArray(
								decodedString, 0, decodedString.length);
						sIcon_imgbtn.setImageBitmap(decodedByte);

					}
				}
				else
				{
					try
					{
						Drawable drawable = WP8HomeScreenFragement.sCalculator_imgbtn.getDrawable();
						sIcon_imgbtn.setImageDrawable(drawable);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
					
			}
			
			if (getselctedColor != 0 && getselctedColor != 2) {
				sColorPicker_imgbtn.setBackgroundColor(getselctedColor);
			}
			
			else if (!mCropImg.equals("NOIMG") )
			{
				getcropimage(mCropImg);
			}
			else
			{


				Drawable drawable = WP8HomeScreenFragement.sCalculator_imgbtn.getBackground()
						.getConstantState().newDrawable();

				final int currentapiVersion = android.os.Build.VERSION.SDK_INT;

				if(currentapiVersion >= 16)
				{
					sColorPicker_imgbtn.setBackground(drawable);
				}
				else
				{
					sColorPicker_imgbtn.setBackgroundDrawable(drawable);
				}
			}
		

		}
		else if (sPref_string != null && sPref_string.equals("organiser_btn")) {
			// Organiser tile: keyed by organiser_btn with the label Organizer, flg_bindcalnder and
			// sOrganiser_imgbtn as image source.
			appName_txt.setText("Organizer");
			index2 = preferences.getInt("Temp_Position", 1111);
			getselctedColor = preferences.getInt("temp_COLOR_CHOICE", 0);
			sAppNameString_Organiser = pref.getString("organiser_btn_APP_PACKAGE_PRF", "NOAPPNAME");
			mBindingapp_Icon = preferences.getString("tempBindEncode", "NO APP SELECTED");
			mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
			mAppname = preferences.getString("tempAppname", "NOAPPNAME");
			if(!mAppname.equals("NOAPPNAME"))
			{
				appName_txt.setText(mAppname);	
			}	
			else
			{
				if(!sAppNameString_Organiser.equals("NOAPPNAME"))
				{
					appName_txt.setText(sAppNameString_Organiser);
				}
				else
				{
					appName_txt.setText("Organizer");
				}
			}
			if(index2 != 1111 && ListInstalledApps.flg_bindcalnder != true)
			{
				sIcon_imgbtn.setImageResource(const_temp.mThumbIds[index2]);
			}
			else
			{
				if(!mBindingapp_Icon.equals("NO APP SELECTED") && ListInstalledApps.flg_bindcalnder == true)
				{
					mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
					if (!mBindingapp_Icon.equals("3333")) {

						byte[] decodedString = Base64.decode(mBindingapp_Icon,
								Base64.DEFAULT);
						Bitmap decodedByte = BitmapFactory.decodeByteArray(
								decodedString, 0, decodedString.length);
						sIcon_imgbtn.setImageBitmap(decodedByte);

					}
				}
				else
				{
					try
					{
						Drawable drawable = WP8HomeScreenFragement.sOrganiser_imgbtn.getDrawable();
						sIcon_imgbtn.setImageDrawable(drawable);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
					
			}
			
			if (getselctedColor != 0 && getselctedColor != 2) {
				sColorPicker_imgbtn.setBackgroundColor(getselctedColor);
			}
			
			else if (!mCropImg.equals("NOIMG") )
			{
				getcropimage(mCropImg);
			}
			else
			{


				Drawable drawable = WP8HomeScreenFragement.sOrganiser_imgbtn.getBackground()
						.getConstantState().newDrawable();

				final int currentapiVersion = android.os.Build.VERSION.SDK_INT;

				if(currentapiVersion >= 16)
				{
					sColorPicker_imgbtn.setBackground(drawable);
				}
				else
				{
					sColorPicker_imgbtn.setBackgroundDrawable(drawable);
				}
			}
	
		

		}
		else if (sPref_string != null && sPref_string.equals("playstore_btn")) {
			// Play Store tile: keyed by playstore_btn, with flg_bindplystore and sPlaystore_imgbtn
			// as image source.
			appName_txt.setText("Google PlayStore");
			index2 = preferences.getInt("Temp_Position", 1111);
			getselctedColor = preferences.getInt("temp_COLOR_CHOICE", 0);
			sAppNameString_Playstore = pref.getString("playstore_btn_APP_PACKAGE_PRF", "NOAPPNAME");
			mBindingapp_Icon = preferences.getString("tempBindEncode", "NO APP SELECTED");
			mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
			mAppname = preferences.getString("tempAppname", "NOAPPNAME");
			if(!mAppname.equals("NOAPPNAME"))
			{
				appName_txt.setText(mAppname);	
			}	
			else
			{
				if(!sAppNameString_Playstore.equals("NOAPPNAME"))
				{
					appName_txt.setText(sAppNameString_Playstore);
				}
				else
				{
					appName_txt.setText("Google PlayStore");
				}
			}
			if(index2 != 1111 && ListInstalledApps.flg_bindplystore != true)
			{
				sIcon_imgbtn.setImageResource(const_temp.mThumbIds[index2]);
			}
			else
			{
				if(!mBindingapp_Icon.equals("NO APP SELECTED") && ListInstalledApps.flg_bindplystore == true)
				{
					mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
					if (!mBindingapp_Icon.equals("3333")) {

						byte[] decodedString = Base64.decode(mBindingapp_Icon,
								Base64.DEFAULT);
						Bitmap decodedByte = BitmapFactory.decodeByteArray(
								decodedString, 0, decodedString.length);
						sIcon_imgbtn.setImageBitmap(decodedByte);

					}
				}
				else
				{
					try
					{
						Drawable drawable = WP8HomeScreenFragement.sPlaystore_imgbtn.getDrawable();
						sIcon_imgbtn.setImageDrawable(drawable);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
					
			}
			
			if (getselctedColor != 0 && getselctedColor != 2) {
				sColorPicker_imgbtn.setBackgroundColor(getselctedColor);
			}
			
			else if (!mCropImg.equals("NOIMG") )
			{
				getcropimage(mCropImg);
			}
			else
			{


				Drawable drawable = WP8HomeScreenFragement.sPlaystore_imgbtn.getBackground()
						.getConstantState().newDrawable();

				final int currentapiVersion = android.os.Build.VERSION.SDK_INT;

				if(currentapiVersion >= 16)
				{
					sColorPicker_imgbtn.setBackground(drawable);
				}
				else
				{
					sColorPicker_imgbtn.setBackgroundDrawable(drawable);
				}
			}
			
		

		}
		else if (sPref_string != null && sPref_string.equals("facebook_btn")) {
			// Facebook tile: keyed by facebook_btn, with flg_bindfacebook and sFacebook_imgbtn as
			// image source.
			appName_txt.setText("Facebook");
			index2 = preferences.getInt("Temp_Position", 1111);
			getselctedColor = preferences.getInt("temp_COLOR_CHOICE", 0);
			// The saved name goes into the sAppNameString_Playstore holder, which the twitter and
			// watsapp branches also reuse; only the label drawn from it is used afterwards.
			sAppNameString_Playstore = pref.getString("facebook_btn_APP_PACKAGE_PRF", "NOAPPNAME");
			mBindingapp_Icon = preferences.getString("tempBindEncode", "NO APP SELECTED");
			mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
			mAppname = preferences.getString("tempAppname", "NOAPPNAME");
			if(!mAppname.equals("NOAPPNAME"))
			{
				appName_txt.setText(mAppname);	
			}	
			else
			{
				if(!sAppNameString_Playstore.equals("NOAPPNAME"))
				{
					appName_txt.setText(sAppNameString_Playstore);
				}
				else
				{
					appName_txt.setText("Facebook");
				}
			}
			if(index2 != 1111 && ListInstalledApps.flg_bindfacebook != true)
			{
				sIcon_imgbtn.setImageResource(const_temp.mThumbIds[index2]);
			}
			else
			{
				if(!mBindingapp_Icon.equals("NO APP SELECTED") && ListInstalledApps.flg_bindfacebook == true)
				{
					mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
					if (!mBindingapp_Icon.equals("3333")) {

						byte[] decodedString = Base64.decode(mBindingapp_Icon,
								Base64.DEFAULT);
						Bitmap decodedByte = BitmapFactory.decodeByteArray(
								decodedString, 0, decodedString.length);
						sIcon_imgbtn.setImageBitmap(decodedByte);

					}
				}
				else
				{
					try
					{
						Drawable drawable = WP8HomeScreenFragement.sFacebook_imgbtn.getDrawable();
						sIcon_imgbtn.setImageDrawable(drawable);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
					
			}
			
			if (getselctedColor != 0 && getselctedColor != 2) {
				sColorPicker_imgbtn.setBackgroundColor(getselctedColor);
			}
			
			else if (!mCropImg.equals("NOIMG") )
			{
				getcropimage(mCropImg);
			}
			else
			{


				Drawable drawable = WP8HomeScreenFragement.sFacebook_imgbtn.getBackground()
						.getConstantState().newDrawable();

				final int currentapiVersion = android.os.Build.VERSION.SDK_INT;

				if(currentapiVersion >= 16)
				{
					sColorPicker_imgbtn.setBackground(drawable);
				}
				else
				{
					sColorPicker_imgbtn.setBackgroundDrawable(drawable);
				}
			}
			
		

		}
		else if (sPref_string != null && sPref_string.equals("twitter_btn")) {
			// Twitter tile: keyed by twitter_btn, with flg_bindtwitter and sTwitter_imgbtn as
			// image source.
			appName_txt.setText("Twitter");
			index2 = preferences.getInt("Temp_Position", 1111);
			getselctedColor = preferences.getInt("temp_COLOR_CHOICE", 0);
			sAppNameString_Playstore = pref.getString("twitter_btn_APP_PACKAGE_PRF", "NOAPPNAME");
			mBindingapp_Icon = preferences.getString("tempBindEncode", "NO APP SELECTED");
			mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
			mAppname = preferences.getString("tempAppname", "NOAPPNAME");
			if(!mAppname.equals("NOAPPNAME"))
			{
				appName_txt.setText(mAppname);	
			}	
			else
			{
				if(!sAppNameString_Playstore.equals("NOAPPNAME"))
				{
					appName_txt.setText(sAppNameString_Playstore);
				}
				else
				{
					appName_txt.setText("Twitter");
				}
			}
			if(index2 != 1111 && ListInstalledApps.flg_bindtwitter != true)
			{
				sIcon_imgbtn.setImageResource(const_temp.mThumbIds[index2]);
			}
			else
			{
				if(!mBindingapp_Icon.equals("NO APP SELECTED") && ListInstalledApps.flg_bindtwitter == true)
				{
					mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
					if (!mBindingapp_Icon.equals("3333")) {

						byte[] decodedString = Base64.decode(mBindingapp_Icon,
								Base64.DEFAULT);
						Bitmap decodedByte = BitmapFactory.decodeByteArray(
								decodedString, 0, decodedString.length);
						sIcon_imgbtn.setImageBitmap(decodedByte);

					}
				}
				else
				{
					try
					{
						Drawable drawable = WP8HomeScreenFragement.sTwitter_imgbtn.getDrawable();
						sIcon_imgbtn.setImageDrawable(drawable);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
					
			}
			
			if (getselctedColor != 0 && getselctedColor != 2) {
				sColorPicker_imgbtn.setBackgroundColor(getselctedColor);
			}
			
			else if (!mCropImg.equals("NOIMG") )
			{
				getcropimage(mCropImg);
			}
			else
			{


				Drawable drawable = WP8HomeScreenFragement.sTwitter_imgbtn.getBackground()
						.getConstantState().newDrawable();

				final int currentapiVersion = android.os.Build.VERSION.SDK_INT;

				if(currentapiVersion >= 16)
				{
					sColorPicker_imgbtn.setBackground(drawable);
				}
				else
				{
					sColorPicker_imgbtn.setBackgroundDrawable(drawable);
				}
			}
			
		

		}
		else if (sPref_string != null && sPref_string.equals("watsapp_btn")) {
			// WhatsApp tile: keyed by watsapp_btn, with flg_bindwatsapp and sWatsapp_imgbtn as
			// image source.
			appName_txt.setText("Whats App");
			index2 = preferences.getInt("Temp_Position", 1111);
			getselctedColor = preferences.getInt("temp_COLOR_CHOICE", 0);
			sAppNameString_Playstore = pref.getString("watsapp_btn_APP_PACKAGE_PRF", "NOAPPNAME");
			mBindingapp_Icon = preferences.getString("tempBindEncode", "NO APP SELECTED");
			mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
			mAppname = preferences.getString("tempAppname", "NOAPPNAME");
			if(!mAppname.equals("NOAPPNAME"))
			{
				appName_txt.setText(mAppname);	
			}	
			else
			{
				if(!sAppNameString_Playstore.equals("NOAPPNAME"))
				{
					appName_txt.setText(sAppNameString_Playstore);
				}
				else
				{
					appName_txt.setText("Whats App");
				}
			}
			if(index2 != 1111 && ListInstalledApps.flg_bindwatsapp != true)
			{
				sIcon_imgbtn.setImageResource(const_temp.mThumbIds[index2]);
			}
			else
			{
				if(!mBindingapp_Icon.equals("NO APP SELECTED") && ListInstalledApps.flg_bindwatsapp == true)
				{
					mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
					if (!mBindingapp_Icon.equals("3333")) {

						byte[] decodedString = Base64.decode(mBindingapp_Icon,
								Base64.DEFAULT);
						Bitmap decodedByte = BitmapFactory.decodeByteArray(
								decodedString, 0, decodedString.length);
						sIcon_imgbtn.setImageBitmap(decodedByte);

					}
				}
				else
				{
					try
					{
						Drawable drawable = WP8HomeScreenFragement.sWatsapp_imgbtn.getDrawable();
						sIcon_imgbtn.setImageDrawable(drawable);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
					
			}
			
			if (getselctedColor != 0 && getselctedColor != 2) {
				sColorPicker_imgbtn.setBackgroundColor(getselctedColor);
			}
			
			else if (!mCropImg.equals("NOIMG") )
			{
				getcropimage(mCropImg);
			}
			else
			{


				Drawable drawable = WP8HomeScreenFragement.sWatsapp_imgbtn.getBackground()
						.getConstantState().newDrawable();

				final int currentapiVersion = android.os.Build.VERSION.SDK_INT;

				if(currentapiVersion >= 16)
				{
					sColorPicker_imgbtn.setBackground(drawable);
				}
				else
				{
					sColorPicker_imgbtn.setBackgroundDrawable(drawable);
				}
			}
			
		

		}
		
		// Runs after the tile branches because it needs sPref_string; its declared Exception is
		// caught, so a failure leaves both radio buttons unchecked.
		try
		{
			checkRadioButtonState();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// IconChooser is started without asking for a result, so nothing comes back to this
		// instance directly; a launch of this screen carrying Index=selected_icon is handled just
		// below.
		changeIcon_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iconChooser_Intent = new Intent(TileSettings.this,
						IconChooser.class);
				startActivity(iconChooser_Intent);
			}
		});

		// Extras are read after the tile branches so that a freshly picked icon overwrites
		// whatever the branch drew from older staging.
		Bundle b2 = getIntent().getExtras();
		if (b2 != null) {
			indexExtra = getIntent().getStringExtra("Index");
			if (indexExtra != null && indexExtra.equals("selected_icon")) {
				// Example: Position 3 is staged as Temp_Position 3, so Save and later relaunches
				// see it, and mThumbIds[3] is shown at once. A missing Position extra reads as 0.
				index2 = b2.getInt("Position");
				editortemp.putInt("Temp_Position", index2);
				editortemp.commit();
				Log.d("please take from preference","icon in bundle set");
				sIcon_imgbtn.setImageResource(const_temp.mThumbIds[index2]);
				// Clearing the tile's bind flag makes the built-in icon win both when later
				// launches redraw and when Save chooses between <tile>_icon_pref and
				// <tile>_btn_APP_ICON.
				if (sPref_string != null && sPref_string.equals("dialer_btn")) {
					ListInstalledApps.flg_bindapp = false;
				}
				else if (sPref_string != null && sPref_string.equals("message_btn")) {
					ListInstalledApps.flg_bindmsg = false;
				}
				else if (sPref_string != null && sPref_string.equals("email_btn")) {
					ListInstalledApps.flg_bindmail = false;
				}else if (sPref_string != null && sPref_string.equals("flashlight_btn")) {
					ListInstalledApps.flg_bindflash = false;
				}else if (sPref_string != null && sPref_string.equals("browser_btn")) {
					ListInstalledApps.flg_bindbrowser = false;
				}
				else if (sPref_string != null && sPref_string.equals("settings_btn")) {
					ListInstalledApps.flg_bindsetting = false;
				}
				else if (sPref_string != null && sPref_string.equals("clock_btn")) {
					ListInstalledApps.flg_bindalarm = false;
				}
				else if (sPref_string != null && sPref_string.equals("camera_btn")) {
					ListInstalledApps.flg_bindcamera = false;
				}
				else if (sPref_string != null && sPref_string.equals("map_btn")) {
					ListInstalledApps.flg_bindmap = false;
				}
				else if (sPref_string != null && sPref_string.equals("music_btn")) {
					ListInstalledApps.flg_bindmusic = false;
				}
				else if (sPref_string != null && sPref_string.equals("contact_btn")) {
					ListInstalledApps.flg_bindgallery = false;
				}
				else if (sPref_string != null && sPref_string.equals("calculator_btn")) {
					ListInstalledApps.flg_bindcalc = false;
				}
				else if (sPref_string != null && sPref_string.equals("organiser_btn")) {
					ListInstalledApps.flg_bindcalnder = false;
				}
				else if (sPref_string != null && sPref_string.equals("playstore_btn")) {
					ListInstalledApps.flg_bindplystore = false;
				}
				else if (sPref_string != null && sPref_string.equals("facebook_btn")) {
					ListInstalledApps.flg_bindfacebook = false;
				}
				else if (sPref_string != null && sPref_string.equals("twitter_btn")) {
					ListInstalledApps.flg_bindtwitter = false;
				}
				else if (sPref_string != null && sPref_string.equals("watsapp_btn")) {
					ListInstalledApps.flg_bindwatsapp = false;
				}
				editor.commit();
			}

		}

		// ColorPickerClass is started without asking for a result; a COLOR=selected_color extra on
		// a launch of this screen is handled below.
		sColorPicker_imgbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				colorPicker_Intent = new Intent(getApplicationContext(),
						ColorPickerClass.class);
				startActivity(colorPicker_Intent);
			}
		});

		// Runs after the tile branches, so a color staged just now replaces the crop or
		// home-screen copy drawn there; here any nonzero value, 2 included, is painted.
		if (getIntent().getExtras() != null) {
			colorExtra = getIntent().getStringExtra("COLOR");
			if (colorExtra != null && colorExtra.equals("selected_color")) {

				// Staging is re-read here so the value is current even when no tile branch ran
				// above.
				getselctedColor = preferences
						.getInt("temp_COLOR_CHOICE", 0);

				if (getselctedColor != 0) {
					sColorPicker_imgbtn
							.setBackgroundColor(getselctedColor);
				}
				// COLOR_CHOICE is read with 1 as its absent value into a static slot; Save, Cancel
				// and Back remove that key later.
				sColorPrefInt = pref.getInt("COLOR_CHOICE", 1);

			}
		}
		
		// Picking an image needs mounted external storage; without it a warning dialog is shown
		// and no picker starts.
		chooseImg_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!checkSdCard()) {
					// The dialog's only button just dismisses it, leaving the screen as it was.
					AlertDialog.Builder builder = new AlertDialog.Builder(TileSettings.this);
					builder.setIcon(R.drawable.sd_icon);
					builder.setTitle("! Warning");
					builder.setMessage("Insert Memory Card To Use Camera");
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									dialog.dismiss();

								}
							});
					builder.show();
				} else {
					if (checkSdCard()) {
						// The system gallery picker returns through onActivityResult with request
						// code 1, the only code that method handles.
						Intent intent = new Intent(Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(intent, 1);

					}
				}

			}
		});
		
		if (getIntent().getExtras() != null) {
			appCancelExtra = getIntent().getStringExtra("APP_CANCEL");
			if (appCancelExtra != null && appCancelExtra.equals("APP_cancel")) {
				
			}
		}
		if (getIntent().getExtras() != null) {
			colorCancelExtra = getIntent().getStringExtra("COLOR_CANCEL");
			if (colorCancelExtra != null && colorCancelExtra.equals("color_cancel")) {
				
				
			}
		}

		// ListInstalledApps is started without asking for a result; an APP_PACKAGE=app_package
		// launch of this screen is handled below.
		sAppBinder_imgbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				bindApp_Intent = new Intent(getApplicationContext(),
						ListInstalledApps.class);
				startActivity(bindApp_Intent);
			}
		});
		// After an app is bound, the staged bound-app icon replaces whatever the tile branch drew,
		// the tile's bind flag is set so Save stores that icon instead of a staged built-in one,
		// and the label is refreshed.
		if (getIntent().getExtras() != null) {
			appPackageExtra = getIntent().getStringExtra("APP_PACKAGE");
			if (appPackageExtra != null&& appPackageExtra.equals("app_package")) {

				
				BitmapFactory.Options o = new BitmapFactory.Options();
				
				mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
				
				// 3333 marks an absent tempBindEncode, in which case the icon drawn earlier stays.
				if (!mBindingapp_Icon.equals("3333")) {

					byte[] decodedString = Base64.decode(mBindingapp_Icon,
							Base64.DEFAULT);
					Bitmap decodedByte = BitmapFactory.decodeByteArray(
							decodedString, 0, decodedString.length);
					sIcon_imgbtn.setImageBitmap(decodedByte);

				}
				if (sPref_string != null && sPref_string.equals("dialer_btn")) {

					// The name comes from the tile's saved APP_PACKAGE_PRF key. When it is absent,
					// the label set by the tile branch stays; a name just staged wins over both.
					sAppNameString_Dialer = pref.getString("dialer_btn_APP_PACKAGE_PRF",
							"NO APP SELECTED");
					
					if(!sAppNameString_Dialer.equals("NO APP SELECTED"))
					{
						appName_txt.setText(sAppNameString_Dialer);	
					}
					// With the flag true, Save takes the bound-icon path and removes
					// dialer_icon_pref even if a built-in icon is also staged.
					ListInstalledApps.flg_bindapp = true;
				} 
				else if (sPref_string != null && sPref_string.equals("message_btn")) {
					sAppNameString_Message = pref.getString("message_btn_APP_PACKAGE_PRF",
							"NO APP SELECTED");
					if(!sAppNameString_Message.equals("NO APP SELECTED"))
					{
						appName_txt.setText(sAppNameString_Message);
					}
					ListInstalledApps.flg_bindmsg = true;
				}
				else if (sPref_string != null && sPref_string.equals("email_btn")) {
					sAppNameString_Email = pref.getString("email_btn_APP_PACKAGE_PRF",
							"NO APP SELECTED");
					if(!sAppNameString_Email.equals("NO APP SELECTED"))
					{
						appName_txt.setText(sAppNameString_Email);
					}
					ListInstalledApps.flg_bindmail = true;
				}
				else if (sPref_string != null && sPref_string.equals("flashlight_btn")) {
					sAppNameString_Flashlisght = pref.getString("flashlight_btn_APP_PACKAGE_PRF",
							"NO APP SELECTED");
					if(!sAppNameString_Flashlisght.equals("NO APP SELECTED"))
					{
						appName_txt.setText(sAppNameString_Flashlisght);
					}
					ListInstalledApps.flg_bindflash = true;
				}
				else if (sPref_string != null && sPref_string.equals("browser_btn")) {
					sAppNameString_Browser = pref.getString("browser_btn_APP_PACKAGE_PRF",
							"NO APP SELECTED");
					if(!sAppNameString_Browser.equals("NO APP SELECTED"))
					{
						appName_txt.setText(sAppNameString_Browser);
					}
					ListInstalledApps.flg_bindbrowser = true;
				}
				else if (sPref_string != null && sPref_string.equals("settings_btn")) {
					sAppNameString_Settings = pref.getString("settings_btn_APP_PACKAGE_PRF",
							"NO APP SELECTED");
					if(!sAppNameString_Settings.equals("NO APP SELECTED"))
					{
						appName_txt.setText(sAppNameString_Settings);	
					}
					ListInstalledApps.flg_bindsetting = true;
				}
				else if (sPref_string != null && sPref_string.equals("clock_btn")) {
					sAppNameString_Clock = pref.getString("clock_btn_APP_PACKAGE_PRF",
							"NO APP SELECTED");
					if(!sAppNameString_Clock.equals("NO APP SELECTED"))
					{
						appName_txt.setText(sAppNameString_Clock);	
					}
					ListInstalledApps.flg_bindalarm = true;
				}
				else if (sPref_string != null && sPref_string.equals("camera_btn")) {
					sAppNameString_Camera = pref.getString("camera_btn_APP_PACKAGE_PRF",
							"NO APP SELECTED");
					if(!sAppNameString_Camera.equals("NO APP SELECTED"))
					{
						appName_txt.setText(sAppNameString_Camera);	
					}
					ListInstalledApps.flg_bindcamera = true;
				}
				else if (sPref_string != null && sPref_string.equals("map_btn")) {
					sAppNameString_Map = pref.getString("map_btn_APP_PACKAGE_PRF",
							"NO APP SELECTED");
					if(!sAppNameString_Map.equals("NO APP SELECTED"))
					{
						appName_txt.setText(sAppNameString_Map);	
					}
					ListInstalledApps.flg_bindmap = true;
				}
				else if (sPref_string != null && sPref_string.equals("music_btn")) {
					sAppNameString_Music = pref.getString("music_btn_APP_PACKAGE_PRF",
							"NO APP SELECTED");
					if(!sAppNameString_Music.equals("NO APP SELECTED"))
					{
						appName_txt.setText(sAppNameString_Music);	
					}
					ListInstalledApps.flg_bindmusic = true;
				}
				else if (sPref_string != null && sPref_string.equals("contact_btn")) {
					sAppNameString_Contact = pref.getString("contact_btn_APP_PACKAGE_PRF",
							"NO APP SELECTED");
					if(!sAppNameString_Contact.equals("NO APP SELECTED"))
					{
						appName_txt.setText(sAppNameString_Contact);	
					}
					ListInstalledApps.flg_bindgallery = true;
				}
				else if (sPref_string != null && sPref_string.equals("calculator_btn")) {
					sAppNameString_Calculator = pref.getString("calculator_btn_APP_PACKAGE_PRF",
							"NO APP SELECTED");
					if(!sAppNameString_Calculator.equals("NO APP SELECTED"))
					{
						appName_txt.setText(sAppNameString_Calculator);	
					}
					ListInstalledApps.flg_bindcalc = true;
				}
				else if (sPref_string != null && sPref_string.equals("organiser_btn")) {
					sAppNameString_Organiser = pref.getString("organiser_btn_APP_PACKAGE_PRF",
							"NO APP SELECTED");
					if(!sAppNameString_Organiser.equals("NO APP SELECTED"))
					{
						appName_txt.setText(sAppNameString_Organiser);	
					}
					ListInstalledApps.flg_bindcalnder = true;
				}
				else if (sPref_string != null && sPref_string.equals("playstore_btn")) {
					sAppNameString_Playstore = pref.getString("playstore_btn_APP_PACKAGE_PRF",
							"NO APP SELECTED");
					if(!sAppNameString_Playstore.equals("NO APP SELECTED"))
					{
						appName_txt.setText(sAppNameString_Playstore);	
					}
					ListInstalledApps.flg_bindplystore = true;
				}
				else if (sPref_string != null && sPref_string.equals("facebook_btn")) {
					// The facebook, twitter and watsapp names are read into the
					// sAppNameString_Email holder; only the label drawn from it is used here.
					sAppNameString_Email = pref.getString("facebook_btn_APP_PACKAGE_PRF",
							"NO APP SELECTED");
					if(!sAppNameString_Email.equals("NO APP SELECTED"))
					{
						appName_txt.setText(sAppNameString_Email);	
					}
					ListInstalledApps.flg_bindfacebook = true;
				}
				else if (sPref_string != null && sPref_string.equals("twitter_btn")) {
					sAppNameString_Email = pref.getString("twitter_btn_APP_PACKAGE_PRF",
							"NO APP SELECTED");
					if(!sAppNameString_Email.equals("NO APP SELECTED"))
					{
						appName_txt.setText(sAppNameString_Email);	
					}
					ListInstalledApps.flg_bindtwitter = true;
				}
				else if (sPref_string != null && sPref_string.equals("watsapp_btn")) {
					sAppNameString_Email = pref.getString("watsapp_btn_APP_PACKAGE_PRF",
							"NO APP SELECTED");
					if(!sAppNameString_Email.equals("NO APP SELECTED"))
					{
						appName_txt.setText(sAppNameString_Email);	
					}
					ListInstalledApps.flg_bindwatsapp = true;
				}
				// The tile branch read the staged name into mAppname.
				if (!mAppname.equals("NOAPPNAME"))
				{
					appName_txt.setText(mAppname);
				}
			}
		}
	}
	
	/**
	 * Checks one of the two visibility radio buttons and shows or hides the change-icon button. A
	 * staged choice in tempPref wins over the tile's committed setting, so the screen reflects an
	 * unsaved click after a relaunch.
	 */
	public void checkRadioButtonState() throws Exception {

		// Both handles are reopened here, so the method does not rely on the fields set earlier in
		// onCreate.
		pref = PreferenceManager.getDefaultSharedPreferences(this);

		prefvisibility = getApplicationContext().getSharedPreferences(
				"tempPref", Context.MODE_PRIVATE);
		String check_visibility = prefvisibility.getString("temp_iconVisibilitystring", "NOVALUE");
		// The string marker, not the boolean, decides whether a staged choice exists, because
		// getBoolean cannot tell a stored true from its own default.
		if(!check_visibility.equals("NOVALUE"))
		{
			// The default true matters only if the marker exists without its boolean, which
			// onRadioButtonClicked never writes.
			boolean rad_dial = prefvisibility.getBoolean("temp_iconVisibility", true);
			
			// INVISIBLE hides the button but keeps its space in the layout, so nothing shifts when
			// the choice flips.
			if (rad_dial == false) {
				invisible_rad.setChecked(true);
				
				changeIcon_btn.setVisibility(View.INVISIBLE);
			} 
			else if (rad_dial == true) {
				visible_rad.setChecked(true);
				// isShown is also false when an ancestor is hidden or the view is detached, so
				// this may set VISIBLE on a button already marked VISIBLE, which changes nothing.
				if (!changeIcon_btn.isShown()) {
					changeIcon_btn.setVisibility(View.VISIBLE);
				}
			}
			
		}
		else
		{
			// With nothing staged, the committed key icon_visibility_<tile> decides, for example
			// icon_visibility_dialer here; the default true shows the icon for a tile never saved.
			// date_and_time_setting and unknown keys match no branch, so neither radio button is
			// checked.
			if (sPref_string != null && sPref_string.equals("dialer_btn")) {
				boolean rad_dial = pref.getBoolean("icon_visibility_dialer", true);
				
				if (rad_dial == false) {
					invisible_rad.setChecked(true);
					
					changeIcon_btn.setVisibility(View.INVISIBLE);
				} 
				else if (rad_dial == true) {
					visible_rad.setChecked(true);
					if (!changeIcon_btn.isShown()) {
						changeIcon_btn.setVisibility(View.VISIBLE);
					}
				}		
			} 
			else if (sPref_string != null && sPref_string.equals("message_btn")) {
				// Each remaining branch differs only in its key, icon_visibility_message here;
				// contact_btn reads icon_visibility_contact, and facebook_btn, twitter_btn and
				// watsapp_btn follow the same rule.
				boolean rad_mssg = pref.getBoolean("icon_visibility_message", true);
				
				if (rad_mssg == false) {
					invisible_rad.setChecked(true);
					
					changeIcon_btn.setVisibility(View.INVISIBLE);
				} 
				else if (rad_mssg == true) {
					visible_rad.setChecked(true);
					if (!changeIcon_btn.isShown()) {
						changeIcon_btn.setVisibility(View.VISIBLE);
					}
				}
			}
			
			else if (sPref_string != null && sPref_string.equals("email_btn")) {
				boolean rad_email = pref.getBoolean("icon_visibility_email", true);
				
				if (rad_email == false) {
					invisible_rad.setChecked(true);
					
					changeIcon_btn.setVisibility(View.INVISIBLE);
				} 
				else if (rad_email == true) {
					visible_rad.setChecked(true);
					if (!changeIcon_btn.isShown()) {
						changeIcon_btn.setVisibility(View.VISIBLE);
					}
				}
			}
			else if (sPref_string != null && sPref_string.equals("flashlight_btn")) {
				boolean rad_flash = pref.getBoolean("icon_visibility_flashlight", true);
				
				if (rad_flash == false) {
					invisible_rad.setChecked(true);
					
					changeIcon_btn.setVisibility(View.INVISIBLE);
				} 
				else if (rad_flash == true) {
					visible_rad.setChecked(true);
					if (!changeIcon_btn.isShown()) {
						changeIcon_btn.setVisibility(View.VISIBLE);
					}
				}
			}
			else if (sPref_string != null && sPref_string.equals("browser_btn")) {
				boolean rad_browser = pref.getBoolean("icon_visibility_browser", true);
				
				if (rad_browser == false) {
					invisible_rad.setChecked(true);
					
					changeIcon_btn.setVisibility(View.INVISIBLE);
				} 
				else if (rad_browser == true) {
					visible_rad.setChecked(true);
					if (!changeIcon_btn.isShown()) {
						changeIcon_btn.setVisibility(View.VISIBLE);
					}
				}
			}
			else if (sPref_string != null && sPref_string.equals("settings_btn")) {
				boolean rad_settings = pref.getBoolean("icon_visibility_settings", true);
				
				if (rad_settings == false) {
					invisible_rad.setChecked(true);
					
					changeIcon_btn.setVisibility(View.INVISIBLE);
				} 
				else if (rad_settings == true) {
					visible_rad.setChecked(true);
					if (!changeIcon_btn.isShown()) {
						changeIcon_btn.setVisibility(View.VISIBLE);
					}
				}
			}
			else if (sPref_string != null && sPref_string.equals("clock_btn")) {
				boolean rad_clock = pref.getBoolean("icon_visibility_clock", true);
				
				if (rad_clock == false) {
					invisible_rad.setChecked(true);
					
					changeIcon_btn.setVisibility(View.INVISIBLE);
				} 
				else if (rad_clock == true) {
					visible_rad.setChecked(true);
					if (!changeIcon_btn.isShown()) {
						changeIcon_btn.setVisibility(View.VISIBLE);
					}
				}
			}
			else if (sPref_string != null && sPref_string.equals("camera_btn")) {
				boolean rad_cam = pref.getBoolean("icon_visibility_camera", true);
				
				if (rad_cam == false) {
					invisible_rad.setChecked(true);
					
					changeIcon_btn.setVisibility(View.INVISIBLE);
				} 
				else if (rad_cam == true) {
					visible_rad.setChecked(true);
					if (!changeIcon_btn.isShown()) {
						changeIcon_btn.setVisibility(View.VISIBLE);
					}
				}
			}
			else if (sPref_string != null && sPref_string.equals("map_btn")) {
				boolean rad_map = pref.getBoolean("icon_visibility_map", true);
				
				if (rad_map == false) {
					invisible_rad.setChecked(true);
					
					changeIcon_btn.setVisibility(View.INVISIBLE);
				} 
				else if (rad_map == true) {
					visible_rad.setChecked(true);
					if (!changeIcon_btn.isShown()) {
						changeIcon_btn.setVisibility(View.VISIBLE);
					}
				}
			}
			
			else if (sPref_string != null && sPref_string.equals("music_btn")) {
				boolean rad_music = pref.getBoolean("icon_visibility_music", true);
				
				if (rad_music == false) {
					invisible_rad.setChecked(true);
					
					changeIcon_btn.setVisibility(View.INVISIBLE);
				} 
				else if (rad_music == true) {
					visible_rad.setChecked(true);
					if (!changeIcon_btn.isShown()) {
						changeIcon_btn.setVisibility(View.VISIBLE);
					}
				}
			}
			else if (sPref_string != null && sPref_string.equals("contact_btn")) {
				boolean rad_cont = pref.getBoolean("icon_visibility_contact", true);
				
				if (rad_cont == false) {
					invisible_rad.setChecked(true);
					
					changeIcon_btn.setVisibility(View.INVISIBLE);
				} 
				else if (rad_cont == true) {
					visible_rad.setChecked(true);
					if (!changeIcon_btn.isShown()) {
						changeIcon_btn.setVisibility(View.VISIBLE);
					}
				}
			}
			else if (sPref_string != null && sPref_string.equals("calculator_btn")) {
				boolean rad_calc = pref.getBoolean("icon_visibility_calculator", true);
				
				if (rad_calc == false) {
					invisible_rad.setChecked(true);
					
					changeIcon_btn.setVisibility(View.INVISIBLE);
				} 
				else if (rad_calc == true) {
					visible_rad.setChecked(true);
					if (!changeIcon_btn.isShown()) {
						changeIcon_btn.setVisibility(View.VISIBLE);
					}
				}
			}
			else if (sPref_string != null && sPref_string.equals("organiser_btn")) {
				boolean rad_org = pref.getBoolean("icon_visibility_organiser", true);
				
				if (rad_org == false) {
					invisible_rad.setChecked(true);
					
					changeIcon_btn.setVisibility(View.INVISIBLE);
				} 
				else if (rad_org == true) {
					visible_rad.setChecked(true);
					if (!changeIcon_btn.isShown()) {
						changeIcon_btn.setVisibility(View.VISIBLE);
					}
				}
			}
			else if (sPref_string != null && sPref_string.equals("playstore_btn")) {
				boolean rad_play = pref.getBoolean("icon_visibility_playstore", true);
				
				if (rad_play == false) {
					invisible_rad.setChecked(true);
					
					changeIcon_btn.setVisibility(View.INVISIBLE);
				} 
				else if (rad_play == true) {
					visible_rad.setChecked(true);
					if (!changeIcon_btn.isShown()) {
						changeIcon_btn.setVisibility(View.VISIBLE);
					}
				}
			}
			else if (sPref_string != null && sPref_string.equals("facebook_btn")) {
				boolean rad_play = pref.getBoolean("icon_visibility_facebook", true);
				
				if (rad_play == false) {
					invisible_rad.setChecked(true);
					
					changeIcon_btn.setVisibility(View.INVISIBLE);
				} 
				else if (rad_play == true) {
					visible_rad.setChecked(true);
					if (!changeIcon_btn.isShown()) {
						changeIcon_btn.setVisibility(View.VISIBLE);
					}
				}
			}
			else if (sPref_string != null && sPref_string.equals("twitter_btn")) {
				boolean rad_play = pref.getBoolean("icon_visibility_twitter", true);
				
				if (rad_play == false) {
					invisible_rad.setChecked(true);
					
					changeIcon_btn.setVisibility(View.INVISIBLE);
				} 
				else if (rad_play == true) {
					visible_rad.setChecked(true);
					if (!changeIcon_btn.isShown()) {
						changeIcon_btn.setVisibility(View.VISIBLE);
					}
				}
			}
			else if (sPref_string != null && sPref_string.equals("watsapp_btn")) {
				boolean rad_play = pref.getBoolean("icon_visibility_watsapp", true);
				
				if (rad_play == false) {
					invisible_rad.setChecked(true);
					
					changeIcon_btn.setVisibility(View.INVISIBLE);
				} 
				else if (rad_play == true) {
					visible_rad.setChecked(true);
					if (!changeIcon_btn.isShown()) {
						changeIcon_btn.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
	
	/**
	 * Stages an icon-visibility choice from the radio group. The boolean holds the choice and the
	 * string marker records that a choice exists; checkRadioButtonState and Save both test the
	 * marker first. Each case acts only when its button is the one now checked.
	 */
	public void onRadioButtonClicked(View view) throws Exception {
		// Is the button now checked?
		boolean checked = ((RadioButton) view).isChecked();

		// Check which radio button was clicked
		switch (view.getId()) {
		case R.id.icon_visibil:
			if (checked) {
				preferences = getApplicationContext()
						.getSharedPreferences("tempPref", Context.MODE_PRIVATE);
				editortempvisibility = preferences.edit();
				
				// Boolean and marker are written and committed together, so any reader that sees
				// the marker also finds the matching boolean.
				editortempvisibility.putBoolean("temp_iconVisibility", true);
				editortempvisibility.putString("temp_iconVisibilitystring", "true");
				editortempvisibility.commit();
				
				// A visibility change counts as an edit, so the Save button is revealed even when
				// no launch marker set it.
				save_btn.setVisibility(View.VISIBLE);
				// displays the change icon button at page.
				changeIcon_btn.setVisibility(View.VISIBLE);
				
			}
			break;
		case R.id.icon_invisibil:
			if (checked) {
				preferences = getApplicationContext()
						.getSharedPreferences("tempPref", Context.MODE_PRIVATE);
				editortempvisibility = preferences.edit();
				
				editortempvisibility.putBoolean("temp_iconVisibility", false);
				editortempvisibility.putString("temp_iconVisibilitystring", "false");
				editortempvisibility.commit();
				
				save_btn.setVisibility(View.VISIBLE);

				// hides the change icon button at page.
				changeIcon_btn.setVisibility(View.INVISIBLE);
				
			}
			break;

		}
	}

	@Override
	protected void onPause() {
		// Requests the hold-then-push-left exit animation before the superclass pause runs.
		overridePendingTransition(R.anim.hold, R.anim.push_out_to_left);
		super.onPause();
	}

	/**
	 * Set as a side effect of getOutputMediaFile1 to the Pictures/WP8LauncherCustImg directory.
	 */
	public static File mCustMediaStorageDir;

	/**
	 * Staged label read from tempAppname; the absent value differs by reader, NOAPPNAME in
	 * onCreate and NO_NAME in Save, Cancel and Back.
	 */
	private String mAppname;
	/**
	 * Staged Base64 bound-app icon from tempBindEncode, with 3333 or NO APP SELECTED as the absent
	 * value depending on the reader.
	 */
	public String mBindingapp_Icon;
	private String mBindingapp_name;
	/**
	 * Staged crop image file path from CUST_IMG_PATH_Temp, NOIMG when absent.
	 */
	private String mCropImg;
	/**
	 * Set from the crop_success extra in onResume; as a static it keeps a value from an earlier
	 * launch until a launch with extras replaces it.
	 */
	public static String cropSuccess = null;
	public static String lastExtra = null;
	public static String appCancelExtra=null;
	/**
	 * Scales passed to the guide steps; the radio-group step uses the larger 0.75.
	 */
	private static final float sShowCase_Scale = 0.5f;
	private static final float sShowCase_Scale2 = 0.75f;

	/**
	 * this method checks if Memory Card is inserted in mobile device or not.
	 * 
	 * @return sdCard
	 */
	private boolean checkSdCard() {
		// MEDIA_MOUNTED means shared storage is present with read and write access; read-only or
		// removed storage returns false.
		boolean sdCard = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		return sdCard;
	}

	/**
	 * Handles only the gallery pick started by the choose-image button. A successful pick is
	 * forwarded to CropActivity as the imageUri extra; a cancelled pick, another request code or
	 * missing data does nothing.
	 */
	@Override
	@SuppressLint("NewApi")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The null check covers a picker that reports OK without returning an Intent.
		if (requestCode == 1 && resultCode == RESULT_OK && null != data)
		{
			try {
				Uri selectedImage = data.getData();
				String iamgeuri = selectedImage.toString();
				
				// CropActivity is started, not awaited, so no result comes back to this method.
				Intent i = new Intent(this, CropActivity.class);
				i.putExtra("imageUri",selectedImage);
				startActivity(i);
			} catch (Exception e) {
			}
			catch (Error e) {
			}
		} // end of main if


	}

/**
 * Decodes an image Uri to a bitmap near targetWidth by targetHeight in two passes: measure, then
 * decode with a sample size, then scale so both sides reach at least the target. Both targets must
 * be positive because they are integer divisors. Returns null when the Uri cannot be opened or the
 * image cannot be decoded.
 */
public static Bitmap getImageFromUri(Context context, Uri uri, int targetWidth, int targetHeight, boolean isException) {
    Bitmap bitmap = null;
    ParcelFileDescriptor parcelFD;
    try {
		// Opened read-only; a missing file returns null before any decode.
		parcelFD = context.getContentResolver().openFileDescriptor(uri, "r");
	} catch (FileNotFoundException e) {
		return bitmap;
	}

    BitmapFactory.Options opts = new BitmapFactory.Options();
    // The first pass only fills outWidth and outHeight without allocating pixels, so measuring a
    // large image is cheap.
    opts.inJustDecodeBounds = true;
    // Decode only the size of the Bitmap.
    BitmapFactory.decodeFileDescriptor(parcelFD.getFileDescriptor(), null, opts);
    // Sample size uses integer division and the decoder rounds it down to a power of two. Example:
    // 3000x4000 with target 300x300 gives max(10, 13) = 13, decoded with 8 to 375x500. A target
    // larger than the image gives 0, treated as 1. isException true forces every side to shrink by
    // 32.
    opts.inJustDecodeBounds = false;
    // Sample size used to scale the original picture down towards the wanted size.
    if(isException==false)
      opts.inSampleSize = Math.max(opts.outWidth/targetWidth, opts.outHeight/targetHeight);
    else
      opts.inSampleSize = 32;

    // Decode to the Bitmap with proper inSample.
    Bitmap sampled = BitmapFactory.decodeFileDescriptor(parcelFD.getFileDescriptor(), null, opts);
    // The descriptor is closed after the second decode; a close failure is only logged and does
    // not affect the result.
    try {
      parcelFD.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    // Scale so that the smaller side fills the target while keeping the aspect ratio.
    if (sampled != null) {
      // Continuing the example, 375x500 is taller than wide, so scale = 300/375 = 0.8, width 300
      // and height ceil(500 * 0.8) = 400, which already meets the 300 target.
      int scaledWidth = sampled.getWidth();
      int scaledHeight = sampled.getHeight();
      if (scaledWidth < scaledHeight) {
        float scale = (float) targetWidth / scaledWidth;
        scaledWidth = targetWidth;
        scaledHeight = (int) Math.ceil(scaledHeight * scale);
        // A second pass runs when the first leaves the other side short. Example: sampled 100x105
        // with target 100x150 gives 100x105 first, then scale = 150/105, height 150 and width
        // ceil(142.86) = 143.
        if (scaledHeight < targetHeight) {
          scale = (float) targetHeight / scaledHeight;
          scaledHeight = targetHeight;
          scaledWidth = (int) Math.ceil(scaledWidth * scale);
        }
      } else {
        // Width at least height scales by height first. Example: 500x375 with target 300x300 gives
        // scale 0.8, height 300 and width 400.
        float scale = (float) targetHeight / scaledHeight;
        scaledHeight = targetHeight;
        scaledWidth = (int) Math.ceil(scaledWidth * scale);
        if (scaledWidth < targetWidth) {
          scale = (float) targetWidth / scaledWidth;
          scaledWidth = targetWidth;
          scaledHeight = (int) Math.ceil(scaledHeight * scale);
        }
      }
      // filter false selects nearest-neighbour scaling; this call is reached only with a non-null
      // sample.
      bitmap = Bitmap.createScaledBitmap(sampled, scaledWidth, scaledHeight, false);
      // createScaledBitmap may hand back the same instance when no scaling is needed
      if (bitmap != sampled) {
        sampled.recycle();
      }
    }
    return bitmap;
}
 
	/**
	 * Builds the per-tile PNG path under the public Pictures directory, for example
	 * custom_dialer_bg.png for dialer_btn and custom_date_and_time_bg.png for
	 * date_and_time_setting. It creates the directory when missing but not the file, and returns
	 * null when the directory cannot be made or sPref_string matches no tile.
	 */
	private static File getOutputMediaFile1() {
		File mediaFile = null;
		
		
		mCustMediaStorageDir = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					"WP8LauncherCustImg");
		
		

		if (!mCustMediaStorageDir.exists()) {
			
			// mkdirs returning false means the folder could not be created, so no path is
			// returned.
			if (!mCustMediaStorageDir.mkdirs()) {
				
				return mediaFile;
			}
		}

		if(sPref_string != null && sPref_string.equals("dialer_btn"))
		{
			mediaFile = new File(mCustMediaStorageDir.getPath() + File.separator
				+ "custom_dialer_bg" + ".png");
		}
		else if (sPref_string != null && sPref_string.equals("message_btn")) {
			mediaFile = new File(mCustMediaStorageDir.getPath() + File.separator
					+ "custom_message_bg" + ".png");
		}
		else if (sPref_string != null && sPref_string.equals("email_btn")) {
			mediaFile = new File(mCustMediaStorageDir.getPath() + File.separator
					+ "custom_email_bg" + ".png");
		}
		else if (sPref_string != null && sPref_string.equals("flashlight_btn")) {
			mediaFile = new File(mCustMediaStorageDir.getPath() + File.separator
					+ "custom_flashlight_bg" + ".png");
		}
		else if (sPref_string != null && sPref_string.equals("browser_btn")) {
			mediaFile = new File(mCustMediaStorageDir.getPath() + File.separator
					+ "custom_browser_bg" + ".png");
		}
		else if (sPref_string != null && sPref_string.equals("settings_btn")) {
			mediaFile = new File(mCustMediaStorageDir.getPath() + File.separator
					+ "custom_settings_bg" + ".png");
		}
		else if (sPref_string != null && sPref_string.equals("clock_btn")) {
			mediaFile = new File(mCustMediaStorageDir.getPath() + File.separator
					+ "custom_clock_bg" + ".png");
		}
		else if (sPref_string != null && sPref_string.equals("camera_btn")) {
			mediaFile = new File(mCustMediaStorageDir.getPath() + File.separator
					+ "custom_camera_bg" + ".png");
		}
		else if (sPref_string != null && sPref_string.equals("map_btn")) {
			mediaFile = new File(mCustMediaStorageDir.getPath() + File.separator
					+ "custom_map_bg" + ".png");
		}
		else if (sPref_string != null && sPref_string.equals("music_btn")) {
			mediaFile = new File(mCustMediaStorageDir.getPath() + File.separator
					+ "custom_music_bg" + ".png");
		}
		else if (sPref_string != null && sPref_string.equals("contact_btn")) {
			mediaFile = new File(mCustMediaStorageDir.getPath() + File.separator
					+ "custom_contact_bg" + ".png");
		}
		else if (sPref_string != null && sPref_string.equals("date_and_time_setting")) {
			mediaFile = new File(mCustMediaStorageDir.getPath() + File.separator
					+ "custom_date_and_time_bg" + ".png");
		}
		else if (sPref_string != null && sPref_string.equals("calculator_btn")) {
			mediaFile = new File(mCustMediaStorageDir.getPath() + File.separator
					+ "custom_calculator_bg" + ".png");
		}
		else if (sPref_string != null && sPref_string.equals("organiser_btn")) {
			mediaFile = new File(mCustMediaStorageDir.getPath() + File.separator
					+ "custom_organiser_bg" + ".png");
		}
		else if (sPref_string != null && sPref_string.equals("playstore_btn")) {
			mediaFile = new File(mCustMediaStorageDir.getPath() + File.separator
					+ "custom_playstore_bg" + ".png");
		}
		else if (sPref_string != null && sPref_string.equals("facebook_btn")) {
			mediaFile = new File(mCustMediaStorageDir.getPath() + File.separator
					+ "custom_facebook_bg" + ".png");
		}
		else if (sPref_string != null && sPref_string.equals("twitter_btn")) {
			mediaFile = new File(mCustMediaStorageDir.getPath() + File.separator
					+ "custom_twitter_bg" + ".png");
		}
		else if (sPref_string != null && sPref_string.equals("watsapp_btn")) {
			mediaFile = new File(mCustMediaStorageDir.getPath() + File.separator
					+ "custom_watsapp_bg" + ".png");
		}

		return mediaFile;
	}

	/**
	 * Commits showcase_firstTime off the main thread, since commit writes to disk synchronously;
	 * it goes through the activity's editor field.
	 */
	public class ShowCaseAsynTask extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {
			editor.putString("showcase_firstTime","first");
			editor.commit();
			return null;
		}
		
	}

	/**
	 * Decodes the whole image file at the given path with default options and no sampling, and
	 * sets it as the color button's background, using the same API 16 split as the tile branches.
	 */
	public void getcropimage(String image) {


		BitmapFactory.Options options = new BitmapFactory.Options(); 
		final int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// decodeFile returns null for a missing or undecodable file instead of throwing, and that
		// null is wrapped in the BitmapDrawable below.
		Bitmap bmp = BitmapFactory.decodeFile(image, options);
		if(currentapiVersion >= 16)
		{
			sColorPicker_imgbtn.setBackground(new BitmapDrawable(getResources(),bmp));
		}
		else
		{
			sColorPicker_imgbtn.setBackgroundDrawable(new BitmapDrawable(getResources(),bmp));
		}
		
		
	}
 
    /**
     * Reveals the Save button when a launch marker is set, then installs the Save and Cancel
     * handlers. setOnClickListener replaces any earlier listener, so repeated resumes leave one
     * handler per button.
     */
    @SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		// getIntent returns the intent that started this instance, since nothing here calls
		// setIntent.
		Bundle b = getIntent().getExtras();

		try {
			
			// When the launch has no extras, b is null and this call throws; the catch leaves
			// cropSuccess at its previous static value.
			if (!b.equals(null)) {
				cropSuccess = b.getString("crop_success");
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		

		// Any marker left by a returned picker, crop or bind reveals Save; the static ones may
		// still carry values from an earlier instance.
		if(indexExtra != null || colorExtra!=null || appPackageExtra !=null || lastExtra!=null || cropSuccess!=null )
		{
			save_btn.setVisibility(View.VISIBLE);
		}
		
		
		save_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Per-tile writes and the session-key cleanup below all go through this local
				// editor, which shadows the field.
				SharedPreferences.Editor editor = pref.edit();
				// Re-read at click time from button_pref, which onCreate wrote for this tile.
				sPref_string = pref.getString("button_pref", homeIcon);
				// Each tile's save branch copies staging into keys named after the tile: a
				// built-in icon into <tile>_icon_pref or a bound icon into <tile>_btn_APP_ICON, a
				// pending package into <tile>_package with the staged label in
				// <tile>_btn_APP_PACKAGE_PRF, and a nonzero color into <tile>_COLOR_CHOICE plus
				// the crop path under CUST_IMG_PATH_<TILE> when one is staged.
				if (sPref_string != null && sPref_string.equals("dialer_btn")) {
					index2 = preferences.getInt("Temp_Position", 1111);
					
					// Save reads absent staging as 3333, NOIMG and NO_NAME, unlike the NO APP
					// SELECTED and NOAPPNAME used in onCreate.
					mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
					mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
					mAppname = preferences.getString("tempAppname", "NO_NAME");
					// Example: Temp_Position 7 with flg_bindapp false stores dialer_icon_pref 7.
					// With the flag true, or no icon staged, a staged tempBindEncode is stored
					// instead and the built-in index is dropped.
					if(index2 != 1111 && ListInstalledApps.flg_bindapp != true)
					{
						editor.putInt("dialer_icon_pref", index2);
				    }
					else
					{
						if(!mBindingapp_Icon.equals("3333") )
						{
							editor.putString("dialer_btn_APP_ICON",
									mBindingapp_Icon);
							ListInstalledApps.flg_bindapp = true;
							// Removing dialer_icon_pref leaves the bound icon as the tile's only
							// stored icon choice, and the flag is set again so later screens treat
							// the tile as bound.
							editor.remove("dialer_icon_pref");
							
						}
					}
						
					// APP_PACKAGE_PRF in the default preferences carries the package of a
					// just-bound app. When present it becomes dialer_package, and the staged label
					// is stored even when it is the NO_NAME default.
					mBindingapp_name = pref.getString("APP_PACKAGE_PRF", "NO_PACKAGE");
					if(!mBindingapp_name.equals("NO_PACKAGE"))
					{
						editor.putString("dialer_package", mBindingapp_name);
						editor.putString("dialer_btn_APP_PACKAGE_PRF", mAppname);
					}
					getselctedColor = preferences.getInt(
							"temp_COLOR_CHOICE", 0);

					// Color and crop are saved only when a color is staged. Example: color 2 with
					// a staged crop path stores dialer_COLOR_CHOICE 2 and CUST_IMG_PATH_DIALER,
					// while a crop path staged with color 0 is not saved.
					if(getselctedColor !=0) 
					{
						editor.putInt("dialer_COLOR_CHOICE",
							getselctedColor);
						if(!mCropImg.equals("NOIMG"))
						{
							editor.putString("CUST_IMG_PATH_DIALER", mCropImg);
						}
						Log.d("enter save","saveinside");
					}

				} 
				else if (sPref_string != null && sPref_string.equals("message_btn")) {
					// Message tile: same steps with message_ keys, flg_bindmsg and
					// CUST_IMG_PATH_MESSAGE.
					index2 = preferences.getInt("Temp_Position", 1111);
					
					mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
					
					getselctedColor = preferences.getInt(
							"temp_COLOR_CHOICE", 0);
					mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
					mAppname = preferences.getString("tempAppname", "NO_NAME");
					if(index2 != 1111 && ListInstalledApps.flg_bindmsg != true)
					{
						editor.putInt("message_icon_pref", index2);
				    }
					else
					{
						if(!mBindingapp_Icon.equals("3333") )
						{
							editor.putString("message_btn_APP_ICON",
									mBindingapp_Icon);
							ListInstalledApps.flg_bindmsg = true;
							editor.remove("message_icon_pref");
							
						}
					}
											
						
					mBindingapp_name = pref.getString("APP_PACKAGE_PRF", "NO_PACKAGE");
					if(!mBindingapp_name.equals("NO_PACKAGE"))
					{
						editor.putString("message_package", mBindingapp_name);
						editor.putString("message_btn_APP_PACKAGE_PRF", mAppname);
					}

					if (getselctedColor != 0 ) {
						editor.putInt("message_COLOR_CHOICE",
								getselctedColor);
						if(!mCropImg.equals("NOIMG"))
						{
							editor.putString("CUST_IMG_PATH_MESSAGE", mCropImg);
						}
					}
					

				}
				
				else if (sPref_string != null && sPref_string.equals("email_btn")) {
					
					// Email tile: same steps with email_ keys, flg_bindmail and
					// CUST_IMG_PATH_EMAIL.
					mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
					
					getselctedColor = preferences.getInt(
							"temp_COLOR_CHOICE", 0);
					index2 = preferences.getInt("Temp_Position", 1111);
					mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
					mAppname = preferences.getString("tempAppname", "NO_NAME");
					if(index2 != 1111 && ListInstalledApps.flg_bindmail != true)
					{
						editor.putInt("email_icon_pref", index2);
				    }
					else
					{
						if(!mBindingapp_Icon.equals("3333") )
						{
							editor.putString("email_btn_APP_ICON",
									mBindingapp_Icon);
							ListInstalledApps.flg_bindmail = true;
							editor.remove("email_icon_pref");
							
						}
					}
											
						
					mBindingapp_name = pref.getString("APP_PACKAGE_PRF", "NO_PACKAGE");
					if(!mBindingapp_name.equals("NO_PACKAGE"))
					{
						editor.putString("email_package", mBindingapp_name);
						editor.putString("email_btn_APP_PACKAGE_PRF", mAppname);
					}

					if (getselctedColor != 0 ) {
						editor.putInt("email_COLOR_CHOICE",
								getselctedColor);
						if(!mCropImg.equals("NOIMG"))
						{
							editor.putString("CUST_IMG_PATH_EMAIL", mCropImg);
						}
					}
					
				} 
				else if (sPref_string != null && sPref_string.equals("flashlight_btn")) {
					
					// Flashlight tile: same steps with flashlight_ keys, flg_bindflash and
					// CUST_IMG_PATH_FLASHLIGHT.
					mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
					index2 = preferences.getInt("Temp_Position", 1111);
					getselctedColor = preferences.getInt(
							"temp_COLOR_CHOICE", 0);
					mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
					mAppname = preferences.getString("tempAppname", "NO_NAME");
					if(index2 != 1111 && ListInstalledApps.flg_bindflash != true)
					{
						editor.putInt("flashlight_icon_pref", index2);
				    }
					else
					{
						if(!mBindingapp_Icon.equals("3333") )
						{
							editor.putString("flashlight_btn_APP_ICON",
									mBindingapp_Icon);
							ListInstalledApps.flg_bindflash = true;
							editor.remove("flashlight_icon_pref");
							
						}
					}
											
					mBindingapp_name = pref.getString("APP_PACKAGE_PRF", "NO_PACKAGE");
					if(!mBindingapp_name.equals("NO_PACKAGE"))
					{
						editor.putString("flashlight_package", mBindingapp_name);
						editor.putString("flashlight_btn_APP_PACKAGE_PRF", mAppname);
					}

					if (getselctedColor != 0 ) {
						editor.putInt("flashlight_COLOR_CHOICE",
								getselctedColor);
						if(!mCropImg.equals("NOIMG"))
						{
							editor.putString("CUST_IMG_PATH_FLASHLIGHT", mCropImg);
						}
					}
					
				} 
				else if (sPref_string != null && sPref_string.equals("browser_btn")) {
					
					// Browser tile: same steps with browser_ keys, flg_bindbrowser and
					// CUST_IMG_PATH_BROWSER.
					mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
					getselctedColor = preferences.getInt(
							"temp_COLOR_CHOICE", 0);
					index2 = preferences.getInt("Temp_Position", 1111);
					mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
					mAppname = preferences.getString("tempAppname", "NO_NAME");
					if(index2 != 1111 && ListInstalledApps.flg_bindbrowser != true)
					{
						editor.putInt("browser_icon_pref", index2);
				    }
					else
					{
						if(!mBindingapp_Icon.equals("3333") )
						{
							editor.putString("browser_btn_APP_ICON",
									mBindingapp_Icon);
							ListInstalledApps.flg_bindbrowser = true;
							editor.remove("browser_icon_pref");
							
						}
					}
											
					mBindingapp_name = pref.getString("APP_PACKAGE_PRF", "NO_PACKAGE");
					if(!mBindingapp_name.equals("NO_PACKAGE"))
					{
						editor.putString("browser_package", mBindingapp_name);
						editor.putString("browser_btn_APP_PACKAGE_PRF", mAppname);
					}

					if (getselctedColor != 0) {
						editor.putInt("browser_COLOR_CHOICE",
								getselctedColor);
						if(!mCropImg.equals("NOIMG"))
						{
							editor.putString("CUST_IMG_PATH_BROWSER", mCropImg);
						}
					}
					
				} 
				
				
				else if (sPref_string != null && sPref_string.equals("settings_btn")) {
					
					// Settings tile: same steps with settings_ keys, flg_bindsetting and
					// CUST_IMG_PATH_SETTINGS.
					mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
					getselctedColor = preferences.getInt(
							"temp_COLOR_CHOICE", 0);
					index2 = preferences.getInt("Temp_Position", 1111);
					mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
					mAppname = preferences.getString("tempAppname", "NO_NAME");
					if(index2 != 1111 && ListInstalledApps.flg_bindsetting != true)
					{
						editor.putInt("settings_icon_pref", index2);
				    }
					else
					{
						if(!mBindingapp_Icon.equals("3333") )
						{
							editor.putString("settings_btn_APP_ICON",
									mBindingapp_Icon);
							ListInstalledApps.flg_bindsetting = true;
							editor.remove("settings_icon_pref");
							
						}
					}
											
					mBindingapp_name = pref.getString("APP_PACKAGE_PRF", "NO_PACKAGE");
					if(!mBindingapp_name.equals("NO_PACKAGE"))
					{
						editor.putString("settings_package", mBindingapp_name);
						editor.putString("settings_btn_APP_PACKAGE_PRF", mAppname);
					}

					if (getselctedColor != 0) {
						editor.putInt("settings_COLOR_CHOICE",
								getselctedColor);
						if(!mCropImg.equals("NOIMG"))
						{
							editor.putString("CUST_IMG_PATH_SETTINGS", mCropImg);
						}
					}
					
				} 
				
				else if (sPref_string != null && sPref_string.equals("clock_btn")) {
					
					// Clock tile: same steps with clock_ keys, flg_bindalarm and
					// CUST_IMG_PATH_CLOCK.
					mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
					getselctedColor = preferences.getInt(
							"temp_COLOR_CHOICE", 0);
					index2 = preferences.getInt("Temp_Position", 1111);
					mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
					mAppname = preferences.getString("tempAppname", "NO_NAME");
					if(index2 != 1111 && ListInstalledApps.flg_bindalarm != true)
					{
						editor.putInt("clock_icon_pref", index2);
				    }
					else
					{
						if(!mBindingapp_Icon.equals("3333") )
						{
							editor.putString("clock_btn_APP_ICON",
									mBindingapp_Icon);
							ListInstalledApps.flg_bindalarm = true;
							editor.remove("clock_icon_pref");
							
						}
					}
											
					mBindingapp_name = pref.getString("APP_PACKAGE_PRF", "NO_PACKAGE");
					if(!mBindingapp_name.equals("NO_PACKAGE"))
					{
						editor.putString("clock_package", mBindingapp_name);
						editor.putString("clock_btn_APP_PACKAGE_PRF", mAppname);
					}

					if (getselctedColor != 0) {
						editor.putInt("clock_COLOR_CHOICE",
								getselctedColor);
						if(!mCropImg.equals("NOIMG"))
						{
							editor.putString("CUST_IMG_PATH_CLOCK", mCropImg);
						}
					}
					

				} 
				
				else if (sPref_string != null && sPref_string.equals("camera_btn")) {
					
					// Camera tile: same steps with camera_ keys and flg_bindcamera; its color is
					// read after the package step, which gives the same value because staging is
					// untouched in between.
					mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
					
					index2 = preferences.getInt("Temp_Position", 1111);
					
					mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
					mAppname = preferences.getString("tempAppname", "NO_NAME");
					if(index2 != 1111 && ListInstalledApps.flg_bindcamera != true)
					{
						editor.putInt("camera_icon_pref", index2);
				    }
					else
					{
						if(!mBindingapp_Icon.equals("3333") )
						{
							editor.putString("camera_btn_APP_ICON",
									mBindingapp_Icon);
							ListInstalledApps.flg_bindcamera = true;
							editor.remove("camera_icon_pref");
							
						}
					}
											
					mBindingapp_name = pref.getString("APP_PACKAGE_PRF", "NO_PACKAGE");
					if(!mBindingapp_name.equals("NO_PACKAGE"))
					{
						editor.putString("camera_package", mBindingapp_name);
						editor.putString("camera_btn_APP_PACKAGE_PRF", mAppname);
					}

					getselctedColor = preferences.getInt("temp_COLOR_CHOICE", 0);

					if (getselctedColor != 0) {
						editor.putInt("camera_COLOR_CHOICE", getselctedColor);
						if(!mCropImg.equals("NOIMG"))
						{
							editor.putString("CUST_IMG_PATH_CAMERA", mCropImg);
						}
					}

				} 
				
				else if (sPref_string != null && sPref_string.equals("map_btn")) {
					
					// Map tile: same steps with map_ keys, flg_bindmap and CUST_IMG_PATH_MAP.
					mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
					index2 = preferences.getInt("Temp_Position", 1111);
					mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
					getselctedColor = preferences.getInt(
							"temp_COLOR_CHOICE", 0);
					mAppname = preferences.getString("tempAppname", "NO_NAME");
					if(index2 != 1111 && ListInstalledApps.flg_bindmap != true)
					{
						editor.putInt("map_icon_pref", index2);
				    }
					else
					{
						if(!mBindingapp_Icon.equals("3333") )
						{
							editor.putString("map_btn_APP_ICON",
									mBindingapp_Icon);
							ListInstalledApps.flg_bindmap = true;
							editor.remove("map_icon_pref");
							
						}
					}
											
					mBindingapp_name = pref.getString("APP_PACKAGE_PRF", "NO_PACKAGE");
					if(!mBindingapp_name.equals("NO_PACKAGE"))
					{
						editor.putString("map_package", mBindingapp_name);
						editor.putString("map_btn_APP_PACKAGE_PRF", mAppname);
					}

					if (getselctedColor != 0) {
						editor.putInt("map_COLOR_CHOICE",
								getselctedColor);
						if(!mCropImg.equals("NOIMG"))
						{
							editor.putString("CUST_IMG_PATH_MAP", mCropImg);
						}
					}
					

				} 
				
				else if (sPref_string != null && sPref_string.equals("music_btn")) {
					
					// Music tile: same steps with music_ keys, flg_bindmusic and
					// CUST_IMG_PATH_MUSIC.
					mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
					index2 = preferences.getInt("Temp_Position", 1111);
					
					getselctedColor = preferences.getInt(
							"temp_COLOR_CHOICE", 0);
					mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
					mAppname = preferences.getString("tempAppname", "NO_NAME");
					if(index2 != 1111 && ListInstalledApps.flg_bindmusic != true)
					{
						editor.putInt("music_icon_pref", index2);
				    }
					else
					{
						if(!mBindingapp_Icon.equals("3333") )
						{
							editor.putString("music_btn_APP_ICON",
									mBindingapp_Icon);
							ListInstalledApps.flg_bindmusic = true;
							editor.remove("music_icon_pref");
							
						}
					}
											
					mBindingapp_name = pref.getString("APP_PACKAGE_PRF", "NO_PACKAGE");
					if(!mBindingapp_name.equals("NO_PACKAGE"))
					{
						editor.putString("music_package", mBindingapp_name);
						editor.putString("music_btn_APP_PACKAGE_PRF", mAppname);
					}

					if (getselctedColor != 0) {
						editor.putInt("music_COLOR_CHOICE",
								getselctedColor);
						if(!mCropImg.equals("NOIMG"))
						{
							editor.putString("CUST_IMG_PATH_MUSIC", mCropImg);
						}
					}
				}
					

				
				else if (sPref_string != null && sPref_string.equals("contact_btn")) {
					
					// contact_btn: same steps with contact_ keys, flg_bindgallery and
					// CUST_IMG_PATH_CONTACT.
					mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
					
					index2 = preferences.getInt("Temp_Position", 1111);
					getselctedColor = preferences.getInt(
							"temp_COLOR_CHOICE", 0);
					mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
					mAppname = preferences.getString("tempAppname", "NO_NAME");
					if(index2 != 1111 && ListInstalledApps.flg_bindgallery != true)
					{
						editor.putInt("contact_icon_pref", index2);
				    }
					else
					{
						if(!mBindingapp_Icon.equals("3333") )
						{
							editor.putString("contact_btn_APP_ICON",
									mBindingapp_Icon);
							ListInstalledApps.flg_bindgallery = true;
							editor.remove("contact_icon_pref");
							
						}
					}
											
					mBindingapp_name = pref.getString("APP_PACKAGE_PRF", "NO_PACKAGE");
					if(!mBindingapp_name.equals("NO_PACKAGE"))
					{
						editor.putString("contact_package", mBindingapp_name);
						editor.putString("contact_btn_APP_PACKAGE_PRF", mAppname);
					}

					if (getselctedColor != 0) {
						editor.putInt("contact_COLOR_CHOICE",
								getselctedColor);
						if(!mCropImg.equals("NOIMG"))
						{
							editor.putString("CUST_IMG_PATH_CONTACT", mCropImg);
						}
					}
					

				} 
				else if (sPref_string != null && sPref_string.equals("calculator_btn")) {
					
					// Calculator tile: same steps with calculator_ keys, flg_bindcalc and
					// CUST_IMG_PATH_CALCULATOR.
					mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
					index2 = preferences.getInt("Temp_Position", 1111);
					getselctedColor = preferences.getInt(
							"temp_COLOR_CHOICE", 0);
					mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
					mAppname = preferences.getString("tempAppname", "NO_NAME");
					if(index2 != 1111 && ListInstalledApps.flg_bindcalc != true)
					{
						editor.putInt("calculator_icon_pref", index2);
				    }
					else
					{
						if(!mBindingapp_Icon.equals("3333") )
						{
							editor.putString("calculator_btn_APP_ICON",
									mBindingapp_Icon);
							ListInstalledApps.flg_bindcalc = true;
							editor.remove("calculator_icon_pref");
							
						}
					}
											
					mBindingapp_name = pref.getString("APP_PACKAGE_PRF", "NO_PACKAGE");
					if(!mBindingapp_name.equals("NO_PACKAGE"))
					{
						editor.putString("calculator_package", mBindingapp_name);
						editor.putString("calculator_btn_APP_PACKAGE_PRF", mAppname);
					}

					if (getselctedColor != 0) {
						editor.putInt("calculator_COLOR_CHOICE",
								getselctedColor);
						if(!mCropImg.equals("NOIMG"))
						{
							editor.putString("CUST_IMG_PATH_CALCULATOR", mCropImg);
						}
					}
					

				} 
				
				else if (sPref_string != null && sPref_string.equals("organiser_btn")) {
					
					// Organiser tile: organiser_ keys and flg_bindcalnder, with the crop path
					// stored under CUST_IMG_PATH_ORGANIZER.
					mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
					index2 = preferences.getInt("Temp_Position", 1111);
					getselctedColor = preferences.getInt(
							"temp_COLOR_CHOICE", 0);
					mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
					mAppname = preferences.getString("tempAppname", "NO_NAME");
					if(index2 != 1111 && ListInstalledApps.flg_bindcalnder != true)
					{
						editor.putInt("organiser_icon_pref", index2);
				    }
					else
					{
						if(!mBindingapp_Icon.equals("3333") )
						{
							editor.putString("organiser_btn_APP_ICON",
									mBindingapp_Icon);
							ListInstalledApps.flg_bindcalnder = true;
							editor.remove("organiser_icon_pref");
							
						}
					}
											
					mBindingapp_name = pref.getString("APP_PACKAGE_PRF", "NO_PACKAGE");
					if(!mBindingapp_name.equals("NO_PACKAGE"))
					{
						editor.putString("organiser_package", mBindingapp_name);
						editor.putString("organiser_btn_APP_PACKAGE_PRF", mAppname);
					}

					if (getselctedColor != 0) {
						editor.putInt("organiser_COLOR_CHOICE",
								getselctedColor);
						if(!mCropImg.equals("NOIMG"))
						{
							editor.putString("CUST_IMG_PATH_ORGANIZER", mCropImg);
						}
					}
					

				} 
				
				else if (sPref_string != null && sPref_string.equals("playstore_btn")) {
					
					// Play Store tile: same steps with playstore_ keys, flg_bindplystore and
					// CUST_IMG_PATH_PLAYSTORE.
					mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
					index2 = preferences.getInt("Temp_Position", 1111);
					
					getselctedColor = preferences.getInt(
							"temp_COLOR_CHOICE", 0);
					mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
					mAppname = preferences.getString("tempAppname", "NO_NAME");
					if(index2 != 1111 && ListInstalledApps.flg_bindplystore != true)
					{
						editor.putInt("playstore_icon_pref", index2);
				    }
					else
					{
						if(!mBindingapp_Icon.equals("3333") )
						{
							editor.putString("playstore_btn_APP_ICON",
									mBindingapp_Icon);
							ListInstalledApps.flg_bindplystore = true;
							editor.remove("playstore_icon_pref");
							
						}
					}
											
					mBindingapp_name = pref.getString("APP_PACKAGE_PRF", "NO_PACKAGE");
					if(!mBindingapp_name.equals("NO_PACKAGE"))
					{
						editor.putString("playstore_package", mBindingapp_name);
						editor.putString("playstore_btn_APP_PACKAGE_PRF", mAppname);
					}

					if (getselctedColor != 0) {
						editor.putInt("playstore_COLOR_CHOICE",
								getselctedColor);
						if(!mCropImg.equals("NOIMG"))
						{
							editor.putString("CUST_IMG_PATH_PLAYSTORE", mCropImg);
						}
					}
					

				} 
				else if (sPref_string != null && sPref_string.equals("facebook_btn")) {
					
					// Facebook tile: same steps with facebook_ keys, flg_bindfacebook and
					// CUST_IMG_PATH_FACEBOOK.
					mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
					
					index2 = preferences.getInt("Temp_Position", 1111);
					getselctedColor = preferences.getInt(
							"temp_COLOR_CHOICE", 0);
					mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
					mAppname = preferences.getString("tempAppname", "NO_NAME");
					if(index2 != 1111 && ListInstalledApps.flg_bindfacebook != true)
					{
						editor.putInt("facebook_icon_pref", index2);
				    }
					else
					{
						if(!mBindingapp_Icon.equals("3333") )
						{
							editor.putString("facebook_btn_APP_ICON",
									mBindingapp_Icon);
							ListInstalledApps.flg_bindfacebook = true;
							editor.remove("facebook_icon_pref");
							
						}
					}
											
					mBindingapp_name = pref.getString("APP_PACKAGE_PRF", "NO_PACKAGE");
					if(!mBindingapp_name.equals("NO_PACKAGE"))
					{
						editor.putString("facebook_package", mBindingapp_name);
						editor.putString("facebook_btn_APP_PACKAGE_PRF", mAppname);
					}

					if (getselctedColor != 0) {
						editor.putInt("facebook_COLOR_CHOICE",
								getselctedColor);
						if(!mCropImg.equals("NOIMG"))
						{
							editor.putString("CUST_IMG_PATH_FACEBOOK", mCropImg);
						}
					}
					

				} 
				
				else if (sPref_string != null && sPref_string.equals("twitter_btn")) {
					
					// Twitter tile: same steps with twitter_ keys, flg_bindtwitter and
					// CUST_IMG_PATH_TWITTER.
					mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
					
					index2 = preferences.getInt("Temp_Position", 1111);
					
					getselctedColor = preferences.getInt(
							"temp_COLOR_CHOICE", 0);
					mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
					mAppname = preferences.getString("tempAppname", "NO_NAME");
					if(index2 != 1111 && ListInstalledApps.flg_bindtwitter != true)
					{
						editor.putInt("twitter_icon_pref", index2);
				    }
					else
					{
						if(!mBindingapp_Icon.equals("3333") )
						{
							editor.putString("twitter_btn_APP_ICON",
									mBindingapp_Icon);
							ListInstalledApps.flg_bindtwitter = true;
							editor.remove("twitter_icon_pref");
							
						}
					}
											
					mBindingapp_name = pref.getString("APP_PACKAGE_PRF", "NO_PACKAGE");
					if(!mBindingapp_name.equals("NO_PACKAGE"))
					{
						editor.putString("twitter_package", mBindingapp_name);
						editor.putString("twitter_btn_APP_PACKAGE_PRF", mAppname);
					}

					if (getselctedColor != 0) {
						editor.putInt("twitter_COLOR_CHOICE",
								getselctedColor);
						if(!mCropImg.equals("NOIMG"))
						{
							editor.putString("CUST_IMG_PATH_TWITTER", mCropImg);
						}
					}
					

				} 
				
				else if (sPref_string != null && sPref_string.equals("watsapp_btn")) {
					
					// WhatsApp tile: same steps with watsapp_ keys, flg_bindwatsapp and
					// CUST_IMG_PATH_WATSAPP.
					mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
					index2 = preferences.getInt("Temp_Position", 1111);
					getselctedColor = preferences.getInt(
							"temp_COLOR_CHOICE", 0);
					mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
					mAppname = preferences.getString("tempAppname", "NO_NAME");
					if(index2 != 1111 && ListInstalledApps.flg_bindwatsapp != true)
					{
						editor.putInt("watsapp_icon_pref", index2);
				    }
					else
					{
						if(!mBindingapp_Icon.equals("3333") )
						{
							editor.putString("watsapp_btn_APP_ICON",
									mBindingapp_Icon);
							ListInstalledApps.flg_bindwatsapp = true;
							editor.remove("watsapp_icon_pref");
							
						}
					}
											
					mBindingapp_name = pref.getString("APP_PACKAGE_PRF", "NO_PACKAGE");
					if(!mBindingapp_name.equals("NO_PACKAGE"))
					{
						editor.putString("watsapp_package", mBindingapp_name);
						editor.putString("watsapp_btn_APP_PACKAGE_PRF", mAppname);
					}

					if (getselctedColor != 0) {
						editor.putInt("watsapp_COLOR_CHOICE",
								getselctedColor);
						if(!mCropImg.equals("NOIMG"))
						{
							editor.putString("CUST_IMG_PATH_WATSAPP", mCropImg);
						}
					}					

				} 
				
				// Commits the per-tile writes before the cleanup below. date_and_time_setting has
				// no branch above, so none of its staged values are stored.
				editor.commit();
				editortemp.commit();
				// Session keys are dropped: without button_pref a later launch depends on its
				// Homeicon extra, and the date-and-time and calculator-menu layout flags stop
				// applying.
				editor.remove("COLOR_CHOICE");
				editor.remove("icon_pref");
				editor.remove("button_pref");
				editor.remove("date_and_time_setting_button_clicked");
				editor.remove("calc_to_menu_clicked");
				
				// The pending package is cleared only after the tile branch copied it, so it is
				// not attached to the next tile edited.
				mBindingapp_name = pref.getString("APP_PACKAGE_PRF", "NO_PACKAGE");
				if(!mBindingapp_name.equals("NO_PACKAGE"))
				{
					
					editor.remove("APP_PACKAGE_PRF");
				}
				
				editor.commit();
				

				// Staging is cleared after saving so the next tile edit starts clean; each key is
				// removed only when it holds a non-absent value.
				getselctedColor = preferences.getInt("temp_COLOR_CHOICE", 0);
				index = preferences.getInt("Temp_Position", 1111);
				mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
				mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
				mAppname = preferences.getString("tempAppname", "NO_NAME");
				if(index2 != 1111)
				{
					editortemp.remove("Temp_Position");
				}
				int color_to_compare = 0;
				if(getselctedColor != color_to_compare)
				{
					editortemp.remove("temp_COLOR_CHOICE");
				}
				if(!mBindingapp_Icon.equals("3333") )
				{
					editortemp.remove("tempBindEncode");
				}
				if(!mCropImg.equals("NOIMG"))
				{
					editortemp.remove("CUST_IMG_PATH_Temp");
				}
				if(!mAppname.equals("NO_NAME"))
				{
					editortemp.remove("tempAppname");
				}
								
				editortemp.commit();
				
				
				
				// The visibility choice is written last and only when the string marker shows one
				// was staged; otherwise icon_visibility_<tile> keeps its committed value.
				preferences = getApplicationContext()
						.getSharedPreferences("tempPref", Context.MODE_PRIVATE);
				// dialer_btn copies the staged boolean into icon_visibility_dialer; the following
				// branches do the same for their own icon_visibility_<tile> key.
				if (sPref_string != null && sPref_string.equals("dialer_btn")) {
					
					String check_visibility = preferences.getString("temp_iconVisibilitystring", "NOVALUE");
					if(!check_visibility.equals("NOVALUE"))
					{
						editor = pref.edit();
						boolean checkvisibility;
						
						checkvisibility = preferences.getBoolean("temp_iconVisibility", true);
						
						if(checkvisibility == false)
						{
						
							editor.putBoolean("icon_visibility_dialer", false);	
						
						}
						else
						{
							editor.putBoolean("icon_visibility_dialer", true);
							
						}
						
					
						editor.commit();
					}	
						
				}
				else if (sPref_string != null && sPref_string.equals("message_btn")) {
					
					String check_visibility = preferences.getString("temp_iconVisibilitystring", "NOVALUE");
					if(!check_visibility.equals("NOVALUE"))
					{
						editor = pref.edit();
						boolean checkvisibility;
					
						checkvisibility = preferences.getBoolean("temp_iconVisibility", true);
						
						if(checkvisibility == false)
						{
						
							editor.putBoolean("icon_visibility_message", false);	
						
						}
						else
						{
							editor.putBoolean("icon_visibility_message", true);
							
						}
						
					
						editor.commit();
					}	
						
				}
				else if (sPref_string != null && sPref_string.equals("email_btn")) {
					
					String check_visibility = preferences.getString("temp_iconVisibilitystring", "NOVALUE");
					if(!check_visibility.equals("NOVALUE"))
					{
						editor = pref.edit();
						boolean checkvisibility;
					
						checkvisibility = preferences.getBoolean("temp_iconVisibility", true);
						
						if(checkvisibility == false)
						{
						
							editor.putBoolean("icon_visibility_email", false);	
						
						}
						else
						{
							editor.putBoolean("icon_visibility_email", true);
							
						}
						
					
						editor.commit();
					}	
						
				}
				else if (sPref_string != null && sPref_string.equals("flashlight_btn")) {
		
					
					String check_visibility = preferences.getString("temp_iconVisibilitystring", "NOVALUE");
					if(!check_visibility.equals("NOVALUE"))
					{
						editor = pref.edit();
						boolean checkvisibility;
					
						// This branch reads with default false while the others use true; because
						// the marker and the boolean are always written together, the default only
						// matters if the boolean is missing.
						checkvisibility = preferences.getBoolean("temp_iconVisibility", false);
						
						if(checkvisibility)
						{
						
							editor.putBoolean("icon_visibility_flashlight", true);	
						
						}
						else
						{
							editor.putBoolean("icon_visibility_flashlight", false);
							
						}
						
					
						editor.commit();
					}	
						
				}
				else if (sPref_string != null && sPref_string.equals("browser_btn")) {
	
					
					String check_visibility = preferences.getString("temp_iconVisibilitystring", "NOVALUE");
					if(!check_visibility.equals("NOVALUE"))
					{
						editor = pref.edit();
						boolean checkvisibility;
					
						checkvisibility = preferences.getBoolean("temp_iconVisibility", true);
						
						if(checkvisibility == false)
						{
						
							editor.putBoolean("icon_visibility_browser", false);	
						
						}
						else
						{
							editor.putBoolean("icon_visibility_browser", true);
							
						}
						
					
						editor.commit();
					}	
						
				}
				else if (sPref_string != null && sPref_string.equals("settings_btn")) {
	
					
					String check_visibility = preferences.getString("temp_iconVisibilitystring", "NOVALUE");
					if(!check_visibility.equals("NOVALUE"))
					{	
						editor = pref.edit();
						boolean checkvisibility;
					
						checkvisibility = preferences.getBoolean("temp_iconVisibility", true);
						
						if(checkvisibility == false)
						{
						
							editor.putBoolean("icon_visibility_settings", false);	
						
						}
						else
						{
							editor.putBoolean("icon_visibility_settings", true);
							
						}
						
					
						editor.commit();
					}	
						
				}
				else if (sPref_string != null && sPref_string.equals("clock_btn")) {
				
					
					String check_visibility = preferences.getString("temp_iconVisibilitystring", "NOVALUE");
					if(!check_visibility.equals("NOVALUE"))
					{
						editor = pref.edit();
						boolean checkvisibility;
					
						checkvisibility = preferences.getBoolean("temp_iconVisibility", true);
						
						if(checkvisibility == false)
						{
						
							editor.putBoolean("icon_visibility_clock", false);	
						
						}
						else
						{
							editor.putBoolean("icon_visibility_clock", true);
							
						}
						
					
						editor.commit();
					}	
						
				}
				else if (sPref_string != null && sPref_string.equals("camera_btn")) {
						
					
					String check_visibility = preferences.getString("temp_iconVisibilitystring", "NOVALUE");
					if(!check_visibility.equals("NOVALUE"))
					{
						editor = pref.edit();
						boolean checkvisibility;
					
						checkvisibility = preferences.getBoolean("temp_iconVisibility", true);
						
						if(checkvisibility == false)
						{
						
							editor.putBoolean("icon_visibility_camera", false);	
						
						}
						else
						{
							editor.putBoolean("icon_visibility_camera", true);
							
						}
						
					
						editor.commit();
					}	
						
				}
				else if (sPref_string != null && sPref_string.equals("map_btn")) {
				
					
					String check_visibility = preferences.getString("temp_iconVisibilitystring", "NOVALUE");
					if(!check_visibility.equals("NOVALUE"))
					{
						editor = pref.edit();
						boolean checkvisibility;
					
						checkvisibility = preferences.getBoolean("temp_iconVisibility", true);
						
						if(checkvisibility == false)
						{
						
							editor.putBoolean("icon_visibility_map", false);	
						
						}
						else
						{
							editor.putBoolean("icon_visibility_map", true);
							
						}
						
					
						editor.commit();
					}	
						
				}
				else if (sPref_string != null && sPref_string.equals("music_btn")) {
				
					
					String check_visibility = preferences.getString("temp_iconVisibilitystring", "NOVALUE");
					if(!check_visibility.equals("NOVALUE"))
					{
						editor = pref.edit();
						boolean checkvisibility;
					
						checkvisibility = preferences.getBoolean("temp_iconVisibility", true);
						
						if(checkvisibility == false)
						{
						
							editor.putBoolean("icon_visibility_music", false);	
						
						}
						else
						{
							editor.putBoolean("icon_visibility_music", true);
							
						}
						
					
						editor.commit();
					}	
						
				}
				else if (sPref_string != null && sPref_string.equals("contact_btn")) {
				
					
					String check_visibility = preferences.getString("temp_iconVisibilitystring", "NOVALUE");
					if(!check_visibility.equals("NOVALUE"))
					{
						editor = pref.edit();
						boolean checkvisibility;
					
						checkvisibility = preferences.getBoolean("temp_iconVisibility", true);
						
						if(checkvisibility == false)
						{
						
							editor.putBoolean("icon_visibility_contact", false);	
						
						}
						else
						{
							editor.putBoolean("icon_visibility_contact", true);
							
						}
						
					
						editor.commit();
					}	
						
				}
				else if (sPref_string != null && sPref_string.equals("calculator_btn")) {
				
					
					String check_visibility = preferences.getString("temp_iconVisibilitystring", "NOVALUE");
					if(!check_visibility.equals("NOVALUE"))
					{
						editor = pref.edit();
						boolean checkvisibility;
					
						checkvisibility = preferences.getBoolean("temp_iconVisibility", true);
						
						if(checkvisibility == false)
						{
						
							editor.putBoolean("icon_visibility_calculator", false);	
						
						}
						else
						{
							editor.putBoolean("icon_visibility_calculator", true);
							
						}
						
					
						editor.commit();
					}	
						
				}
				else if (sPref_string != null && sPref_string.equals("organiser_btn")) {
			
					
					String check_visibility = preferences.getString("temp_iconVisibilitystring", "NOVALUE");
					if(!check_visibility.equals("NOVALUE"))
					{
						editor = pref.edit();
						boolean checkvisibility;
					
						checkvisibility = preferences.getBoolean("temp_iconVisibility", true);
						
						if(checkvisibility == false)
						{
						
							editor.putBoolean("icon_visibility_organiser", false);	
						
						}
						else
						{
							editor.putBoolean("icon_visibility_organiser", true);
							
						}
						
					
						editor.commit();
					}	
						
				}
				else if (sPref_string != null && sPref_string.equals("playstore_btn")) {
				
					
					String check_visibility = preferences.getString("temp_iconVisibilitystring", "NOVALUE");
					if(!check_visibility.equals("NOVALUE"))
					{
						editor = pref.edit();
						boolean checkvisibility;
					
						checkvisibility = preferences.getBoolean("temp_iconVisibility", true);
						
						if(checkvisibility == false)
						{
						
							editor.putBoolean("icon_visibility_playstore", false);	
						
						}
						else
						{
							editor.putBoolean("icon_visibility_playstore", true);
							
						}
						
					
						editor.commit();
					}	
						
				}
				else if (sPref_string != null && sPref_string.equals("facebook_btn")) {
		
					
					String check_visibility = preferences.getString("temp_iconVisibilitystring", "NOVALUE");
					if(!check_visibility.equals("NOVALUE"))
					{
						editor = pref.edit();
						boolean checkvisibility;
					
						checkvisibility = preferences.getBoolean("temp_iconVisibility", true);
						
						if(checkvisibility == false)
						{
						
							editor.putBoolean("icon_visibility_facebook", false);	
						
						}
						else
						{
							editor.putBoolean("icon_visibility_facebook", true);
							
						}
						
					
						editor.commit();
					}	
						
				}
				else if (sPref_string != null && sPref_string.equals("twitter_btn")) {
				
					
					String check_visibility = preferences.getString("temp_iconVisibilitystring", "NOVALUE");
					if(!check_visibility.equals("NOVALUE"))
					{
						editor = pref.edit();
						boolean checkvisibility;
					
						checkvisibility = preferences.getBoolean("temp_iconVisibility", true);
						
						if(checkvisibility == false)
						{
						
							editor.putBoolean("icon_visibility_twitter", false);	
						
						}
						else
						{
							editor.putBoolean("icon_visibility_twitter", true);
							
						}
						
					
						editor.commit();
					}	
						
				}
				else if (sPref_string != null && sPref_string.equals("watsapp_btn")) {
					
					String check_visibility = preferences.getString("temp_iconVisibilitystring", "NOVALUE");
					if(!check_visibility.equals("NOVALUE"))
					{
						editor = pref.edit();
						boolean checkvisibility;
					
						checkvisibility = preferences.getBoolean("temp_iconVisibility", true);
						
						if(checkvisibility == false)
						{
						
							editor.putBoolean("icon_visibility_watsapp", false);	
						
						}
						else
						{
							editor.putBoolean("icon_visibility_watsapp", true);
							
						}
						
					
						editor.commit();
					}	
						
				}
				
				// Staged visibility is removed only after the per-tile copy above has read it.
				editortemp.remove("temp_iconVisibility");
				editortemp.remove("temp_iconVisibilitystring");
				editortemp.commit();
				// Returns to the launcher activity and finishes this one so it does not stay on
				// the back stack.
				backToHomescreen_Intent = new Intent(
						TileSettings.this, WP8LauncherActivity.class);
				startActivity(backToHomescreen_Intent);
				finish();
				Toast.makeText(TileSettings.this, "Tile Settings Saved", Toast.LENGTH_SHORT).show();
			}
		});
		
		// Discards the edit: restores the tile's bind flag where picking a built-in icon had
		// cleared it, resets the date-and-time tile's home-screen background, clears all staging
		// and session keys, and returns to the launcher without saving.
		cancel_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d("call cancel","cancel");
				if (sPref_string != null && sPref_string.equals("dialer_btn")) {
					
					// Only the dialer branch re-reads Temp_Position; the other branches test
					// index2 as last assigned by onCreate or Save.
					index2 = preferences.getInt("Temp_Position", 1111);

					if(index2 != 1111 && ListInstalledApps.flg_bindapp != true)
					{
						// With a built-in icon staged, the bind flag clear and no dialer_icon_pref
						// saved, the flag is set back to true. A saved index of 0 reads the same
						// as no saved index here.
						if(pref.getInt("dialer_icon_pref", 0)==0)
						{
							ListInstalledApps.flg_bindapp  = true;	
						}
				     }
					
						
					}
					
					
				    
					else if (sPref_string != null && sPref_string.equals("message_btn")) {
						
						if(index2 != 1111 && ListInstalledApps.flg_bindmsg != true)
						{
							 if(pref.getInt("message_icon_pref", 0)==0)
								{
									ListInstalledApps.flg_bindmsg = true;
								}
					    }
						
					}
					else if (sPref_string != null && sPref_string.equals("date_and_time_setting")) 
				    {
						// The home-screen button is reset directly: its background is cleared
						// first, then a stored color other than 0 or 2 is painted, else the
						// time_bg1 drawable.
						if (android.os.Build.VERSION.SDK_INT >= 16) 
					    {
					    	WP8HomeScreenFragement.sDateAndTimeSetting_imgbtn.setBackground(null);
					    	
					    } 
					    else
					    {
					    	WP8HomeScreenFragement.sDateAndTimeSetting_imgbtn.setBackgroundDrawable(null);
					    }
						if (sDateAndTimeSettingColorPrefInt != 2 && sDateAndTimeSettingColorPrefInt != 0) 
					    {
							WP8HomeScreenFragement.sDateAndTimeSetting_imgbtn.setBackgroundColor(sDateAndTimeSettingColorPrefInt);
					    }
						else
						{
							WP8HomeScreenFragement.sDateAndTimeSetting_imgbtn.setBackgroundResource(R.drawable.time_bg1);
						}
						
						
				   }
					
					
					else if (sPref_string != null && sPref_string.equals("email_btn")) {
						if(index2 != 1111 && ListInstalledApps.flg_bindmail != true)
						{
							if(pref.getInt("email_icon_pref", 0)==0)
							{
								ListInstalledApps.flg_bindmail = true;
							}
					    }
						
					}
					else if (sPref_string != null && sPref_string.equals("flashlight_btn")) {
						if(index2 != 1111 && ListInstalledApps.flg_bindflash != true)
						{
							if(pref.getInt("flashlight_icon_pref", 0)==0)
							{
								ListInstalledApps.flg_bindflash = true;	
							}
					    }
						
					}
					else if (sPref_string != null && sPref_string.equals("browser_btn")) {
						if(index2 != 1111 && ListInstalledApps.flg_bindbrowser != true)
						{
							if(pref.getInt("browser_icon_pref", 0)==0)
							{
								ListInstalledApps.flg_bindbrowser = true;	
							}
					    }
						
					}
					else if (sPref_string != null && sPref_string.equals("settings_btn")) {
						if(index2 != 1111 && ListInstalledApps.flg_bindsetting != true)
						{
							if(pref.getInt("settings_icon_pref", 0)==0)
							{
								ListInstalledApps.flg_bindsetting = true;	
							}
					    }
						
					}
					else if (sPref_string != null && sPref_string.equals("clock_btn")) {
						if(index2 != 1111 && ListInstalledApps.flg_bindalarm != true)
						{
							if(pref.getInt("clock_icon_pref", 0)==0)
							{
								ListInstalledApps.flg_bindalarm = true;	
							}
					    }
						
					}
					else if (sPref_string != null && sPref_string.equals("camera_btn")) {
						if(index2 != 1111 && ListInstalledApps.flg_bindcamera != true)
						{
							if(pref.getInt("camera_icon_pref", 0)==0)
							{
								ListInstalledApps.flg_bindcamera = true;	
							}
					    }
						
					}
					else if (sPref_string != null && sPref_string.equals("contact_btn")) {
						if(index2 != 1111 && ListInstalledApps.flg_bindgallery != true)
						{
							if(pref.getInt("contact_icon_pref", 0)==0)
							{
								ListInstalledApps.flg_bindgallery = true;	
							}
					    }
						
					}
					else if (sPref_string != null && sPref_string.equals("music_btn")) {
						if(index2 != 1111 && ListInstalledApps.flg_bindmusic != true)
						{
							if(pref.getInt("music_icon_pref", 0)==0)
							{
								ListInstalledApps.flg_bindmusic = true;	
							}
					    }
						
					}
					
					else if (sPref_string != null && sPref_string.equals("organiser_btn")) {
						if(index2 != 1111 && ListInstalledApps.flg_bindcalnder != true)
						{
							if(pref.getInt("organiser_icon_pref", 0)==0)
							{
								ListInstalledApps.flg_bindcalnder = true;	
							}
					    }
						
					}
					else if (sPref_string != null && sPref_string.equals("playstore_btn")) {
						if(index2 != 1111 && ListInstalledApps.flg_bindplystore != true)
						{
							if(pref.getInt("playstore_icon_pref", 0)==0)
							{
								ListInstalledApps.flg_bindplystore = true;	
							}
					    }
						
					}
					else if (sPref_string != null && sPref_string.equals("facebook_btn")) {
						if(index2 != 1111 && ListInstalledApps.flg_bindfacebook != true)
						{
							if(pref.getInt("facebook_icon_pref", 0)==0)
							{
								ListInstalledApps.flg_bindfacebook = true;	
							}
					    }
						
					}
					else if (sPref_string != null && sPref_string.equals("twitter_btn")) {
						if(index2 != 1111 && ListInstalledApps.flg_bindtwitter != true)
						{
							if(pref.getInt("twitter_icon_pref", 0)==0)
							{
								ListInstalledApps.flg_bindtwitter = true;	
							}
					    }
						
					}
					else if (sPref_string != null && sPref_string.equals("watsapp_btn")) {
						if(index2 != 1111 && ListInstalledApps.flg_bindwatsapp != true)
						{
							if(pref.getInt("watsapp_icon_pref", 0)==0)
							{
								ListInstalledApps.flg_bindwatsapp = true;	
							}
					    }
						
					}
					
					
						// Every staging key is read and, where it holds a non-absent value,
						// removed, so a later edit of any tile starts without leftovers.
						getselctedColor = preferences.getInt("temp_COLOR_CHOICE", 0);
						index2 = preferences.getInt("Temp_Position", 1111);
						mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
						mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
						mAppname = preferences.getString("tempAppname", "NO_NAME");

						if(getselctedColor != 0)
						{
							editortemp.remove("temp_COLOR_CHOICE");
							editortemp.commit();
						}
						if(index2 != 1111)
						{				
							editortemp.remove("Temp_Position");
							editortemp.commit();
						}
						if(!mAppname.equals("NO_NAME"))
						{
							editortemp.remove("tempAppname");
							editortemp.commit();
						}
						if(!mCropImg.equals("NOIMG"))
						{
							editortemp.remove("CUST_IMG_PATH_Temp");
							editortemp.commit();
						}
						if(!mBindingapp_Icon.equals("3333") )
						{
							editortemp.remove("tempBindEncode");
							editortemp.commit();
						}
						// Visibility staging is removed unconditionally, discarding an unsaved
						// radio choice.
						editortemp.remove("temp_iconVisibility");
						editortemp.remove("temp_iconVisibilitystring");
						editortemp.commit();
						// Same session-key cleanup as Save, committed by the commit below.
						editor.remove("COLOR_CHOICE");
						editor.remove("icon_pref");
						editor.remove("button_pref");
						editor.remove("date_and_time_setting_button_clicked");
						editor.remove("calc_to_menu_clicked");
						
						
						mBindingapp_name = pref.getString("APP_PACKAGE_PRF", "NO_PACKAGE");
						if(!mBindingapp_name.equals("NO_PACKAGE"))
						{
							
							editor.remove("APP_PACKAGE_PRF");
						}
						
						
					editor.commit();
					
					backToHomescreen_Intent = new Intent(
							TileSettings.this, WP8LauncherActivity.class);
					startActivity(backToHomescreen_Intent);
					finish();
					
			}
		});
	
    }
	
	/**
	 * Back behaves like Cancel without the date-and-time repaint: bind flags are restored, session
	 * and staging keys cleared, the launcher started and this screen finished. super.onBackPressed
	 * is not called, so finish is what closes the activity.
	 */
	@Override
	@SuppressLint("NewApi")
	public void onBackPressed() {
		SharedPreferences.Editor editor = pref.edit();
		
		// Temp_Position is read once into a local, so every tile branch below tests the same fresh
		// value, 1111 meaning nothing staged.
		int index22 = preferences.getInt("Temp_Position", 1111);
		
		if (sPref_string != null && sPref_string.equals("dialer_btn")) {

			
			if(index22 != 1111 && ListInstalledApps.flg_bindapp != true)
			{
				if(pref.getInt("dialer_icon_pref", 0)==0)
				{
					ListInstalledApps.flg_bindapp = true;
				}
				
		     }
			
				
			}
		
			
			else if (sPref_string != null && sPref_string.equals("message_btn")) {
				
				if(index22 != 1111 && ListInstalledApps.flg_bindmsg != true)
				{
					if(pref.getInt("message_icon_pref", 0)==0)
					{
						ListInstalledApps.flg_bindmsg = true;
					}
					
				     
			    }
				
			}
			else if (sPref_string != null && sPref_string.equals("email_btn")) {
				
				if(index22 != 1111 && ListInstalledApps.flg_bindmail != true)
				{
					if(pref.getInt("email_icon_pref", 0)==0)
					{
						ListInstalledApps.flg_bindmail = true;
					}
					
				     
			    }
				
			}
			else if (sPref_string != null && sPref_string.equals("flashlight_btn")) {
				
				if(index22 != 1111 && ListInstalledApps.flg_bindflash != true)
				{
					if(pref.getInt("flashlight_icon_pref", 0)==0)
					{
						ListInstalledApps.flg_bindflash = true;
					}
					
				     
			    }
				
			}
			else if (sPref_string != null && sPref_string.equals("browser_btn")) {
				
				if(index22 != 1111 && ListInstalledApps.flg_bindbrowser != true)
				{
					if(pref.getInt("browser_icon_pref", 0)==0)
					{
						ListInstalledApps.flg_bindbrowser = true;
					}
					
				     
			    }
				
			}
			else if (sPref_string != null && sPref_string.equals("settings_btn")) {
				
				if(index22 != 1111 && ListInstalledApps.flg_bindsetting != true)
				{
					if(pref.getInt("settings_icon_pref", 0)==0)
					{
						ListInstalledApps.flg_bindsetting = true;
					}
					
				     
					
			    }
				
			}
			else if (sPref_string != null && sPref_string.equals("clock_btn")) {
				
				if(index22 != 1111 && ListInstalledApps.flg_bindalarm != true)
				{
					if(pref.getInt("clock_icon_pref", 0)==0)
					{
						ListInstalledApps.flg_bindalarm = true;
					}
					
			    }
				
			}
			else if (sPref_string != null && sPref_string.equals("camera_btn")) {
				
				if(index22 != 1111 && ListInstalledApps.flg_bindcamera != true)
				{
					if(pref.getInt("camera_icon_pref", 0)==0)
					{
						ListInstalledApps.flg_bindcamera = true;
					}
					
				     
			    }
				
			}
			else if (sPref_string != null && sPref_string.equals("contact_btn")) {
				
				if(index22 != 1111 && ListInstalledApps.flg_bindgallery != true)
				{
					if(pref.getInt("contact_icon_pref", 0)==0)
					{
						ListInstalledApps.flg_bindgallery = true;
					}
					
				     
			    }
				
			}
			else if (sPref_string != null && sPref_string.equals("music_btn")) {
				
				if(index22 != 1111 && ListInstalledApps.flg_bindmusic != true)
				{
					if(pref.getInt("music_icon_pref", 0)==0)
					{
						ListInstalledApps.flg_bindmusic = true;
					}
					
				     
			    }
				
			}
			
			else if (sPref_string != null && sPref_string.equals("organiser_btn")) {
				
				if(index22 != 1111 && ListInstalledApps.flg_bindcalnder != true)
				{
					if(pref.getInt("organiser_icon_pref", 0)==0)
					{
						ListInstalledApps.flg_bindcalnder = true;
					}
					
				     
			    }
				
			}
			else if (sPref_string != null && sPref_string.equals("playstore_btn")) {
				
				if(index22 != 1111 && ListInstalledApps.flg_bindplystore != true)
				{
					if(pref.getInt("playstore_icon_pref", 0)==0)
					{
						ListInstalledApps.flg_bindplystore= true;
					}
					
				     
			    }
				
			}
			else if (sPref_string != null && sPref_string.equals("facebook_btn")) {
				
				if(index22 != 1111 && ListInstalledApps.flg_bindfacebook != true)
				{
					if(pref.getInt("facebook_icon_pref", 0)==0)
					{
						ListInstalledApps.flg_bindfacebook= true;
					}
					
				     
			    }
				
			}
			else if (sPref_string != null && sPref_string.equals("twitter_btn")) {
				
				if(index22 != 1111 && ListInstalledApps.flg_bindtwitter != true)
				{
					if(pref.getInt("twitter_icon_pref", 0)==0)
					{
						ListInstalledApps.flg_bindtwitter = true;
					}
					
				     
			    }
				
			}
			else if (sPref_string != null && sPref_string.equals("watsapp_btn")) {
				
				if(index22 != 1111 && ListInstalledApps.flg_bindwatsapp != true)
				{
					if(pref.getInt("watsapp_icon_pref", 0)==0)
					{
						ListInstalledApps.flg_bindwatsapp = true;
					}
					
				     
			    }
				
			}
			
				editor.remove("COLOR_CHOICE");
				editor.remove("icon_pref");
				editor.remove("button_pref");
				editor.remove("date_and_time_setting_button_clicked");
				editor.remove("calc_to_menu_clicked");
				
				mBindingapp_name = pref.getString("APP_PACKAGE_PRF", "NO_PACKAGE");
				if(!mBindingapp_name.equals("NO_PACKAGE"))
				{
					
					editor.remove("APP_PACKAGE_PRF");
				}		
				
			editor.commit();
			// The removals of Temp_Position and temp_COLOR_CHOICE are only queued on editortemp;
			// the first commit that follows applies them, at the latest the unconditional one
			// after the visibility removals.
			index2 = preferences.getInt("Temp_Position", 1111);
			getselctedColor = preferences.getInt("temp_COLOR_CHOICE", 0);
			mCropImg = preferences.getString("CUST_IMG_PATH_Temp", "NOIMG");
			mBindingapp_Icon = preferences.getString("tempBindEncode", "3333");
			mAppname = preferences.getString("tempAppname", "NO_NAME");
			
			if(index2 != 1111)
			{
				editortemp.remove("Temp_Position");
			}
			if(getselctedColor != 0)
			{
				editortemp.remove("temp_COLOR_CHOICE");
			}
			if(!mCropImg.equals("NOIMG"))
			{
				editortemp.remove("CUST_IMG_PATH_Temp");
				editortemp.commit();
			}
			if(!mAppname.equals("NO_NAME"))
			{
				editortemp.remove("tempAppname");
				editortemp.commit();
			}
			if(!mBindingapp_Icon.equals("3333") )
			{
				editortemp.remove("tempBindEncode");
				editortemp.commit();
			}
			editortemp.remove("temp_iconVisibility");
			editortemp.remove("temp_iconVisibilitystring");
			editortemp.commit();
			
			backToHomescreen_Intent = new Intent(
					TileSettings.this, WP8LauncherActivity.class);
			startActivity(backToHomescreen_Intent);
			finish();
			
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	protected int sizeOf(Bitmap data) {
		if (android.os.Build.VERSION.SDK_INT < 12) {
			return data.getHeight();
		} else
			return data.getHeight();
	}
}
