package one.wp8.launcher.objects;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * An app pinned from the all-apps menu to the home screen: its label, launch intent and icon.
 */
public class LauncherApplicationInfo {
	public CharSequence title;
	public Intent intent;
	public Drawable icon;
}
