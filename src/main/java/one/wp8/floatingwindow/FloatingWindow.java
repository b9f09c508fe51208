package one.wp8.floatingwindow;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import one.wp8.launcher.R;
import one.wp8.launcher.bindapplist.AppAdapter;

import wei.mark.standout.StandOutWindow;

/**
 * Floating window service: one window per FolderModel, listing the folder's apps. A tap on an app
 * starts it; the close button closes the window.
 */
public class FloatingWindow extends StandOutWindow {

	/**
	 * The folders by window id. Static, because showFolders fills it before the service runs.
	 */
	static SparseArray<FolderModel> sFolders = new SparseArray<FolderModel>();

	/**
	 * Builds the folders, here one folder of every launchable app, and shows a window for each.
	 */
	public static void showFolders(Context context) {
		Intent mainIntent = new Intent(Intent.ACTION_MAIN);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> launchables = context.getPackageManager().queryIntentActivities(mainIntent, 0);

		FolderModel folder = new FolderModel();
		folder.id = 0;
		folder.name = context.getString(R.string.apps);
		for (ResolveInfo info : launchables) {
			folder.apps.add(info.activityInfo);
		}
		// The window takes three quarters of the screen's width and half its height.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		folder.width = metrics.widthPixels * 3 / 4;
		folder.height = metrics.heightPixels / 2;

		sFolders.clear();
		sFolders.put(folder.id, folder);
		for (int i = 0; i < sFolders.size(); i++) {
			show(context, FloatingWindow.class, sFolders.keyAt(i));
		}
	}

	@Override
	public View createView(final int id) {
		FolderModel folder = sFolders.get(id);
		View view = LayoutInflater.from(this).inflate(R.layout.folder, null);
		((TextView) view.findViewById(R.id.title)).setText(folder.name);

		ListView appList = (ListView) view.findViewById(R.id.list);
		appList.setAdapter(new AppAdapter(this, R.layout.app_row, folder.apps));
		appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long rowId) {
				ActivityInfo app = (ActivityInfo) parent.getItemAtPosition(position);
				Intent launch = new Intent(Intent.ACTION_MAIN);
				launch.addCategory(Intent.CATEGORY_LAUNCHER);
				launch.setClassName(app.packageName, app.name);
				// Started from a service, so the app needs a task of its own.
				launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(launch);
			}
		});

		view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				close(FloatingWindow.this, FloatingWindow.class, id);
			}
		});
		return view;
	}

	@Override
	public int getWidth(int id) {
		return sFolders.get(id).width;
	}

	@Override
	public int getHeight(int id) {
		return sFolders.get(id).height;
	}
}
