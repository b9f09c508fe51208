/*
 * The activity is the launcher's main screen: a JazzyViewPager with two pages, a home-screen
 * fragment and an all-apps fragment, built in onCreate and served by the static MyAdapter. Several
 * fields are static so that static code, the adapter's instantiateItem and metroselect, can reach
 * the pager and the apps fragment; they hold the most recently created activity's objects. The
 * options menu opens wallpaper, transition, overlay-window, system-settings and store screens,
 * plus a reset path that wipes app data and two picture folders, schedules a relaunch through an
 * alarm and then ends the process. The page transition is re-read from the "transition_pref"
 * preference each time fragments resume, and on API 19 and up a hotword client follows window
 * attach/detach and pause/resume.
 */
package one.wp8.launcher;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.crittercism.app.Crittercism;
import com.google.android.hotword.client.HotwordServiceClient;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;
import java.util.ArrayList;

import one.wp8.customcomp.CustomTypefaceSpan;
import one.wp8.customcomp.JazzyViewPager;
import one.wp8.floatingwindow.FloatingWindowLauncher;
import one.wp8.launcher.objects.LauncherApplicationInfo;
import one.wp8.launcher.objects.MetroSearchAppDetails;

public class WP8LauncherActivity extends FragmentActivity implements
		WP8AllAppsMenuFragment.OnPinAppSelectedListener{

	/**
	 * Application context set in onCreate; public and static, so it can be read without an
	 * activity instance.
	 */
	public static Context mContext;

	/**
	 * Static so the static MyAdapter can register page objects with it; it points at the pager of
	 * the last activity that ran onCreate.
	 */
	private static JazzyViewPager mJazzyViewPager;

	/**
	 * List order is page order: index 0 is the home screen, index 1 the all-apps menu.
	 */
	private ArrayList<Fragment> mFragmentObjects = new ArrayList<Fragment>(0);

	/**
	 * Page 0; onPinAppSelected adds every pinned app to it.
	 */
	public WP8HomeScreenFragement mHomeScreen;

	public WP8HomeScreenFragement mHomeScreenForPin;

	/**
	 * Page 1; static because the static metroselect reads its view hierarchy.
	 */
	private static WP8AllAppsMenuFragment mAppsMenu;

	/**
	 * While false, onCreate runs setFirsLaunchFlag; both reset paths set it back to false before
	 * the relaunch.
	 */
	public static Boolean pinApp_statusFlag=false;

	public SharedPreferences pref;

	public PendingIntent restart_pendingIntent;

	private AlertDialog mTransitionAlertDialog;

	/**
	 * Updated by the pager's page listener; onKeyDown uses it to step back one page.
	 */
	public static int sCurrentIndex=0;	

	/**
	 * Every app passed to onPinAppSelected is appended, with no duplicate check.
	 */
	public static ArrayList<LauncherApplicationInfo> mlauncherAppInfo = new ArrayList<LauncherApplicationInfo>();

	private static final int REQUEST_PICK_WALLPAPER = 10;

	/**
	 * Static, so it keeps its last value when a later launch intent lacks the "PackageToHome"
	 * extra.
	 */
	public static String mPackageName_strng = "";

	private MyAdapter adapter;

	HotwordServiceClient mHotwordServiceClient;

	final static int PAGES = 1;

	/** StartApp Ad object */
	private StartAppAd startAppAd;

	/**
	 * Package id used to build both store links in the visit_app menu case.
	 */
	public static final String WP10_PACKAGE ="com.wplauncher";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// No saved fragments are restored: the pager shows the pages made below, mHomeScreen and
		// mAppsMenu themselves.
		super.onCreate(null);
		// The layout must be set before findViewById looks up the pager below.
		setContentView(R.layout.main);

		startAppAd = new StartAppAd(this);
		

		mContext = getApplicationContext();

		// The first-launch write and ad-library init happen on each onCreate while the static flag
		// is false.
		if (pinApp_statusFlag==false){           
			setFirsLaunchFlag();
		}

		mJazzyViewPager = (JazzyViewPager) findViewById(R.id.launcher_home_view_pager);
		pref = PreferenceManager.getDefaultSharedPreferences(this);	
		adapter = new MyAdapter(getSupportFragmentManager());

		mJazzyViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int position) {
				sCurrentIndex = position;
			}

			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			public void onPageScrollStateChanged(int scrollState) {

				// On API 11 and up, as soon as a drag or settle starts, every current child has
				// its layer type set to none, so pages are drawn without an offscreen layer while
				// they move.
				if (Build.VERSION.SDK_INT >= 11) {
					if (scrollState != ViewPager.SCROLL_STATE_IDLE) {
						int childCount = mJazzyViewPager.getChildCount();
						for (int i = 0; i < childCount; i++) {
							mJazzyViewPager.getChildAt(i).setLayerType(
									View.LAYER_TYPE_NONE, null);
						}
					}
				}

			}
		});

		// A failure here is reported to the crash reporter and not rethrown, so onCreate continues
		// with whatever the two fields hold.
		try{

			mHomeScreen= new WP8HomeScreenFragement();
			mAppsMenu = new WP8AllAppsMenuFragment();


		}catch(Exception e){
			Crittercism.logHandledException(e);

		}

		mAppsMenu.setHasOptionsMenu(false);		

		// Adding in this order fixes the home screen as page 0 and the apps menu as page 1.
		mFragmentObjects.add(mHomeScreen);
		mFragmentObjects.add(mAppsMenu);	



		// The adapter keeps this same list rather than a copy, and the list must be filled before
		// setAdapter, since getCount reads its size.
		adapter.setFragmentSources(mFragmentObjects);
		mJazzyViewPager.setAdapter(adapter);


		getIntent().getExtras();
		// The extra is read only when present; otherwise mPackageName_strng is left unchanged.
		if (getIntent().hasExtra("PackageToHome")) {
			String packageName = getIntent().getExtras().getString("PackageToHome");
			mPackageName_strng = packageName;			
		}



		// This is a copy of the launching intent with the same flags, so the reset paths can
		// relaunch this activity the way it was first started. Those are activity flags, so the
		// PendingIntent itself takes none.
		restart_pendingIntent = PendingIntent.getActivity(this, 0,new Intent(getIntent()), 0);

		// The hotword client exists only on API 19 and up; every later use is guarded by the same
		// check.
		if(checkSDKversion(19)){
			mHotwordServiceClient = new HotwordServiceClient(this);
		}

	}

	/**
	 * Tells the hotword client about the window before asking it to start detection, on API 19 and
	 * up.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		if(checkSDKversion(19)){

			mHotwordServiceClient.onAttachedToWindow();
			mHotwordServiceClient.requestHotwordDetection(true);
		}
	}

	/**
	 * Mirrors onAttachedToWindow: the client is told the window is gone and detection is switched
	 * off.
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if(checkSDKversion(19)){
			mHotwordServiceClient.onDetachedFromWindow();
			mHotwordServiceClient.requestHotwordDetection(false);	
		}
	}

	/**
	 * Initialises the ad library, then stores firstLaunch=true in the private "Preferences" file;
	 * commit writes synchronously before returning.
	 */
	private void setFirsLaunchFlag(){

		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID",true);

		final String FLAG = "firstLaunch";

		final SharedPreferences prefs = WP8LauncherActivity.this
				.getSharedPreferences(
						"Preferences",
						WP8LauncherActivity.this.MODE_PRIVATE);

		final SharedPreferences.Editor edit = prefs.edit();

		edit.putBoolean(FLAG, true);
		edit.commit();

	}

	/**
	 * Pager adapter over a fixed fragment list; each page object it instantiates is also
	 * registered with the static pager under its position.
	 */
	public static class MyAdapter extends FragmentPagerAdapter {

		private ArrayList<Fragment> mFragmentObjects = new ArrayList<Fragment>(0);

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Replaces the list reference outright; later changes to the passed list change what
		 * getCount and getItem return.
		 */
		public void setFragmentSources(ArrayList<Fragment> fragmentObjects) {
			mFragmentObjects = fragmentObjects;
		}

		@Override
		public int getCount() {
			return mFragmentObjects.size();
		}

		@Override
		public Fragment getItem(int position) {
			return mFragmentObjects.get(position);
		}

		/**
		 * super returns the fragment the FragmentManager already holds for this position, or adds
		 * the one from getItem; the result is then passed to setObjectForPosition.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object obj = super.instantiateItem(container, position);
			mJazzyViewPager.setObjectForPosition(obj, position);
			return obj;
		}

		/**
		 * A page matches only when the fragment's root view is the given view; a null object never
		 * matches.
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return object != null && ((Fragment) object).getView() == view;
		}
	}

	/**
	 * Below API 18 a non-null condensed title is replaced by its plain String form, which drops
	 * any spans on it.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		if(Build.VERSION.SDK_INT<18)
		{

			if(item.getTitleCondensed()!=null)
				item.setTitleCondensed(item.getTitleCondensed().toString());
		}
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * menu_app_main must hold at least six items: items 0 to 4 get the metro font and item 5 gets
	 * the black weight font.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_app_main, menu);

		MenuItem mi0 = menu.getItem(0);
		MenuItem mi1 = menu.getItem(1);
		MenuItem mi2 = menu.getItem(2);
		MenuItem mi3 = menu.getItem(3);
		MenuItem mi4 = menu.getItem(4);		

		applyMenuFontToMenuItem(mi0);
		applyMenuFontToMenuItem(mi1);	
		applyMenuFontToMenuItem(mi2);
		applyMenuFontToMenuItem(mi3);
		applyMenuFontToMenuItem(mi4);		

		MenuItem mi = menu.getItem(5);

		applyBoldFontToMenuItem(mi);



		return true;
	}

	@Override
	public void onOptionsMenuClosed(Menu menu) {
		super.onOptionsMenuClosed(menu);
		// A closed panel is not shown again as it is, so the next menu key or openOptionsMenu
		// builds it anew.
		invalidateOptionsMenu();
	}

	/**
	 * Maps the saved transition name to an effect; "DEFAULT", returned when nothing is stored,
	 * acts like Standard, and any unknown name matches no branch and leaves the current effect.
	 * Only DEFAULT and Standard turn fading off.
	 */
	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();



		final String jazzyPref = pref.getString("transition_pref", "DEFAULT");

		if (jazzyPref.equals("DEFAULT")) {
			mJazzyViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
			mJazzyViewPager.setFadeEnabled(false);
		} else if (jazzyPref.equals("Standard")) {
			mJazzyViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
			mJazzyViewPager.setFadeEnabled(false);
		} else if (jazzyPref.equals("Tablet")) {
			mJazzyViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Tablet);
			mJazzyViewPager.setFadeEnabled(true);
		} else if (jazzyPref.equals("CubeIn")) {
			mJazzyViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.CubeIn);
			mJazzyViewPager.setFadeEnabled(true);
		} else if (jazzyPref.equals("CubeOut")) {
			mJazzyViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.CubeOut);
			mJazzyViewPager.setFadeEnabled(true);
		} else if (jazzyPref.equals("FlipVertical")) {
			mJazzyViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.FlipVertical);
			mJazzyViewPager.setFadeEnabled(true);
		} else if (jazzyPref.equals("FlipHorizontal")) {
			mJazzyViewPager
			.setTransitionEffect(JazzyViewPager.TransitionEffect.FlipHorizontal);
			mJazzyViewPager.setFadeEnabled(true);
		} else if (jazzyPref.equals("Stack")) {
			mJazzyViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Stack);
			mJazzyViewPager.setFadeEnabled(true);
		} else if (jazzyPref.equals("ZoomIn")) {
			mJazzyViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.ZoomIn);
			mJazzyViewPager.setFadeEnabled(true);
		} else if (jazzyPref.equals("ZoomOut")) {
			mJazzyViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.ZoomOut);
			mJazzyViewPager.setFadeEnabled(true);
		} else if (jazzyPref.equals("RotateUp")) {
			mJazzyViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.RotateUp);
			mJazzyViewPager.setFadeEnabled(true);
		} else if (jazzyPref.equals("RotateDown")) {
			mJazzyViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.RotateDown);
			mJazzyViewPager.setFadeEnabled(true);
		} else if (jazzyPref.equals("Accordion")) {
			mJazzyViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Accordion);
			mJazzyViewPager.setFadeEnabled(true);
		}

	}

	/**
	 * Restarts the detection that onPause switched off, then passes resume to the ad object.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if(checkSDKversion(19)){
			mHotwordServiceClient.requestHotwordDetection(true);	
		}


		startAppAd.onResume();


	}

	/**
	 * Returns true for every id, unknown ones included, so no item reaches the superclass handler.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		//Handle item selection
		switch (item.getItemId()) {


		case R.id.action_set_wallpaper:	


			// The wallpaper and transition cases finish this activity, so coming back to the
			// launcher runs onCreate again.
			Intent mWallpaperChooser = new Intent(this, WallpaperChooser.class);
			startActivity(mWallpaperChooser);
			finish();


			break;

		case R.id.floating_window:	
			// From API 23 the overlay permission must be granted at run time: if it is missing,
			// the system settings page for this package opens with request code 1234, and
			// onActivityResult starts the floating window once it is granted.
			if (Build.VERSION.SDK_INT >= 23) {
				
				if (!Settings.canDrawOverlays(this)) {

					Intent intent = new Intent(
							Settings.ACTION_MANAGE_OVERLAY_PERMISSION,Uri.parse("package:" + getPackageName()));
					startActivityForResult(intent, 1234);
				} else {
					Intent mFloatingWindow = new Intent(this, FloatingWindowLauncher.class);
					startActivity(mFloatingWindow);

				}
			} else {
				Intent mFloatingWindow = new Intent(this, FloatingWindowLauncher.class);
				startActivity(mFloatingWindow);

			}
			break;



		case R.id.action_transition_settings:	

			Intent transitionSettingsIntent=new Intent(WP8LauncherActivity.this, TansitionSetting.class);
			startActivity(transitionSettingsIntent);
			finish();

			break;

		case R.id.action_system_settings:

			startActivity(new Intent(Settings.ACTION_SETTINGS));
							
			break;

		case R.id.reset:	

			// The same confirmation dialog is built whether the ad was shown and then hidden or
			// could not be shown at all, so the reset question follows either outcome.
			startAppAd.showAd(new AdDisplayListener() {
				@Override
				public void adHidden(Ad ad) {
					AlertDialog.Builder builder = new AlertDialog.Builder(WP8LauncherActivity.this);
					builder.setIcon(R.drawable.warning_icon);
					builder.setTitle("! Are you sure you want to reset");
					builder.setMessage("! All user preferences will be deleted !");
					builder.setPositiveButton("Clear", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

							// Clearing the static flag means the relaunched activity runs
							// setFirsLaunchFlag again.
							pinApp_statusFlag = false;

							clearApplicationData();

							AlarmManager mgr = (AlarmManager) WP8LauncherActivity.this.getSystemService(Context.ALARM_SERVICE);
							// The alarm fires 500 ms later with the intent saved in onCreate; it
							// must be set before System.exit below, which ends this process.
							mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500, restart_pendingIntent);


							//Delete Images from SDcard

							GalleryPick.mMediaStorageDir = new File(
									Environment.getExternalStoragePublicDirectory(
											Environment.DIRECTORY_PICTURES),
											"WP8Launcher"
											);
							// Each folder is deleted together with everything under it; a folder
							// that does not exist is skipped by DeleteRecursive.
							DeleteRecursive(GalleryPick.mMediaStorageDir);

							TileSettings.mCustMediaStorageDir = new File(
									Environment.getExternalStoragePublicDirectory(
											Environment.DIRECTORY_PICTURES),
											"WP8LauncherCustImg"
											);
							DeleteRecursive(TileSettings.mCustMediaStorageDir);


							//Give the Broadcast to Refresh
							sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));


							// Ending the process drops all static state, so the alarm starts the
							// launcher in a fresh process.
							System.exit(2);

						}
					});
					builder.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();					
						}
					});

					builder.show();

				}

				@Override
				public void adDisplayed(Ad ad) {

				}

				@Override
				public void adClicked(Ad ad) {

				}

				@Override
				public void adNotDisplayed(Ad ad) {
					AlertDialog.Builder builder = new AlertDialog.Builder(WP8LauncherActivity.this);
					builder.setIcon(R.drawable.warning_icon);
					builder.setTitle("! Are you sure you want to reset");
					builder.setMessage("! All user preferences will be deleted !");
					builder.setPositiveButton("Clear", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

							// Same steps as the adHidden branch: clear the flag and app data, set
							// the relaunch alarm, delete both folders, broadcast, exit.
							pinApp_statusFlag = false;

							clearApplicationData();

							AlarmManager mgr = (AlarmManager) WP8LauncherActivity.this.getSystemService(Context.ALARM_SERVICE);
							mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500, restart_pendingIntent);


							//Delete Images from SDcard

							GalleryPick.mMediaStorageDir = new File(
									Environment.getExternalStoragePublicDirectory(
											Environment.DIRECTORY_PICTURES),
											"WP8Launcher"
											);
							DeleteRecursive(GalleryPick.mMediaStorageDir);

							TileSettings.mCustMediaStorageDir = new File(
									Environment.getExternalStoragePublicDirectory(
											Environment.DIRECTORY_PICTURES),
											"WP8LauncherCustImg"
											);
							DeleteRecursive(TileSettings.mCustMediaStorageDir);


							//Give the Broadcast to Refresh
							sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));


							System.exit(2);

						}
					});
					builder.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();					
						}
					});

					builder.show();

				}
			});

			break;			



		case R.id.visit_app:

			// The market: scheme opens the store app; if no activity handles it, the web address
			// for the same package is opened instead.
			Uri uri   = Uri.parse("market://details?id="+WP10_PACKAGE);
			Intent goToMarket = new Intent(Intent.ACTION_VIEW,uri);
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			try {
				startActivity(goToMarket);
			} catch(ActivityNotFoundException eNotFound){
				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id="+WP10_PACKAGE)));
			}
			break;


		default:
			break;
		}

		return true;
	}

	/**
	 * Deletes depth first: for a folder with a/x.png and b.png it deletes x.png, then a, then
	 * b.png, then the folder itself. A path that is not a directory is left alone, and delete
	 * results are not checked.
	 */
	void DeleteRecursive(File dir)
	{
		if (dir.isDirectory())
		{
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++)
			{
				File temp = new File(dir, children[i]);
				if(temp.isDirectory())
				{
					DeleteRecursive(temp);
				}
				else
				{
					temp.delete();
				}
			}
			dir.delete();
		}
	}


	/**
	 * Scrolls the all-apps scroll view so that the row at the app's offset position sits at the
	 * top; any exception, such as a view not yet created, is printed and no scroll happens.
	 */
	public static void metroselect(
			final int offset, MetroSearchAppDetails metroAppDetails) {
		int scrollmeasure = 0;
		try {
			// The row holder is looked up from the root view, not from the fragment's own view.
			View parentview = mAppsMenu.getView().findViewById(R.id.scrollview).getRootView();
			View scrollmyview = mAppsMenu.getView().findViewById(R.id.scrollview);
			int offsetpos = metroAppDetails.getOffsetPos();

			LinearLayout root = (LinearLayout) parentview
					.findViewById(R.id.launcher_all_apps_holder);
			LinearLayout childAt = (LinearLayout) root.getChildAt(offsetpos);			

			// sum the heights of all rows above the target row
			for (int i = 0; i < offsetpos; i++) {
				LinearLayout myChild = (LinearLayout) root.getChildAt(i);
				// Measuring with 0 for both specs (UNSPECIFIED) gives each row's natural height;
				// rows of 120, 120 and 80 px above row 3 give a scroll of 320.
				myChild.measure(0, 0);
				int height = myChild.getMeasuredHeight();
				scrollmeasure += height;

			}

			scrollmyview.scrollTo(0, scrollmeasure);			

		} catch (Exception e) {
			e.printStackTrace();
		}	
	}


	/**
	 * Handles only request 1234; the result code is not consulted, the overlay permission is
	 * checked again directly.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 1234) {
			if(Settings.canDrawOverlays(this))
			{
				Intent mFloatingWindow = new Intent(this, FloatingWindowLauncher.class);
				startActivity(mFloatingWindow);
			}
		}

	}

	/**
	 * Callback from the all-apps fragment: the app is added to the home-screen page and recorded
	 * in the static list.
	 */
	@Override
	public void onPinAppSelected(LauncherApplicationInfo selectedItem) {
		// add the app to the home screen

		mHomeScreen.addApplication(selectedItem);		

		mlauncherAppInfo.add(selectedItem);

	}

	@Override
	public void onBackPressed() {		
		super.onBackPressed();		
	}

	/**
	 * Every back key press is consumed: on page 0 nothing happens, on any later page the pager
	 * moves one page left.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// back moves one page to the left instead of leaving the launcher
			if(sCurrentIndex!=0){

				if(sCurrentIndex>0){
					mJazzyViewPager.setCurrentItem(sCurrentIndex-1);	
					return true;
				}				
				return true;
			}


			return true;
		}		
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Switches off the detection that onResume turned on, then passes pause to the ad object.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		if(checkSDKversion(19)){
			mHotwordServiceClient.requestHotwordDetection(false);	
		}

		startAppAd.onPause();
	}

	/**
	 * Shows the names from R.array.jazzy_effects in a dialog; a tap stores the name in
	 * "transition_pref" only if it is one of the twelve known names, and onResumeFragments applies
	 * it on the next resume.
	 */
	private void mTransitionListBox(){
		AlertDialog.Builder builder = new AlertDialog.Builder(
				WP8LauncherActivity.this);

		builder.setTitle("Transition Effects");

		final ListView listTransition = new ListView(WP8LauncherActivity.this);

		final String[] jazzyEffects = getResources().getStringArray(
				R.array.jazzy_effects);

		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
				getApplicationContext(),
				android.R.layout.simple_list_item_1, android.R.id.text1,
				jazzyEffects);

		final SharedPreferences.Editor editor = pref.edit();

		listTransition.setAdapter(arrayAdapter);

		builder.setView(listTransition);

		listTransition
		.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				String transitionSelected = listTransition
						.getItemAtPosition(position).toString();

				if (transitionSelected.equals("Standard")) {
					editor.putString("transition_pref", "Standard");
					editor.commit();
				} else if (transitionSelected.equals("Tablet")) {
					editor.putString("transition_pref", "Tablet");
					editor.commit();
				} else if (transitionSelected.equals("CubeIn")) {
					editor.putString("transition_pref", "CubeIn");
					editor.commit();
				} else if (transitionSelected.equals("CubeOut")) {
					editor.putString("transition_pref", "CubeOut");
					editor.commit();
				} else if (transitionSelected.equals("FlipVertical")) {
					editor.putString("transition_pref", "FlipVertical");
					editor.commit();
				} else if (transitionSelected.equals("FlipHorizontal")) {
					editor.putString("transition_pref", "FlipHorizontal");
					editor.commit();
				} else if (transitionSelected.equals("Stack")) {
					editor.putString("transition_pref", "Stack");
					editor.commit();
				} else if (transitionSelected.equals("ZoomIn")) {
					editor.putString("transition_pref", "ZoomIn");
					editor.commit();
				} else if (transitionSelected.equals("ZoomOut")) {
					editor.putString("transition_pref", "ZoomOut");
					editor.commit();
				} else if (transitionSelected.equals("RotateUp")) {
					editor.putString("transition_pref", "RotateUp");
					editor.commit();
				} else if (transitionSelected.equals("RotateDown")) {
					editor.putString("transition_pref", "RotateDown");
					editor.commit();
				} else if (transitionSelected.equals("Accordion")) {
					editor.putString("transition_pref", "Accordion");
					editor.commit();
				}

				// mTransitionAlertDialog is assigned before show, so it is set by the time an item
				// can be tapped; the dialog closes even when nothing was stored.
				mTransitionAlertDialog.cancel();
			}
		});

		mTransitionAlertDialog = builder.create();
		mTransitionAlertDialog.show();



	}


	//Clear app data
	public void clearApplicationData() {

		// The app's data folder is the cache folder's parent; every entry in it except "lib" is
		// deleted through deleteDir.
		File cache = getCacheDir();
		File appDir = new File(cache.getParent());
		if (appDir.exists()) {
			String[] children = appDir.list();
			for (String s : children) {

				if (!s.equals("lib")) {
					deleteDir(new File(appDir, s));

				}
			}
		}
	}

	/**
	 * Wraps the whole title, from 0 to its length, in a span with the black weight font; the font
	 * is loaded from assets on each call.
	 */
	private void applyBoldFontToMenuItem(MenuItem mi) {
		
		final String FONT_PATH = "font/source-sans-pro.black.ttf";
		
		Typeface font = Typeface.createFromAsset(getAssets(), FONT_PATH);
		SpannableString mNewTitle = new SpannableString(mi.getTitle());
		mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		mi.setTitle(mNewTitle);
	}

	/**
	 * Same as applyBoldFontToMenuItem but with the metro font.
	 */
	private void applyMenuFontToMenuItem(MenuItem mi) {
		
		final String FONT_PATH = "font/metro.ttf";
		
		Typeface font = Typeface.createFromAsset(getAssets(), FONT_PATH);
		SpannableString mNewTitle = new SpannableString(mi.getTitle());
		mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		mi.setTitle(mNewTitle);
	}

	/**
	 * True when the device API level is at least minVersion, e.g. 19 on an API 21 device gives
	 * true.
	 */
	private boolean checkSDKversion(int minVersion){

		boolean result=false;

		if(android.os.Build.VERSION.SDK_INT >=minVersion){

			result=true;
		}else{				
			result=false;
		}

		return result;
	}


	/**
	 * Deletes depth first and stops at the first child that cannot be deleted, returning false and
	 * leaving that folder and the remaining children in place; a plain file goes straight to
	 * delete.
	 */
	public static boolean deleteDir(File dir) {

		boolean result = false;

		if (dir != null & dir.isDirectory()) {

			String[] children = dir.list();

			for (int i = 0; i < children.length; i++) {

				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {					
					return result;
				}
			}
		}
		// The result is the folder's (or file's) own delete, which succeeds only once it is empty.
		result = dir.delete();

		return result;
	}

}
