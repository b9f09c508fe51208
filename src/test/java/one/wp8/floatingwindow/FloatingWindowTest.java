/*
 * Drives the floating app-list window end to end: the launcher menu item starts
 * FloatingWindowLauncher, which must finish at once, and the service intents it sends are fed to
 * one FloatingWindow controller the way the system would deliver them. The window manager's views
 * are then inspected to count the floating windows, to tap an app in the list, and to check that
 * reopening replaces the window and that closing removes it.
 */
package one.wp8.floatingwindow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import one.wp8.launcher.R;
import one.wp8.launcher.WP8LauncherActivity;

@RunWith(RobolectricTestRunner.class)
public class FloatingWindowTest {

	private Application app;
	private ServiceController<FloatingWindow> service;
	private int startId;

	@Before
	public void setUp() {
		// A static flag, reset so no earlier test's value carries into this one.
		WP8LauncherActivity.pinApp_statusFlag = false;
		app = RuntimeEnvironment.getApplication();
		// Overlay permission is granted up front so the service may add its window.
		ShadowSettings.setCanDrawOverlays(true);
		ResolveInfo notes = new ResolveInfo();
		notes.activityInfo = new ActivityInfo();
		notes.activityInfo.packageName = "com.example.notes";
		notes.activityInfo.name = "com.example.notes.Main";
		notes.activityInfo.nonLocalizedLabel = "Notes";
		notes.activityInfo.applicationInfo = new ApplicationInfo();
		notes.activityInfo.applicationInfo.packageName = "com.example.notes";
		// Registers one launchable activity, so the list has a known row to find and tap.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), notes);
	}

	/** The launcher menu's item, then the FloatingWindowLauncher it starts. */
	private void openFromMenu() {
		WP8LauncherActivity launcher =
				Robolectric.buildActivity(WP8LauncherActivity.class).setup().get();
		launcher.onOptionsItemSelected(new RoboMenuItem(R.id.floating_window));
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(FloatingWindowLauncher.class.getName(), next.getComponent().getClassName());
		assertTrue(Robolectric.buildActivity(FloatingWindowLauncher.class, next).setup().get()
				.isFinishing());
		deliverServiceIntents();
	}

	/** Runs the intents sent to FloatingWindow through one service, as the system would. */
	private void deliverServiceIntents() {
		Intent next;
		while ((next = shadowOf(app).getNextStartedService()) != null) {
			// The first intent creates the service and later ones reuse it, so repeated opens
			// reach the same instance. startId grows by one per delivery, as it does for a running
			// service.
			if (service == null) {
				service = Robolectric.buildService(FloatingWindow.class, next).create();
			} else {
				service.withIntent(next);
			}
			service.startCommand(0, ++startId);
		}
		// Runs anything the service posted to the main thread before the caller inspects windows.
		ShadowLooper.idleMainLooper();
	}

	private List<View> windows() {
		WindowManager wm = (WindowManager) service.get().getSystemService(Context.WINDOW_SERVICE);
		List<View> found = new ArrayList<View>();
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			// Only views that contain a close button count as floating windows; any other view the
			// window manager holds is skipped.
			if (view.findViewById(R.id.close) != null) {
				found.add(view);
			}
		}
		return found;
	}

	@Test
	public void windowListsLaunchableAppsAndTapStartsOne() throws Exception {
		openFromMenu();
		assertEquals(1, windows().size());
		ListView list = (ListView) windows().get(0).findViewById(R.id.list);
		// Stays −1 if no row belongs to the registered package, which fails the assertion below.
		int position = -1;
		for (int i = 0; i < list.getCount(); i++) {
			if ("com.example.notes".equals(((ActivityInfo) list.getItemAtPosition(i)).packageName)) {
				position = i;
			}
		}
		assertTrue(position >= 0);

		// The row's label is loaded on a worker thread and posted back.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		TextView title = (TextView) row.findViewById(R.id.apptitle);
		// Waits up to 200 × 10 ms = 2 s for the worker thread, idling the main looper each time so
		// its posted result is applied.
		for (int i = 0; i < 200 && title.getText().length() == 0; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertEquals("Notes", title.getText().toString());

		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals("com.example.notes.Main", started.getComponent().getClassName());
		assertEquals("com.example.notes", started.getComponent().getPackageName());
		// The app is started from outside an activity, which Android only allows with
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void secondLaunchReopensTheWindowAndCloseRemovesIt() {
		openFromMenu();
		View first = windows().get(0);
		// A second open must not stack a second window: the old view is detached and a new one
		// takes its place.
		openFromMenu();
		assertEquals(1, windows().size());
		assertNotSame(first, windows().get(0));
		assertFalse(first.isAttachedToWindow());

		windows().get(0).findViewById(R.id.close).performClick();
		// Delivers whatever intents the close tap sent before the windows are counted.
		deliverServiceIntents();
		assertEquals(0, windows().size());
	}
}
