package one.wp8.launcher.bindapplist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import one.wp8.launcher.R;

/**
 * Rows of installed apps, each showing the app's icon and title. An icon in the icons map (keyed
 * by package name) wins over the App's own icon.
 */
public class AppListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<App> mApps;
	/** Empty until LoadIconsTask hands over the launch icons, so a tap before then still binds. */
	private Map<String, Drawable> mIcons = new HashMap<String, Drawable>();

	public AppListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setListItems(List<App> list) {
		mApps = list;
	}

	public void setIcons(Map<String, Drawable> icons) {
		mIcons = icons;
	}

	public Map<String, Drawable> getIcons() {
		return mIcons;
	}

	@Override
	public int getCount() {
		return mApps.size();
	}

	@Override
	public Object getItem(int position) {
		return mApps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.app_row, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.apptitle);
			holder.icon = (ImageView) convertView.findViewById(R.id.appicon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		App app = mApps.get(position);
		holder.title.setText(app.getTitle());
		Drawable icon = mIcons.get(app.getPackageName());
		holder.icon.setImageDrawable(icon != null ? icon : app.getIcon());
		return convertView;
	}

	/**
	 * Kept in the row's tag so the child views are looked up only once per inflated row.
	 */
	class ViewHolder {
		TextView title;
		ImageView icon;
	}
}
