/*
 * Builds the all-apps list from every activity that answers the launcher main intent, each wrapped
 * in a LauncherApplicationInfo with its own launch intent, then sorted by title regardless of
 * case. Rows are added to the holder in that order, with a separator row before each run of titles
 * sharing a section letter; each separator is also recorded in mMetroList with its child index. A
 * tap on an app row starts the app, and a tap on any separator opens MetroSearchActivity with the
 * separator list. A long press offers a pin dialog whose choice goes to the host activity, which
 * must implement OnPinAppSelectedListener.
 */
package one.wp8.launcher;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import one.wp8.launcher.objects.LauncherApplicationInfo;
import one.wp8.launcher.objects.MetroSearchAppDetails;

/**
 * The all-apps page: launchable apps sorted by label, each new first letter preceded by a
 * separator row. Every child of R.id.launcher_all_apps_holder is a LinearLayout row, as
 * WP8LauncherActivity.metroselect reads them.
 */
public class WP8AllAppsMenuFragment extends Fragment {

	public interface OnPinAppSelectedListener {
		void onPinAppSelected(LauncherApplicationInfo selectedItem);
	}

	private OnPinAppSelectedListener mPinCallback;

	private LinearLayout mAppsHolder;

	/** One entry per separator row, handed to MetroSearchActivity as "metrolist". */
	private ArrayList<MetroSearchAppDetails> mMetroList = new ArrayList<MetroSearchAppDetails>();

	public WP8AllAppsMenuFragment() {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host activity must implement the listener, or this cast throws ClassCastException as
		// the fragment attaches.
		mPinCallback = (OnPinAppSelectedListener) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_launcher_all_apps_holder_fragment, container, false);
		mAppsHolder = (LinearLayout) view.findViewById(R.id.launcher_all_apps_holder);
		// Runs after mAppsHolder is found, since the rows are added to it.
		loadApplications(inflater);
		return view;
	}

	private void loadApplications(LayoutInflater inflater) {
		PackageManager manager = getActivity().getPackageManager();

		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> apps = manager.queryIntentActivities(mainIntent, 0);

		ArrayList<LauncherApplicationInfo> applications = new ArrayList<LauncherApplicationInfo>();
		for (int i = 0; i < apps.size(); i++) {
			ActivityInfo activityInfo = apps.get(i).activityInfo;
			LauncherApplicationInfo application = new LauncherApplicationInfo();
			application.title = apps.get(i).loadLabel(manager).toString();
			application.icon = apps.get(i).loadIcon(manager);
			application.intent = new Intent(Intent.ACTION_MAIN);
			application.intent.addCategory(Intent.CATEGORY_LAUNCHER);
			application.intent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
			// The intent is kept on the info object, so the same intent serves both the row tap
			// and a pinned copy.
			application.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			applications.add(application);
		}
		// Collections.sort is stable, so titles that differ only in case keep their query order;
		// this order is what makes each letter's apps follow one separator.
		Collections.sort(applications, new Comparator<LauncherApplicationInfo>() {
			@Override
			public int compare(LauncherApplicationInfo a, LauncherApplicationInfo b) {
				return a.title.toString().compareToIgnoreCase(b.title.toString());
			}
		});

		// Both are cleared together so that a re-created view neither doubles the rows nor leaves
		// stale separator entries.
		mAppsHolder.removeAllViews();
		mMetroList.clear();
		// Null never equals a letter, so the first app always gets a separator.
		String lastLetter = null;

		for (int i = 0; i < applications.size(); i++) {
			final LauncherApplicationInfo application = applications.get(i);

			// A separator row comes before the first app of each new letter. Its count is the
			// running number of separators, this one included.
			String letter = getSectionLetter(application.title.toString());
			// Only the previous letter is compared, so a letter that reappears later in sorted
			// order would get another separator.
			if (!letter.equals(lastLetter)) {
				lastLetter = letter;
				LinearLayout separatorRow = (LinearLayout) inflater.inflate(R.layout.horiz_separator, mAppsHolder, false);
				((TextView) separatorRow.findViewById(R.id.separator)).setText(letter);
				separatorRow.setOnClickListener(mSeparatorClickListener);
				// The child count is read before addView, so it is this separator's own index.
				// With Alarm, Atlas, Browser: A is at index 0 with count 1, the two apps at 1 and
				// 2, and B at 3 with count 2.
				mMetroList.add(new MetroSearchAppDetails(letter, mAppsHolder.getChildCount(), mMetroList.size() + 1));
				mAppsHolder.addView(separatorRow);
			}

			LinearLayout appRow = (LinearLayout) inflater.inflate(R.layout.layout_launcher_application, mAppsHolder, false);
			((ImageView) appRow.findViewById(R.id.launcher_application_icon)).setImageDrawable(application.icon);
			((TextView) appRow.findViewById(R.id.launcher_application_name)).setText(application.title);

			appRow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(application.intent);
				}
			});
			appRow.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					showPinDialog(application);
					// Returning true consumes the press, so no click follows the long press.
					return true;
				}
			});
			mAppsHolder.addView(appRow);
		}
	}

	/** "#" unless the label starts with a letter A-Z (either case). */
	private static String getSectionLetter(String label) {
		// An empty label falls through to "#".
		if (label.length() > 0) {
			// The check is made after upper-casing: "zoom" gives "Z", "7zip" gives "#".
			char first = Character.toUpperCase(label.charAt(0));
			if (first >= 'A' && first <= 'Z') {
				return String.valueOf(first);
			}
		}
		return "#";
	}

	private void showPinDialog(final LauncherApplicationInfo application) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(application.title);
		builder.setItems(new CharSequence[] { getString(R.string.pin_to_start) },
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				mPinCallback.onPinAppSelected(application);
			}
		});
		builder.show();
	}

	private View.OnClickListener mSeparatorClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent metroSearch = new Intent(getActivity(), MetroSearchActivity.class);
			// The list goes in as a Serializable extra.
			metroSearch.putExtra("metrolist", new ArrayList<MetroSearchAppDetails>(mMetroList));
			startActivity(metroSearch);
		}
	};

}
