/*
 * A plain holder for one installed app; every setter stores its value as given, with no checks, so
 * a null title or icon is kept. AppListAdapter reads only the title, the package name and the
 * icon: it uses the package name to look up a launch icon and falls back to this icon when none is
 * found.
 */
package one.wp8.launcher.bindapplist;

import android.graphics.drawable.Drawable;

/**
 * One installed app as ListInstalledApps lists it.
 */
public class App {
	private String mTitle;
	private String mPackageName;
	private String mVersionName;
	private int mVersionCode;
	private Drawable mIcon;
	private String mDescription;

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getPackageName() {
		return mPackageName;
	}

	public void setPackageName(String packageName) {
		mPackageName = packageName;
	}

	public void setVersionName(String versionName) {
		mVersionName = versionName;
	}

	public void setVersionCode(int versionCode) {
		mVersionCode = versionCode;
	}

	public Drawable getIcon() {
		return mIcon;
	}

	public void setIcon(Drawable icon) {
		mIcon = icon;
	}

	public void setDescription(String description) {
		mDescription = description;
	}
}
