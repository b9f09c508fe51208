/*
 * Supplies an AbsListView, such as a GridView, with one square image cell per drawable resource id
 * in the nested Constants array. The count comes straight from that array's length, and getView
 * reads the entry at the same index as the cell position, so array order is display order. Cells
 * are ImageViews that are built once and reused when the list hands back a recycled view. The
 * resource id is given to Glide as the placeholder for the request bound to that view. getItem and
 * getItemId carry no data, so code reacting to a selection has to index Constants.mThumbIds
 * itself.
 */
package one.wp8.launcher;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Stateless apart from the context: every answer is derived from Constants.mThumbIds at call time,
 * so replacing or reordering that array changes what the next layout pass shows without touching
 * the adapter.
 */
public class ImageAdapter extends BaseAdapter {
	/**
	 * Used both to construct new ImageViews and as the scope for Glide requests, so it should be
	 * the hosting Activity or another context that outlives the list.
	 */
	private Context mContext;

	/**
	 * Only stores the context; no views or images are prepared until the list asks for them in
	 * getView.
	 */
	public ImageAdapter(Context c) {
		mContext = c;
	}

	/**
	 * Read on every call rather than cached, so it always matches the current length of the public
	 * array; an empty array gives zero cells and getView is then never called.
	 */
	public int getCount() {
		return Constants.mThumbIds.length;
	}

	/**
	 * Always null, so AdapterView.getItemAtPosition yields null for a click; the resource id for a
	 * position is Constants.mThumbIds[position].
	 */
	public Object getItem(int position) {
		return null;
	}

	/**
	 * Returns 0 for every position, so ids cannot tell cells apart; with BaseAdapter's default of
	 * no stable ids the list relies on positions alone.
	 */
	public long getItemId(int position) {
		return 0;
	}

	// create a new ImageView for each item referenced by the Adapter
	public View getView(int position, View convertView, ViewGroup parent) {
		// Either a fresh view or a recycled one from the list; both paths end with the same Glide
		// call, so a recycled cell is always repointed at the drawable for its new position.
		ImageView imageView;
		// The list passes null only when it has no scrapped view to reuse, so the size, scale and
		// padding below are applied once per created view and then carried along by recycling.
		if (convertView == null) {
			// if it's not recycled, initialize some attributes
			imageView = new ImageView(mContext);
			// AbsListView.LayoutParams takes pixel values, not dp, so cells are 85 by 85 physical
			// pixels and look smaller on denser screens; the list needs this AbsListView type of
			// params, and a plain ViewGroup type would not suit it.
			imageView.setLayoutParams(new AbsListView.LayoutParams(85, 85));
			// Scales the drawable to fill the whole cell while keeping its aspect ratio, cropping
			// the overflow, so icons of different shapes line up in the same square.
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// With 8 pixels on each side of an 85 pixel cell, the image area is 85 - 16 = 69
			// pixels square.
			imageView.setPadding(8, 8, 8, 8);
		} else {
			// This cast holds because this adapter only ever returns ImageViews; if getView is
			// changed to return another view type, this line would throw ClassCastException on
			// recycled cells.
			imageView = (ImageView) convertView;
		}

		// Guards the request setup so a failure while building or starting it does not propagate
		// out of getView; the cell is still returned either way.
		try {
			// The drawable for this position goes in as the placeholder of the request; calling
			// into on a recycled view lets Glide clear the request that view held for its earlier
			// position. An index past the end of mThumbIds throws ArrayIndexOutOfBoundsException,
			// which the catch below also swallows.
			Glide.with(mContext).load("").placeholder(Constants.mThumbIds[position])
					.into(imageView);

		} catch (Exception e) {
			// Only a debug log line with an empty message is written; the view is left as it
			// stands, with no retry, so the cell may keep whatever image it had before.
			Log.d("out of memory", "");
		}
		// Returned whether or not the request succeeded, since AdapterView requires a non-null
		// view for each position it lays out.
		return imageView;
	}
	
