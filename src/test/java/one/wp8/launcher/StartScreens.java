/*
 * Renders the app's first three screens to PNG files under Robolectric's native graphics. Before
 * any activity starts, seven example packages are registered so the launcher has apps to list. The
 * intro activity is built and clicked, and the intent that click recorded is used to build the
 * launcher, so the launcher sees the same extras the intro passes. The home pager is then moved to
 * its second page. Each screen goes through save, which must come after the main looper has run
 * any pending work.
 */
package one.wp8.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import one.wp8.customcomp.JazzyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The README's start command: starts the app as the phone does (the app icon's activity), taps
 * the intro image, shows the launcher's home page and swipes to the all-apps page, writing each
 * screen to target/screens/. As the phone's part, a few launchable example apps are installed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreens {

	@Test
	public void start() throws Exception {
		ShadowPackageManager pm = shadowOf(
				org.robolectric.RuntimeEnvironment.getApplication().getPackageManager());
		// Each label becomes a package and a main activity, e.g. "Calendar" gives
		// com.example.calendar with com.example.calendar.Main.
		String[] labels = { "Calendar", "Camera", "Maps", "Music", "Notes", "Phone", "Weather" };
		for (String label : labels) {
			installApp(pm, label);
		}

		Activity intro = Robolectric.buildActivity(IntroScreenActivity.class).setup().get();
		save(intro, "1-intro.png");
		intro.findViewById(R.id.metro_launcher_intro).performClick();

		// Robolectric records started intents instead of launching them, so the launcher is built
		// here from the recorded one.
		Intent next = shadowOf(intro).getNextStartedActivity();
		WP8LauncherActivity launcher = Robolectric.buildActivity(WP8LauncherActivity.class, next)
				.setup().get();
		save(launcher, "2-home.png");

		JazzyViewPager pager = (JazzyViewPager) launcher.findViewById(R.id.launcher_home_view_pager);
		// Passing false skips the scroll animation, so page 1 is in place before the frame is
		// drawn.
		pager.setCurrentItem(1, false);
		shadowOf(Looper.getMainLooper()).idle();
		save(launcher, "3-all-apps.png");
	}

	/**
	 * Registers the package and also an activity with a MAIN/LAUNCHER filter; the filter is what
	 * makes it match queries for launchable apps.
	 */
	private static void installApp(ShadowPackageManager pm, String label) {
		String pkg = "com.example." + label.toLowerCase();
		ApplicationInfo app = new ApplicationInfo();
		app.packageName = pkg;
		// The label is set on both the application and the activity, so either one a list reads
		// shows the name.
		app.nonLocalizedLabel = label;
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = app;
		pm.installPackage(info);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		// The label goes on the ActivityInfo that this call returns for the component.
		ActivityInfo activity = pm.addActivityIfNotPresent(main);
		activity.nonLocalizedLabel = label;
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, filter);
	}

	/**
	 * Idles first so layout and posted work from the last step are done before drawing.
	 */
	private static void save(Activity activity, String name) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		// EXACTLY specs force 480 by 800 pixels whatever size the views ask for, and the bitmap is
		// the same size, so the whole decor view fits.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		// Creates target/screens relative to the working directory; its result is ignored, so an
		// existing folder is fine.
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name));
		// PNG is lossless, so the quality of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("wrote " + new File(dir, name).getAbsolutePath());
	}
}
