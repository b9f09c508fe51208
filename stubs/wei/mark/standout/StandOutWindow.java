/*
 * Stand-in for StandOutWindow of the StandOut floating window library (wei.mark.standout), which no
 * package registry serves. A small working replacement: a Service that, on the intents sent by show,
 * close and closeAll, adds each window's view to the WindowManager as an overlay window and removes
 * it again. A subclass supplies each window's view and size; windows are told apart by an int id.
 */
package wei.mark.standout;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;

public abstract class StandOutWindow extends Service {

	public static final String ACTION_SHOW = "wei.mark.standout.SHOW";
	public static final String ACTION_CLOSE = "wei.mark.standout.CLOSE";
	public static final String ACTION_CLOSE_ALL = "wei.mark.standout.CLOSE_ALL";
	public static final String EXTRA_ID = "id";

	private WindowManager mWindowManager;

	/** The views of the open windows, by window id. */
	private final SparseArray<View> mWindows = new SparseArray<View>();

	/** Opens the window with this id, unless it is open already. */
	public static void show(Context context, Class<? extends StandOutWindow> cls, int id) {
		context.startService(new Intent(context, cls).setAction(ACTION_SHOW).putExtra(EXTRA_ID, id));
	}

	/** Closes the window with this id. */
	public static void close(Context context, Class<? extends StandOutWindow> cls, int id) {
		context.startService(new Intent(context, cls).setAction(ACTION_CLOSE).putExtra(EXTRA_ID, id));
	}

	/** Closes every window of this service. */
	public static void closeAll(Context context, Class<? extends StandOutWindow> cls) {
		context.startService(new Intent(context, cls).setAction(ACTION_CLOSE_ALL));
	}

	/** The view shown in the window with this id. */
	public abstract View createView(int id);

	/** Width of the window with this id, in pixels. */
	public abstract int getWidth(int id);

	/** Height of the window with this id, in pixels. */
	public abstract int getHeight(int id);

	@Override
	public void onCreate() {
		super.onCreate();
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent.getAction();
		int id = intent.getIntExtra(EXTRA_ID, 0);
		if (ACTION_SHOW.equals(action)) {
			if (mWindows.get(id) == null) {
				openWindow(id);
			}
		} else if (ACTION_CLOSE.equals(action)) {
			closeWindow(id);
		} else if (ACTION_CLOSE_ALL.equals(action)) {
			while (mWindows.size() > 0) {
				closeWindow(mWindows.keyAt(0));
			}
		}
		// With no window left the service ends, unless a later intent is already on its way.
		if (mWindows.size() == 0) {
			stopSelf(startId);
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		while (mWindows.size() > 0) {
			closeWindow(mWindows.keyAt(0));
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void openWindow(int id) {
		// Overlay windows have their own type from API 26; before it they were phone windows.
		int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_PHONE;
		// Not focusable: keys and touches outside the window still reach the app below it.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(getWidth(id), getHeight(id),
				type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		View view = createView(id);
		mWindowManager.addView(view, params);
		mWindows.put(id, view);
	}

	private void closeWindow(int id) {
		View view = mWindows.get(id);
		if (view != null) {
			mWindowManager.removeView(view);
			mWindows.remove(id);
		}
	}
}
