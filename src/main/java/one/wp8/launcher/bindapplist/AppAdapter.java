/*
 * Shows ActivityInfo entries as list rows with each activity's label and icon. getView reuses
 * recycled rows through a ViewHolder kept in the view's tag. It then starts a new thread on every
 * call to load the label and icon from PackageManager and posts them back to the row.
 */
package one.wp8.launcher.bindapplist;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import one.wp8.launcher.R;

public class AppAdapter extends ArrayAdapter<ActivityInfo> {

	LayoutInflater mInflater;
	PackageManager mPackageManager;
	/**
	 * The layout inflated for each new row; it must contain the views R.id.apptitle and
	 * R.id.appicon.
	 */
	int mTextViewResourceId;

	public AppAdapter(Context context, int textViewresourceId,
			List<ActivityInfo> objects) {
		super(context, textViewresourceId, objects);
		mInflater = LayoutInflater.from(context);
		mPackageManager = context.getPackageManager();
		mTextViewResourceId = textViewresourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final ActivityInfo app = getItem(position);
		final View view;
		if (convertView == null) {
			view = mInflater.inflate(mTextViewResourceId, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) view.findViewById(R.id.apptitle);
			holder.icon = (ImageView) view.findViewById(R.id.appicon);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		// If this row is reused for position 9 before the load for position 2 finishes, the check
		// below sees 9 and drops the stale result.
		holder.position = position;
		// Load label and icon off the UI thread; skip the update if the row was recycled meanwhile
		new Thread(new Runnable() {

			@Override
			public void run() {
				final CharSequence label = app.loadLabel(mPackageManager);
				final Drawable drawable = app.loadIcon(mPackageManager);
				// Views may only be changed on the UI thread, so the loaded values are posted to
				// the row's message queue.
				view.post(new Runnable() {
					
					@Override
					public void run() {
						if(holder.position == position){
							holder.name.setText(label);
							holder.icon.setImageDrawable(drawable);
						}
					}
				});
			}
		}).start();
		return view;
	}

	class ViewHolder {
		TextView name;
		ImageView icon;
		int position;
	}

}
