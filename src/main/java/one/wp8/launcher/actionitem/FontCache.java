package one.wp8.launcher.actionitem;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Loads each asset font once and hands out the same Typeface afterwards.
 */
public class FontCache {

	private static Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();

	/**
	 * Returns null when the asset cannot be loaded; a failed load is not cached, so a later call
	 * tries again.
	 */
	public static Typeface get(String assetPath, Context context) {
		Typeface tf = fontCache.get(assetPath);
		if (tf == null) {
			try {
				tf = Typeface.createFromAsset(context.getAssets(), assetPath);
			} catch (Exception e) {
				return null;
			}
			fontCache.put(assetPath, tf);
		}
		return tf;
	}
}
