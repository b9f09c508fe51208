/*
 * Checks that FontCache gives a typeface for an existing asset, the same instance when asked
 * again, and null for a missing file.
 */
package one.wp8.launcher.actionitem;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontCacheTest {

	@Test
	public void loadsOnceAndGivesNullForAMissingAsset() {
		Context ctx = RuntimeEnvironment.getApplication();
		Typeface metro = FontCache.get("font/metro.ttf", ctx);
		assertNotNull(metro);
		assertSame(metro, FontCache.get("font/metro.ttf", ctx));
		assertNull(FontCache.get("font/none.ttf", ctx));
	}
}