	/**
	 * Groups the resource id table so that code outside the adapter can reach it as
	 * ImageAdapter.Constants.mThumbIds without an adapter instance.
	 */
	public static class Constants {
		/**
		 * Public, static and not final, so any code can change entries or swap in a new array, and
		 * the adapter picks this up on its next pass. Entries are boxed Integers unboxed into the
		 * placeholder int call, so a null entry would throw NullPointerException inside the
		 * guarded block. The table is laid out in four blank-line-separated blocks: a run of plain
		 * names, the same names with a _black suffix, the same names with a _grad suffix, then a
		 * run of other names. Positions count straight through all four blocks.
		 */
		public static Integer[] mThumbIds = { R.drawable.aitieba,
				R.drawable.android, R.drawable.apple, R.drawable.applications,
				R.drawable.astro, R.drawable.audiogalaxy, R.drawable.b163,
				R.drawable.b360, R.drawable.baidu, R.drawable.browser,
				R.drawable.calculator, R.drawable.calender, R.drawable.camera,
				R.drawable.car, R.drawable.car_home, R.drawable.cassette,
				R.drawable.chase, R.drawable.clock, R.drawable.config,
				R.drawable.contacts, R.drawable.day_calendar, R.drawable.digg,
				R.drawable.digg3, R.drawable.disney, R.drawable.douban,
				R.drawable.drupal, R.drawable.ebay_inverse,
				R.drawable.eharmony, R.drawable.evernote, R.drawable.facebook,
				R.drawable.facebook2, R.drawable.facebooklike,
				R.drawable.female_symbol, R.drawable.firefox,
				R.drawable.flash, R.drawable.flashlight, R.drawable.flashlightt,
				R.drawable.flipclock, R.drawable.folderclosed,
				R.drawable.folderdocuments, R.drawable.foldergames,
				R.drawable.folder_images, R.drawable.foldermusic,
				R.drawable.folderopen, R.drawable.foldervideo,
				R.drawable.footprints, R.drawable.friend, R.drawable.fruitninja,
				R.drawable.gallery, R.drawable.game, R.drawable.google_buzz,
				R.drawable.google_map, R.drawable.googlenavi,
				R.drawable.googlevoice, R.drawable.halloween_pumpkin,
				R.drawable.headphone, R.drawable.icon_15, R.drawable.icq,
				R.drawable.ie, R.drawable.instagram,
				R.drawable.internetexplorer, R.drawable.joomla,
				R.drawable.kaixin, R.drawable.kugoo, R.drawable.lastfm2,
				R.drawable.lastfm, R.drawable.leaf, R.drawable.linux,
				R.drawable.llama, R.drawable.lock, R.drawable.macos,
				R.drawable.mail, R.drawable.male_symbol, R.drawable.maps,
				R.drawable.market, R.drawable.markett, R.drawable.megaphone,
				R.drawable.meinvz, R.drawable.meituxui, R.drawable.message,
				R.drawable.message2, R.drawable.msg, R.drawable.mi,
				R.drawable.msn, R.drawable.music, R.drawable.musicnote,
				R.drawable.mytracks, R.drawable.notepad, R.drawable.office,
				R.drawable.opera, R.drawable.pacman_ghost, R.drawable.pageonce,
				R.drawable.paypal, R.drawable.paypal_, R.drawable.pdf,
				R.drawable.phone, R.drawable.phone2, R.drawable.photoshopp,
				R.drawable.photoshop, R.drawable.picture, R.drawable.piggy_bank,
				R.drawable.power, R.drawable.poweramp, R.drawable.psychobox,
				R.drawable.qq, R.drawable.quicktime, R.drawable.qzone,
				R.drawable.radio, R.drawable.renren, R.drawable.rss,
				R.drawable.setting, R.drawable.settings, R.drawable.shazam,
				R.drawable.shopping_cart, R.drawable.sina, R.drawable.skype,
				R.drawable.soundhound, R.drawable.stop_watch, R.drawable.talk,
				R.drawable.taobao, R.drawable.taskkiller, R.drawable.texun,
				R.drawable.tmobile, R.drawable.todo, R.drawable.tree,
				R.drawable.truck, R.drawable.ttpod, R.drawable.tumbler,
				R.drawable.twitter, R.drawable.twitter3, R.drawable.uc,
				R.drawable.uc2, R.drawable.verizonmobile, R.drawable.vimeo,
				R.drawable.vodafone, R.drawable.weather2, R.drawable.weixin,
				R.drawable.whatsapp, R.drawable.where, R.drawable.wifi,
				R.drawable.winamp, R.drawable.wordpress2, R.drawable.xbox,
				R.drawable.yahoo, R.drawable.youtube2, R.drawable.zenonia,

				R.drawable.aitieba_black, R.drawable.android_black,
				R.drawable.apple_black, R.drawable.applications_black,
				R.drawable.astro_black, R.drawable.audiogalaxy_black,
				R.drawable.b163_black, R.drawable.b360_black,
				R.drawable.baidu_black, R.drawable.browser_black,
				R.drawable.calculator_black, R.drawable.calender_black,
				R.drawable.camera_black, R.drawable.car_black,
				R.drawable.car_home_black, R.drawable.cassette_black,
				R.drawable.chase_black, R.drawable.clock_black,
				R.drawable.config_black, R.drawable.contacts_black,
				R.drawable.day_calendar_black, R.drawable.digg_black,
				R.drawable.digg3_black, R.drawable.disney_black,
				R.drawable.douban_black, R.drawable.drupal_black,
				R.drawable.ebay_inverse_black, R.drawable.eharmony_black,
				R.drawable.evernote_black, R.drawable.facebook_black,
				R.drawable.facebook2_black, R.drawable.facebooklike_black,
				R.drawable.female_symbol_black, R.drawable.firefox_black,
				R.drawable.flash_black, R.drawable.flashlight_black,
				R.drawable.flashlight_black, R.drawable.flipclock_black,
				R.drawable.folderclosed_black, R.drawable.folderdocuments_black,
				R.drawable.foldergames_black, R.drawable.folder_images_black,
				R.drawable.foldermusic_black, R.drawable.folderopen_black,
				R.drawable.foldervideo_black, R.drawable.footprints_black,
				R.drawable.friend_black, R.drawable.fruitninja_black,
				R.drawable.gallery_black, R.drawable.game_black,
				R.drawable.google_buzz_black, R.drawable.google_map_black,
				R.drawable.googlenavi_black, R.drawable.googlevoice_black,
				R.drawable.halloween_pumpkin_black, R.drawable.headphone_black,
				R.drawable.icon_15_black, R.drawable.icq_black,
				R.drawable.ie_black, R.drawable.instagram_black,
				R.drawable.internetexplorer_black, R.drawable.joomla_black,
				R.drawable.kaixin_black, R.drawable.kugoo_black,
				R.drawable.lastfm2_black, R.drawable.lastfm_black,
				R.drawable.leaf_black, R.drawable.linux_black,
				R.drawable.llama_black, R.drawable.lock_black,
				R.drawable.macos_black, R.drawable.mail_black,
				R.drawable.male_symbol_black, R.drawable.maps_black,
				R.drawable.market_black, R.drawable.markett_black,
				R.drawable.megaphone_black, R.drawable.meinvz_black,
				R.drawable.meituxui_black, R.drawable.message_black,
				R.drawable.message2_black, R.drawable.msg_black,
				R.drawable.mi_black, R.drawable.msn_black, R.drawable.music_black,
				R.drawable.musicnote_black, R.drawable.mytracks_black,
				R.drawable.notepad_black, R.drawable.office_black,
				R.drawable.opera_black, R.drawable.pacman_ghost_black,
				R.drawable.pageonce_black, R.drawable.paypal_black,
				R.drawable.paypal__black, R.drawable.pdf_black,
				R.drawable.phone_black, R.drawable.phone2_black,
				R.drawable.photoshopp_black, R.drawable.photoshop_black,
				R.drawable.picture_black, R.drawable.piggy_bank_black,
				R.drawable.power_black, R.drawable.poweramp_black,
				R.drawable.psychobox_black, R.drawable.qq_black,
				R.drawable.quicktime_black, R.drawable.qzone_black,
				R.drawable.radio_black, R.drawable.renren_black,
				R.drawable.rss_black, R.drawable.setting_black,
				R.drawable.settings_black, R.drawable.shazam_black,
				R.drawable.shopping_cart_black, R.drawable.sina_black,
				R.drawable.skype_black, R.drawable.soundhound_black,
				R.drawable.stop_watch_black, R.drawable.talk_black,
				R.drawable.taobao_black, R.drawable.taskkiller_black,
				R.drawable.texun_black, R.drawable.tmobile_black,
				R.drawable.todo_black, R.drawable.tree_black,
				R.drawable.truck_black, R.drawable.ttpod_black,
				R.drawable.tumbler_black, R.drawable.twitter_black,
				R.drawable.twitter3_black, R.drawable.uc_black,
				R.drawable.uc2_black, R.drawable.verizonmobile_black,
				R.drawable.vimeo_black, R.drawable.vodafone_black,
				R.drawable.weather2_black, R.drawable.weixin_black,
				R.drawable.whatsapp_black, R.drawable.where_black,
				R.drawable.wifi_black, R.drawable.winamp_black,
				R.drawable.wordpress2_black, R.drawable.xbox_black,
				R.drawable.yahoo_black, R.drawable.youtube2_black,
				R.drawable.zenonia_black,

				R.drawable.aitieba_grad, R.drawable.android_grad,
				R.drawable.apple_grad, R.drawable.applications_grad,
				R.drawable.astro_grad, R.drawable.audiogalaxy_grad,
				R.drawable.b163_grad, R.drawable.b360_grad,
				R.drawable.baidu_grad, R.drawable.browser_grad,
				R.drawable.calculator_grad, R.drawable.calender_grad,
				R.drawable.camera_grad, R.drawable.car_grad,
				R.drawable.car_home_grad, R.drawable.cassette_grad,
				R.drawable.chase_grad, R.drawable.clock_grad,
				R.drawable.config_grad, R.drawable.contacts_grad,
				R.drawable.day_calendar_grad, R.drawable.digg_grad,
				R.drawable.digg3_grad, R.drawable.disney_grad,
				R.drawable.douban_grad, R.drawable.drupal_grad,
				R.drawable.ebay_inverse_grad, R.drawable.eharmony_grad,
				R.drawable.evernote_grad, R.drawable.facebook_grad,
				R.drawable.facebook2_grad, R.drawable.facebooklike_grad,
				R.drawable.female_symbol_grad, R.drawable.firefox_grad,
				R.drawable.flash_grad, R.drawable.flashlight_grad,
				R.drawable.flashlight_grad, R.drawable.flipclock_grad,
				R.drawable.folderclosed_grad, R.drawable.folderdocuments_grad,
				R.drawable.foldergames_grad, R.drawable.folder_images_grad,
				R.drawable.foldermusic_grad, R.drawable.folderopen_grad,
				R.drawable.foldervideo_grad, R.drawable.footprints_grad,
				R.drawable.friend_grad, R.drawable.fruitninja_grad,
				R.drawable.gallery_grad, R.drawable.game_grad,
				R.drawable.google_buzz_grad, R.drawable.google_map_grad,
				R.drawable.googlenavi_grad, R.drawable.googlevoice_grad,
				R.drawable.halloween_pumpkin_grad, R.drawable.headphone_grad,
				R.drawable.icon_15_grad, R.drawable.icq_grad,
				R.drawable.ie_grad, R.drawable.instagram_grad,
				R.drawable.internetexplorer_grad, R.drawable.joomla_grad,
				R.drawable.kaixin_grad, R.drawable.kugoo_grad,
				R.drawable.lastfm2_grad, R.drawable.lastfm_grad,
				R.drawable.leaf_grad, R.drawable.linux_grad,
				R.drawable.llama_grad, R.drawable.lock_grad,
				R.drawable.macos_grad, R.drawable.mail_grad,
				R.drawable.male_symbol_grad, R.drawable.maps_grad,
				R.drawable.market_grad, R.drawable.markett_grad,
				R.drawable.megaphone_grad, R.drawable.meinvz_grad,
				R.drawable.meituxui_grad, R.drawable.message_grad,
				R.drawable.message2_grad, R.drawable.msg_grad,
				R.drawable.mi_grad, R.drawable.msn_grad, R.drawable.music_grad,
				R.drawable.musicnote_grad, R.drawable.mytracks_grad,
				R.drawable.notepad_grad, R.drawable.office_grad,
				R.drawable.opera_grad, R.drawable.pacman_ghost_grad,
				R.drawable.pageonce_grad, R.drawable.paypal_grad,
				R.drawable.paypal__grad, R.drawable.pdf_grad,
				R.drawable.phone_grad, R.drawable.phone2_grad,
				R.drawable.photoshopp_grad, R.drawable.photoshop_grad,
				R.drawable.picture_grad, R.drawable.piggy_bank_grad,
				R.drawable.power_grad, R.drawable.poweramp_grad,
				R.drawable.psychobox_grad, R.drawable.qq_grad,
				R.drawable.quicktime_grad, R.drawable.qzone_grad,
				R.drawable.radio_grad, R.drawable.renren_grad,
				R.drawable.rss_grad, R.drawable.setting_grad,
				R.drawable.settings_grad, R.drawable.shazam_grad,
				R.drawable.shopping_cart_grad, R.drawable.sina_grad,
				R.drawable.skype_grad, R.drawable.soundhound_grad,
				R.drawable.stop_watch_grad, R.drawable.talk_grad,
				R.drawable.taobao_grad, R.drawable.taskkiller_grad,
				R.drawable.texun_grad, R.drawable.tmobile_grad,
				R.drawable.todo_grad, R.drawable.tree_grad,
				R.drawable.truck_grad, R.drawable.ttpod_grad,
				R.drawable.tumbler_grad, R.drawable.twitter_grad,
				R.drawable.twitter3_grad, R.drawable.uc_grad,
				R.drawable.uc2_grad, R.drawable.verizonmobile_grad,
				R.drawable.vimeo_grad, R.drawable.vodafone_grad,
				R.drawable.weather2_grad, R.drawable.weixin_grad,
				R.drawable.whatsapp_grad, R.drawable.where_grad,
				R.drawable.wifi_grad, R.drawable.winamp_grad,
				R.drawable.wordpress2_grad, R.drawable.xbox_grad,
				R.drawable.yahoo_grad, R.drawable.youtube2_grad,
				R.drawable.zenonia_grad,

				R.drawable.adobe6, R.drawable.aerial1, R.drawable.airplane2,
				R.drawable.angry, R.drawable.appbar7, R.drawable.at_the_rate,
				R.drawable.bamboo, R.drawable.bicycle4, R.drawable.big7,
				R.drawable.binoculars, R.drawable.blue1, R.drawable.bright1,
				R.drawable.brooklyn, R.drawable.bug, R.drawable.burj1,
				R.drawable.camera14, R.drawable.car14, R.drawable.chat4,
				R.drawable.checked5, R.drawable.chinese1, R.drawable.christ,
				R.drawable.clock8, R.drawable.cogs1, R.drawable.color1,
				R.drawable.compass4, R.drawable.compass12, R.drawable.cup11,
				R.drawable.currency3, R.drawable.cursor6, R.drawable.cursor10,
				R.drawable.cycling, R.drawable.dial, R.drawable.dollar3,
				R.drawable.dragon, R.drawable.dragon1, R.drawable.eiffel,
				R.drawable.email4, R.drawable.emergency2, R.drawable.folder25,
				R.drawable.folder28, R.drawable.geolocated1,
				R.drawable.halloween23, R.drawable.happy2, R.drawable.heart27,
				R.drawable.holidays, R.drawable.icecream6, R.drawable.japan9,
				R.drawable.japan15, R.drawable.japan21, R.drawable.japan25,
				R.drawable.japan28, R.drawable.japan31, R.drawable.japan51,
				R.drawable.japanese, R.drawable.japanese4, R.drawable.kabah,
				R.drawable.lavalamp, R.drawable.liberty1, R.drawable.lotus2,
				R.drawable.map6, R.drawable.marvel2, R.drawable.moai1,
				R.drawable.monkey, R.drawable.mosque, R.drawable.mount1,
				R.drawable.office15, R.drawable.om, R.drawable.os2,
				R.drawable.pdf3, R.drawable.people15, R.drawable.pisces,
				R.drawable.puzzle1, R.drawable.radar3, R.drawable.rain3,
				R.drawable.refresh12, R.drawable.rotated1, R.drawable.rupee,
				R.drawable.satellite, R.drawable.shuriken, R.drawable.shuriken1,
				R.drawable.skydrive2, R.drawable.sleeping2, R.drawable.smiley,
				R.drawable.smiley1, R.drawable.smiley2, R.drawable.smiling,
				R.drawable.snowboarding, R.drawable.social85,
				R.drawable.social91, R.drawable.soda3, R.drawable.spider,
				R.drawable.sportive14, R.drawable.spy, R.drawable.star10,
				R.drawable.sun6, R.drawable.sydney, R.drawable.texas,
				R.drawable.the1, R.drawable.torii1, R.drawable.toungue,
				R.drawable.tower3, R.drawable.up12, R.drawable.visualstudio1,
				R.drawable.wifi14, R.drawable.windows8, R.drawable.windows9,
				R.drawable.xbox1, R.drawable.youtube3, R.drawable.youtube6,

		};
	}
}
