package one.wp8.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import one.wp8.customcomp.Util;
import one.wp8.launcher.dragview.DeleteLaunchItemHandler;
import one.wp8.launcher.dragview.DragController;
import one.wp8.launcher.dragview.DragListener;
import one.wp8.launcher.dragview.DragSource;
import one.wp8.launcher.led.LEDActivity;
import one.wp8.launcher.objects.LauncherApplicationInfo;

/**
 * The launcher's first page: the start screen of tiles. Each tile shows what TileSettings saved
 * for it under its key prefix, and apps pinned from the all-apps menu follow the tiles. The tile
 * buttons are static because TileSettings and CropActivity read them.
 */
public class WP8HomeScreenFragement extends Fragment implements DragListener,
		DeleteLaunchItemHandler {

	public static ImageButton sContact_imgbtn, sMessage_imgbtn, sEmail_imgbtn,
			sFlashlight_imgbtn, sBrowser_imgbtn, sSettings_imgbtn, sClock_imgbtn,
			sCamera_imgbtn, sMap_imgbtn, sMusic_imgbtn, sGallery_imgbtn,
			sCalculator_imgbtn, sOrganiser_imgbtn, sPlaystore_imgbtn,
			sFacebook_imgbtn, sTwitter_imgbtn, sWatsapp_imgbtn;

	/** The date and time tile. TileSettings only sets and reads its background. */
	public static ImageButton sDateAndTimeSetting_imgbtn;

	/**
	 * One entry per customisable tile, all in the same order: the tile key TileSettings edits,
	 * the prefix of its saved keys, the suffix of its CUST_IMG_PATH_ key, its default background
	 * and its default icon. mTiles holds the buttons in this order too.
	 */
	private static final String[] TILE_KEYS = { "dialer_btn", "message_btn", "email_btn",
			"flashlight_btn", "browser_btn", "settings_btn", "clock_btn", "camera_btn",
			"map_btn", "music_btn", "contact_btn", "calculator_btn", "organiser_btn",
			"playstore_btn", "facebook_btn", "twitter_btn", "watsapp_btn" };

	private static final String[] TILE_PREFS = { "dialer", "message", "email",
			"flashlight", "browser", "settings", "clock", "camera",
			"map", "music", "contact", "calculator", "organiser",
			"playstore", "facebook", "twitter", "watsapp" };

	private static final String[] TILE_IMG_KEYS = { "DIALER", "MESSAGE", "EMAIL",
			"FLASHLIGHT", "BROWSER", "SETTINGS", "CLOCK", "CAMERA",
			"MAP", "MUSIC", "CONTACT", "CALCULATOR", "ORGANIZER",
			"PLAYSTORE", "FACEBOOK", "TWITTER", "WATSAPP" };

	private static final int[] TILE_DEFAULT_BGS = { R.drawable.phone_bg, R.drawable.message_bg,
			R.drawable.mail_bg, R.drawable.flashlight_bg, R.drawable.browser_bg,
			R.drawable.settings_bg, R.drawable.alarm_bg1, R.drawable.cam_bg, R.drawable.map_bg,
			R.drawable.music_bg, R.drawable.contact_bg, R.drawable.calculator_bg,
			R.drawable.calendar_bg, R.drawable.playstore_bg, R.drawable.blue_bg,
			R.drawable.blue_bg, R.drawable.green_bck };

	private static final int[] TILE_DEFAULT_ICONS = { R.drawable.phone, R.drawable.message,
			R.drawable.mail, R.drawable.flashlight, R.drawable.browser,
			R.drawable.settings, R.drawable.clock, R.drawable.camera, R.drawable.maps,
			R.drawable.music, R.drawable.gallery, R.drawable.calculator,
			R.drawable.calender, R.drawable.market, R.drawable.facebook_home_icon,
			R.drawable.twitter_home_icon, R.drawable.whatsapp_home_icon };

	/** GalleryPick's four picture slots: the flag set once a slot holds a picture, and its file. */
	private static final String[] SLIDE_FLAGS = { "FIRST_IMAGE_CLICKED", "SECOND_IMAGE_CLICKED",
			"THIRD_IMAGE_CLICKED", "FOURTH_IMAGE_CLICKED" };
	private static final String[] SLIDE_PATHS = { "PIC_1_PATH", "PIC_2_PATH", "PIC_3_PATH",
			"PIC_4_PATH" };
	private static final int[] SLIDE_DEFAULTS = { R.drawable.slide_img1, R.drawable.slide_img2,
			R.drawable.slide_img3, R.drawable.img23 };

	/** Square tile side and tile margin, as in layout_home_screen. */
	private static final int TILE_SIZE_DP = 90;
	private static final int TILE_MARGIN_DP = 2;

	private SharedPreferences mPref;
	private View mHomeScreen_view;
	private ImageButton[] mTiles;
	private SlideShow mSlideShow;
	private View mDeleteZone_view;
	private ViewGroup mPinnedApps_layout;
	private DragController mDragController;

	public WP8HomeScreenFragement() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mHomeScreen_view = inflater.inflate(R.layout.layout_home_screen, container, false);
		mPref = PreferenceManager.getDefaultSharedPreferences(getActivity());

		sContact_imgbtn = (ImageButton) mHomeScreen_view.findViewById(R.id.contact_btn);
		sMessage_imgbtn = (ImageButton) mHomeScreen_view.findViewById(R.id.sms_btn);
		sEmail_imgbtn = (ImageButton) mHomeScreen_view.findViewById(R.id.email_btn);
		sFlashlight_imgbtn = (ImageButton) mHomeScreen_view.findViewById(R.id.flashLight_btn);
		sBrowser_imgbtn = (ImageButton) mHomeScreen_view.findViewById(R.id.browser_btn);
		sSettings_imgbtn = (ImageButton) mHomeScreen_view.findViewById(R.id.setting_btn);
		sClock_imgbtn = (ImageButton) mHomeScreen_view.findViewById(R.id.clock_btn);
		sCamera_imgbtn = (ImageButton) mHomeScreen_view.findViewById(R.id.camera_btn);
		sMap_imgbtn = (ImageButton) mHomeScreen_view.findViewById(R.id.google_map_btn);
		sMusic_imgbtn = (ImageButton) mHomeScreen_view.findViewById(R.id.music_btn);
		sGallery_imgbtn = (ImageButton) mHomeScreen_view.findViewById(R.id.gallery_btn);
		sCalculator_imgbtn = (ImageButton) mHomeScreen_view.findViewById(R.id.calculator_btn);
		sOrganiser_imgbtn = (ImageButton) mHomeScreen_view.findViewById(R.id.calender_btn);
		sPlaystore_imgbtn = (ImageButton) mHomeScreen_view.findViewById(R.id.playStore_btn);
		sFacebook_imgbtn = (ImageButton) mHomeScreen_view.findViewById(R.id.facebook_btn);
		sTwitter_imgbtn = (ImageButton) mHomeScreen_view.findViewById(R.id.twitter_btn);
		sWatsapp_imgbtn = (ImageButton) mHomeScreen_view.findViewById(R.id.watsapp_btn);
		sDateAndTimeSetting_imgbtn = (ImageButton) mHomeScreen_view.findViewById(R.id.eleven_btn);

		mTiles = new ImageButton[] { sContact_imgbtn, sMessage_imgbtn, sEmail_imgbtn,
				sFlashlight_imgbtn, sBrowser_imgbtn, sSettings_imgbtn, sClock_imgbtn,
				sCamera_imgbtn, sMap_imgbtn, sMusic_imgbtn, sGallery_imgbtn,
				sCalculator_imgbtn, sOrganiser_imgbtn, sPlaystore_imgbtn,
				sFacebook_imgbtn, sTwitter_imgbtn, sWatsapp_imgbtn };

		for (int i = 0; i < mTiles.length; i++) {
			bindTile(mTiles[i], TILE_KEYS[i], TILE_PREFS[i]);
		}
		// The slideshow is part of the gallery tile and answers like its button.
		mSlideShow = (SlideShow) mHomeScreen_view.findViewById(R.id.slidingImageView);
		bindTile(mSlideShow, "contact_btn", "contact");
		// The date and time tile has no saved settings, so it has no bound app either.
		bindTile(sDateAndTimeSetting_imgbtn, "date_and_time_setting", null);

		// TileSettings reads this to treat the calculator tile as the menu key.
		SharedPreferences.Editor editor = mPref.edit();
		editor.putBoolean("no_hw_menu",
				!ViewConfiguration.get(getActivity()).hasPermanentMenuKey());
		editor.commit();

		mDeleteZone_view = mHomeScreen_view.findViewById(R.id.delete_zone_view);
		mPinnedApps_layout = (ViewGroup) mHomeScreen_view.findViewById(R.id.dragable_layoutid);

		mDragController = new DragController(getActivity());
		mDragController.setDragListener(this);
		mDragController.setDeleteZone(mDeleteZone_view);
		mDragController.setDeleteLaunchItemHandler(this);

		// The pins outlive the page's view, so a new view shows them again.
		for (LauncherApplicationInfo info : WP8LauncherActivity.mlauncherAppInfo) {
			addApplication(info);
		}

		return mHomeScreen_view;
	}

	/**
	 * Saved settings are read on every show, so a Save in TileSettings, GalleryPick or
	 * WallpaperChooser is seen when the launcher comes back.
	 */
	@Override
	public void onResume() {
		super.onResume();
		for (int i = 0; i < mTiles.length; i++) {
			loadTile(i);
		}
		loadSlideShow();
		mHomeScreen_view.setBackgroundResource(
				WallpaperChooser.Imgid[mPref.getInt("wallpaper_selected", 0)]);
	}

	/**
	 * Icon: none when hidden, else the built-in icon (the newer choice when both are saved), else
	 * the bound app's icon, else the default. Background: colour choice 2 is the cropped image
	 * file, another non-zero value is the colour itself, none is the default.
	 */
	private void loadTile(int i) {
		ImageButton tile = mTiles[i];
		String prefix = TILE_PREFS[i];
		if (!mPref.getBoolean("icon_visibility_" + prefix, true)) {
			tile.setImageDrawable(null);
		} else if (mPref.contains(prefix + "_icon_pref")) {
			tile.setImageResource(
					ImageAdapter.Constants.mThumbIds[mPref.getInt(prefix + "_icon_pref", 0)]);
		} else if (mPref.contains(prefix + "_btn_APP_ICON")) {
			byte[] decodedString = Base64.decode(mPref.getString(prefix + "_btn_APP_ICON", ""),
					Base64.DEFAULT);
			tile.setImageBitmap(BitmapFactory.decodeByteArray(decodedString, 0,
					decodedString.length));
		} else {
			tile.setImageResource(TILE_DEFAULT_ICONS[i]);
		}

		int colorChoice = mPref.getInt(prefix + "_COLOR_CHOICE", 0);
		if (colorChoice == 2) {
			Bitmap croppedImage = BitmapFactory.decodeFile(
					mPref.getString("CUST_IMG_PATH_" + TILE_IMG_KEYS[i], null));
			tile.setBackground(new BitmapDrawable(getResources(), croppedImage));
		} else if (colorChoice != 0) {
			tile.setBackgroundColor(colorChoice);
		} else {
			tile.setBackgroundResource(TILE_DEFAULT_BGS[i]);
		}
	}

	/**
	 * A tap opens the app bound to the tile, if it is still installed, else the tile's own
	 * action. A long press opens TileSettings for the tile. prefix is null for a tile that
	 * cannot be bound.
	 */
	private void bindTile(View tile, final String key, final String prefix) {
		tile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent boundApp = null;
				if (prefix != null) {
					String packageName = mPref.getString(prefix + "_package", null);
					if (packageName != null) {
						boundApp = getActivity().getPackageManager()
								.getLaunchIntentForPackage(packageName);
					}
				}
				if (boundApp != null) {
					startTileActivity(boundApp);
				} else {
					startTileAction(key);
				}
			}
		});
		tile.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				Intent tileSettings = new Intent(getActivity(), TileSettings.class);
				tileSettings.putExtra("Homeicon", key);
				startActivity(tileSettings);
				return true;
			}
		});
	}

	/** The tile's own action, for a tile with no bound app. */
	private void startTileAction(String key) {
		Intent intent = null;
		switch (key) {
		case "dialer_btn":
			intent = new Intent(Intent.ACTION_DIAL);
			break;
		case "message_btn":
			intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN,
					Intent.CATEGORY_APP_MESSAGING);
			break;
		case "email_btn":
			intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN,
					Intent.CATEGORY_APP_EMAIL);
			break;
		case "flashlight_btn":
			intent = new Intent(getActivity(), LEDActivity.class);
			break;
		case "browser_btn":
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"));
			break;
		case "settings_btn":
			intent = new Intent(Settings.ACTION_SETTINGS);
			break;
		case "clock_btn":
			intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
			break;
		case "camera_btn":
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			break;
		case "map_btn":
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0"));
			break;
		case "music_btn":
			intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN,
					Intent.CATEGORY_APP_MUSIC);
			break;
		case "contact_btn":
			intent = new Intent(getActivity(), GalleryPick.class);
			break;
		case "date_and_time_setting":
			intent = new Intent(Settings.ACTION_DATE_SETTINGS);
			break;
		case "calculator_btn":
			// Without a menu key, this tile opens the launcher's menu instead.
			if (mPref.getBoolean("no_hw_menu", false)) {
				getActivity().openOptionsMenu();
				return;
			}
			intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN,
					Intent.CATEGORY_APP_CALCULATOR);
			break;
		case "organiser_btn":
			intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN,
					Intent.CATEGORY_APP_CALENDAR);
			break;
		case "playstore_btn":
			intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN,
					Intent.CATEGORY_APP_MARKET);
			break;
		case "facebook_btn":
			intent = getAppOrMarketIntent("com.facebook.katana");
			break;
		case "twitter_btn":
			intent = getAppOrMarketIntent("com.twitter.android");
			break;
		case "watsapp_btn":
			intent = getAppOrMarketIntent("com.whatsapp");
			break;
		}
		startTileActivity(intent);
	}

	/** The app's launch intent when it is installed, else its market page. */
	private Intent getAppOrMarketIntent(String packageName) {
		Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + packageName));
		}
		return intent;
	}

	/** A device may lack an app for a tile's action; the tap then does nothing. */
	private void startTileActivity(Intent intent) {
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.w("WP8HomeScreenFragement", "No activity for " + intent, e);
		}
	}

	/**
	 * GalleryPick's saved pictures once its Save has run and a slot holds one, else the bundled
	 * pictures.
	 */
	private void loadSlideShow() {
		final ArrayList<Bitmap> pictures = new ArrayList<Bitmap>();
		if (mPref.getString("PICS_SLIDESHOW", "nil").equals("pics_slideshow")) {
			for (int i = 0; i < SLIDE_FLAGS.length; i++) {
				if (mPref.getBoolean(SLIDE_FLAGS[i], false)) {
					pictures.add(BitmapFactory.decodeFile(mPref.getString(SLIDE_PATHS[i], null)));
				}
			}
		}
		if (pictures.isEmpty()) {
			for (int i = 0; i < SLIDE_DEFAULTS.length; i++) {
				pictures.add(BitmapFactory.decodeResource(getResources(), SLIDE_DEFAULTS[i]));
			}
		}
		mSlideShow.setAdapter(new SlideShow.SlidingImageAdapter() {

			@Override
			public int getCount() {
				return pictures.size();
			}

			/** Each picture is scaled once to the slideshow's size, so it shows whole. */
			@Override
			public Bitmap getBitmap(int index) {
				Bitmap picture = pictures.get(index);
				int width = mSlideShow.getWidth(), height = mSlideShow.getHeight();
				if (width > 0 && height > 0
						&& (picture.getWidth() != width || picture.getHeight() != height)) {
					picture = Bitmap.createScaledBitmap(picture, width, height, true);
					pictures.set(index, picture);
				}
				return picture;
			}
		});
		mSlideShow.invalidate();
	}

	/**
	 * Adds a tile for a pinned app after the others. The caller keeps the pin in
	 * WP8LauncherActivity.mlauncherAppInfo.
	 */
	public void addApplication(LauncherApplicationInfo info) {
		PinnedAppTile tile = new PinnedAppTile(getActivity(), info);
		tile.setDragController(mDragController);
		int size = Util.dpToPx(getResources(), TILE_SIZE_DP);
		int margin = Util.dpToPx(getResources(), TILE_MARGIN_DP);
		GridLayout.LayoutParams params = new GridLayout.LayoutParams();
		params.width = size;
		params.height = size;
		params.setMargins(margin, margin, margin, margin);
		mPinnedApps_layout.addView(tile, params);
	}

	@Override
	public void onDragStarted(View target) {
		mDeleteZone_view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDropCompleted(View view, View target, boolean success) {
		mDeleteZone_view.setVisibility(View.GONE);
	}

	/** A pinned tile dropped on the delete zone leaves the page and the pins. */
	@Override
	public void itemDeleted(DragSource source) {
		PinnedAppTile tile = (PinnedAppTile) source;
		mPinnedApps_layout.removeView(tile);
		WP8LauncherActivity.mlauncherAppInfo.remove(tile.mInfo);
	}

	/**
	 * A pinned app's tile: its icon over its label. A tap starts the app; a long press drags the
	 * tile, and only a drop on the delete zone changes anything.
	 */
	static class PinnedAppTile extends LinearLayout implements DragSource {

		final LauncherApplicationInfo mInfo;
		private DragController mDragController;

		PinnedAppTile(Context context, final LauncherApplicationInfo info) {
			super(context);
			mInfo = info;
			setOrientation(VERTICAL);
			setGravity(Gravity.CENTER);
			// the tile blue of the start screen
			setBackgroundColor(0xFF1BA1E2);

			int iconSize = Util.dpToPx(getResources(), 48);
			ImageView icon = new ImageView(context);
			icon.setImageDrawable(info.icon);
			addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));

			TextView label = new TextView(context);
			label.setText(info.title);
			label.setTextColor(Color.WHITE);
			label.setSingleLine(true);
			label.setGravity(Gravity.CENTER_HORIZONTAL);
			label.setEllipsize(TextUtils.TruncateAt.END);
			addView(label);

			setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getContext().startActivity(info.intent);
				}
			});
			setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					mDragController.startDrag(v, PinnedAppTile.this);
					return true;
				}
			});
		}

		@Override
		public void setDragController(DragController dragger) {
			mDragController = dragger;
		}

		@Override
		public void onDropCompleted(View target, boolean success) {
			// DragController moves the tile back itself; a delete went through itemDeleted.
		}

		@Override
		public boolean canDelete() {
			return true;
		}
	}
}
