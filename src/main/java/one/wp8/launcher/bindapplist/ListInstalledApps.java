/*
 * Lets the user pick an installed non-system app to bind and hands the choice back to
 * TileSettings. onCreate loads the apps sorted by label into the list and starts LoadIconsTask to
 * fill the adapter's icon map. It also sets a scroll listener that shows the first letter of the
 * top visible row in a fading popup. Tapping a row encodes its icon as a Base64 PNG and asks for
 * confirmation. YES commits the package name to the default preferences and the icon and title to
 * tempPref, then starts TileSettings. mReady gates the popup: it is set once the popup view is
 * attached and cleared on pause and destroy.
 */
package one.wp8.launcher.bindapplist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import one.wp8.launcher.R;
import one.wp8.launcher.TileSettings;

public class ListInstalledApps extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Constant false, so both list builds drop every package whose FLAG_SYSTEM bit is set.
	 */
	private static final boolean INCLUDE_SYSTEM_APPS = false;
	private ListView mAppsList;
	private AppListAdapter mAdapter;
	private List<App> mApps;
	Handler mHandle = new Handler();
	private WindowManager mWindowManager;
	public TextView mDialogText;
	public Typeface font;
	TextView mApp_binding_list_header_txt;
	/**
	 * Filled by the first loop in onCreate and sorted, then appended to by loadInstalledApps; its
	 * names become mAppListString.
	 */
	public List<Overlay> mOverlayList;
	/**
	 * True once the popup view is added and while the activity is resumed; onScroll does nothing
	 * while it is false.
	 */
	private boolean mReady;
	private boolean mShowing;
	private String mPrevLetter;
	/**
	 * A single instance, so removeCallbacks in onScroll can cancel the pending hide before
	 * rescheduling it.
	 */
	private RemoveWindow mRemoveWindow = new RemoveWindow();
	public LinearLayout mLayoutOverlay;
	public List<String> mAppListString;
	public Intent back_to_tile_settings_intent;
	public SharedPreferences preferences;
	public SharedPreferences pref;
	/**
	 * Base64 PNG of the icon of the most recently tapped app; the YES listener reads this field,
	 * so every tap overwrites what it will store.
	 */
	public String encoded;
	public String app_package_name, app_name;
	public SharedPreferences.Editor editor, editortemp;
	public static Boolean flg_bind = false, flg_bindapp = false,
			flg_bindmsg = false, flg_bindmail = false,
			flg_bindflash = false, flg_bindbrowser = false,
			flg_bindsetting = false, flg_bindalarm = false,
			flg_bindcamera = false, flg_bindmap = false,
			flg_bindmusic = false, flg_bindgallery = false,
			flg_bindcalc = false, flg_bindcalnder = false,
			flg_bindplystore = false, flg_bindfacebook = false,
			flg_bindtwitter = false, flg_bindwatsapp = false;

	public Integer app_icon;
	/**
	 * Maps each package name to its launch-activity icon; built by LoadIconsTask and handed to the
	 * adapter, and its values may be null.
	 */
	Map<String, Drawable> icons;
	Animation fadeIn;
	Animation fadeOut;
	public List<PackageInfo> packs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.installed_app_list);
		font = Typeface.createFromAsset(getAssets(), "font/metro.ttf");

		back_to_tile_settings_intent = new Intent(getApplicationContext(),
				TileSettings.class);

		pref = PreferenceManager.getDefaultSharedPreferences(this);
		// A separate private preferences file that carries the chosen icon and title to
		// TileSettings.
		preferences = this.getApplicationContext().getSharedPreferences(
				"tempPref", Context.MODE_PRIVATE);
		mApp_binding_list_header_txt = (TextView) findViewById(R.id.app_binding_list_header_txt);

		mApp_binding_list_header_txt.setTypeface(font);

		fadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
		fadeOut = AnimationUtils.loadAnimation(this, R.anim.fadeout);
		mLayoutOverlay = (LinearLayout) findViewById(R.id.applist_overlay);
		mAppListString = new ArrayList<String>();
		// Setting Applist
		mAppsList = (ListView) findViewById(R.id.appslist);
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View vx = layoutInflater.inflate(R.layout.banner_main_activity, null,
				false);
		// The footer adds one row beyond the apps, so the list holds one more row than mApps.
		mAppsList.addFooterView(vx);
		mAppsList.setOnItemClickListener(this);
		mOverlayList = new ArrayList<Overlay>();
		// Make Alphabetical List
		PackageManager manager = getPackageManager();
		List<PackageInfo> packs = manager.getInstalledPackages(0);
		for (int i=0;i<packs.size();i++) {
			PackageInfo p = packs.get(i);
			ApplicationInfo a = p.applicationInfo;
			// skip system apps if they shall not be included
			if ((!INCLUDE_SYSTEM_APPS) && ((a.flags & ApplicationInfo.FLAG_SYSTEM) == 1)) {
				continue;
			} else {
				// Created empty and then given the app label, which is the text the popup letter
				// is taken from.
				Overlay mOverlay = new Overlay("");
				mOverlay.setName(p.applicationInfo.loadLabel(manager)
						.toString());
				mOverlayList.add(mOverlay);
			}
		}
		// Uses the same case-insensitive label order as the App sort in loadInstalledApps, so the
		// leading names in mAppListString follow the row order.
		Collections.sort(mOverlayList, new AppListComparator());
		// This also appends every kept title to mOverlayList as a new Overlay, after the sort
		// above, so those entries come after the sorted ones.
		mApps = loadInstalledApps(INCLUDE_SYSTEM_APPS);
		for (Overlay e : mOverlayList) {
			mAppListString.add(e.getName().toString());
		}
		mAdapter = new AppListAdapter(getApplicationContext());
		mAdapter.setListItems(mApps);
		getPackageManager().getInstalledPackages(0);

		mAppsList.setAdapter(mAdapter);
		// Icons are resolved off the UI thread from an array holding the current mApps entries.
		new LoadIconsTask().execute(mApps.toArray(new App[0]));
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Set PopUpText
		mDialogText = (TextView) mLayoutInflater.inflate(
				R.layout.text_overlay, null);
		mDialogText.setTypeface(font);
		// Stays hidden until the first scroll fades it in.
		mDialogText.setVisibility(View.INVISIBLE);
		// Posted to the main queue, so the popup view is added after onCreate returns; only then
		// does mReady let onScroll touch it.
		mHandle.post(new Runnable() {
			public void run() {
				mReady = true;
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.TYPE_APPLICATION,
						WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
								| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
						PixelFormat.TRANSPARENT);
				mLayoutOverlay.addView(mDialogText, lp);
			}
		});
		mAppsList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (mReady) {
					// Reads the label at the top visible row's index; for an empty label,
					// charAt(0) throws and the catch below handles it.
					String s = mAppListString.get(firstVisibleItem)
							.toString();
					try {
						String firstLetter = String.valueOf(s.charAt(0));
						// The fade-in runs only while the popup is hidden, so continued scrolling
						// just updates the letter.
						if (!mShowing && firstLetter != mPrevLetter) {
							mShowing = true;
							mDialogText.startAnimation(fadeIn);
							mDialogText.setVisibility(View.VISIBLE);
						}
						mDialogText.setText(firstLetter);
						// Every scroll event pushes the hide back, so the popup disappears 3000 ms
						// after the last scroll.
						mHandle.removeCallbacks(mRemoveWindow);
						mHandle.postDelayed(mRemoveWindow, 3000);
						mPrevLetter = firstLetter;
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}

		});
	}

	/**
	 * Called when an application is tapped
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		App app = (App) parent.getItemAtPosition(position);
		// The banner footer row holds no app.
		if (app == null) {
			return;
		}
		// Kept in fields because the YES listener reads them after this method has returned.
		app_package_name = app.getPackageName();
		app_name = app.getTitle();
		Drawable app_icon = app.getIcon();
		// Any Drawable (an adaptive icon too) is drawn into a bitmap of its own size.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(app_icon.getIntrinsicWidth(), 1),
				Math.max(app_icon.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
		// An icon with no intrinsic size reports -1, which Math.max turns into a 1x1 bitmap, since
		// createBitmap rejects sizes below 1. The bounds must cover the bitmap, or draw() uses the
		// drawable's current bounds.
		app_icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		app_icon.draw(new Canvas(bitmap));
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		// DEFAULT inserts a line break every 76 characters of output, so whoever decodes the
		// string must accept them.
		encoded = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
		// The package is only put here; YES commits it, NO and Back leave it unstored.
		editor = pref.edit();
		editor.putString("APP_PACKAGE_PRF", app_package_name);
		// Any exception while building the dialog is printed and swallowed, and the tap then has
		// no visible effect.
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			String msg = "Are you sure you want to bind this Application ?";
			builder.setMessage(msg).setCancelable(true)
					.setTitle(app.getTitle());
			// LoadIconsTask stores null for packages with no launch activity or whose lookup
			// failed; those rows fall back to the generic icon.
			if (mAdapter.getIcons().get(app.getPackageName()) == null) {
				builder.setIcon(R.drawable.icon_other);
			} else {
				builder.setIcon(mAdapter.getIcons().get(app.getPackageName()));
			}

			builder.setPositiveButton("YES",
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,
						int id) {
					// Both files are committed here, the package name in the default preferences
					// and the icon data and title in tempPref, before TileSettings starts.
					editortemp = preferences.edit();
					editortemp.putString("tempBindEncode", encoded);
					editortemp.putString("tempAppname", app_name);
					editor.commit();
					editortemp.commit();
					Bundle b = new Bundle();
					// Puts the key APP_PACKAGE; onBackPressed puts APP_CANCEL on the same intent
					// object instead.
					b.putString("APP_PACKAGE", "app_package");

					back_to_tile_settings_intent
							.putExtras(b);
					startActivity(back_to_tile_settings_intent);
				}
					})
					.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			AlertDialog dialog = builder.create();
			dialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Builds an App for each kept package with its title, package name, version, icon and
	 * description, and returns them sorted by title ignoring case. It also appends each title to
	 * mOverlayList.
	 */
	private List<App> loadInstalledApps(boolean includeSysApps) {
		List<App> apps = new ArrayList<App>();
		PackageManager manager = getPackageManager();
		List<PackageInfo> packs = manager.getInstalledPackages(0);
		for (int i=0;i<packs.size();i++) {
			PackageInfo p = packs.get(i);
			ApplicationInfo a = p.applicationInfo;
			// skip system apps if they shall not be included
			if ((!includeSysApps) && ((a.flags & ApplicationInfo.FLAG_SYSTEM) == 1)) {
				continue;
			} else {
				
				App app = new App();
				app.setTitle(p.applicationInfo.loadLabel(manager).toString());
				app.setPackageName(p.packageName);
				app.setVersionName(p.versionName);
				app.setVersionCode(p.versionCode);
				app.setIcon(p.applicationInfo.loadIcon(manager));
				CharSequence desc = p.applicationInfo.loadDescription(manager);
				// A missing description becomes an empty string, so no App gets a null
				// description.
				app.setDescription(desc != null ? desc.toString() : "");
				apps.add(app);

				String appTitleString = app.getTitle();
				mOverlayList.add(new Overlay(appTitleString));
			}
		}
		Collections.sort(apps, new Comparator<App>() {
			@Override
			public int compare(App lhs, App rhs) {
				return lhs.getTitle().compareToIgnoreCase(rhs.getTitle());
			}
		});

		return apps;
	}

	@Override
	public void onBackPressed() {
		Bundle b_cancel = new Bundle();
		b_cancel.putString("APP_CANCEL", "APP_cancel");
		back_to_tile_settings_intent.putExtras(b_cancel);
		startActivity(back_to_tile_settings_intent);
	}

	/**
	 * Resolves each app's launch-activity icon on a worker thread, then refreshes the list on the
	 * UI thread.
	 */
	private class LoadIconsTask extends AsyncTask<App, Void, Void> {
		@Override
		protected Void doInBackground(App... params) {

			// Each run builds a new map and hands it over whole through setIcons.
			icons = new HashMap<String, Drawable>();
			PackageManager packageManager = getApplicationContext()
					.getPackageManager();
			for (App app : params) {
				String pkgName = app.getPackageName();
				Intent intent;
				Drawable ico = null;
				try {
					// Returns null for a package with no launcher entry, which leaves ico null.
					intent = packageManager.getLaunchIntentForPackage(pkgName);
					if (intent != null) {
						ico = packageManager.getActivityIcon(intent);
					}
				} catch (PackageManager.NameNotFoundException e) {
					// cannot load icon
				}
				// Null values are stored too, so every app has a key in the map.
				icons.put(app.getPackageName(), ico);
			}
			// Runs on the worker thread; the redraw waits for onPostExecute, which runs on the UI
			// thread as view updates must.
			mAdapter.setIcons(icons);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Turns the popup back on after onPause cleared the flag.
		mReady = true;
	}

	@Override
	protected void onPause() {
		// The exit animation is set before super.onPause; removeWindow then hides any popup still
		// showing.
		overridePendingTransition(R.anim.hold, R.anim.push_out_to_right);
		super.onPause();
		removeWindow();
		mReady = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Detaches the popup view added by the posted runnable; any failure is printed and
			// ignored.
			mLayoutOverlay.removeView(mDialogText);
			mReady = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posted by onScroll to hide the popup 3000 ms after the last scroll event.
	 */
	private final class RemoveWindow implements Runnable {
		public void run() {
			removeWindow();
		}
	}

	private void removeWindow() {
		// The mShowing check stops fadeOut from replaying on a popup that is already hidden.
		if (mShowing) {
			mShowing = false;
			mDialogText.startAnimation(fadeOut);
			mDialogText.setVisibility(View.INVISIBLE);
		}
	}
}
