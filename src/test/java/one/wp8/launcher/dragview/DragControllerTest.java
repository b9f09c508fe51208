/*
 * Robolectric tests of how DragController decides a drop. Setup lays out a 100x100 delete zone at
 * the frame's top-left and the dragged item 200 px below it, records the zone's screen position,
 * and captures any source the delete handler receives. dragTo starts a drag of the item, moves
 * over the item, then to a target point, and ends with a lift or a cancel. One test checks that
 * only a deletable source dropped on the visible zone is deleted.
 */
package one.wp8.launcher.dragview;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DragControllerTest {

	private DragController mController;
	private View mItem, mDeleteZone;
	/**
	 * Screen x and y of the delete zone's top-left corner, read once after layout.
	 */
	private final int[] mZone = new int[2];
	/**
	 * mDeleted and mDrop are cleared at the start of each dragTo, so each drag's checks see only
	 * its own result.
	 */
	private DragSource mDeleted;
	private String mDrop;

	/** A source that records its drop result; deletable as given. */
	private DragSource source(final boolean deletable) {
		return new DragSource() {
			public void setDragController(DragController dragger) {
			}

			public void onDropCompleted(View target, boolean success) {
				// Gives "zone true" or "zone false" for the delete zone, otherwise the target's
				// string form, so a drop on no view reads "null false".
				mDrop = (target == mDeleteZone ? "zone" : target) + " " + success;
			}

			public boolean canDelete() {
				return deletable;
			}
		};
	}

	@Before
	public void layOut() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout frame = new FrameLayout(a);
		mDeleteZone = new View(a);
		frame.addView(mDeleteZone, new FrameLayout.LayoutParams(100, 100));
		mItem = new View(a);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(100, 100);
		// The item spans 200 to 300 px down, clear of the zone's 0 to 100 px.
		lp.topMargin = 200;
		frame.addView(mItem, lp);
		a.setContentView(frame);
		// Layout runs before the zone's screen location is read.
		ShadowLooper.idleMainLooper();
		mDeleteZone.getLocationOnScreen(mZone);

		mController = new DragController(a);
		mController.setDeleteZone(mDeleteZone);
		mController.setDeleteLaunchItemHandler(new DeleteLaunchItemHandler() {
			public void itemDeleted(DragSource source) {
				mDeleted = source;
			}
		});
	}

	/** Starts a drag of the item for source and lifts the finger at the screen point x, y. */
	private void dragTo(DragSource source, float x, float y) {
		dragTo(source, x, y, MotionEvent.ACTION_UP);
	}

	/** As above, the gesture ending in the given action. */
	private void dragTo(DragSource source, float x, float y, int end) {
		mDeleted = null;
		mDrop = null;
		mController.startDrag(mItem, source);
		long t = SystemClock.uptimeMillis();
		// Zone x + 50, y + 250 is the item's centre, so the gesture begins over the dragged item.
		mItem.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, mZone[0] + 50, mZone[1] + 250, 0));
		mItem.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
		mItem.dispatchTouchEvent(MotionEvent.obtain(t, t, end, x, y, 0));
	}

	@Test
	public void onlyADropOnTheVisibleZoneDeletesADeletableSource() {
		final String[] told = new String[2];
		mController.setDragListener(new DragListener() {
			public void onDragStarted(View target) {
				told[0] = target == mItem ? "started" : null;
			}

			public void onDropCompleted(View view, View target, boolean success) {
				told[1] = (target == mDeleteZone ? "zone" : target) + " " + success;
			}
		});
		DragSource deletable = source(true);
		// The centre of the delete zone.
		float zoneX = mZone[0] + 50, zoneY = mZone[1] + 50;

		dragTo(deletable, zoneX, zoneY);
		assertSame(deletable, mDeleted);
		assertEquals("zone true", mDrop);
		assertEquals("started", told[0]);
		assertEquals("zone true", told[1]);
		// After the drop the item is expected back at its own place, with no vertical offset left.
		assertEquals(0f, mItem.getTranslationY(), 0f);

		// 300 px lower is y = zone + 350, below both views, so there is no drop target.
		dragTo(deletable, zoneX, zoneY + 300);
		assertNull(mDeleted);
		assertEquals("null false", mDrop);
		assertEquals("null false", told[1]);

		// A source that cannot be deleted still reaches the zone as target, but the drop reports
		// failure.
		dragTo(source(false), zoneX, zoneY);
		assertNull(mDeleted);
		assertEquals("zone false", mDrop);

		// a cancelled gesture is no drop
		dragTo(deletable, zoneX, zoneY, MotionEvent.ACTION_CANCEL);
		assertNull(mDeleted);
		assertEquals("null false", mDrop);

		// The same drop on the zone, now hidden, must not count as a drop on it.
		mDeleteZone.setVisibility(View.INVISIBLE);
		dragTo(deletable, zoneX, zoneY);
		assertNull(mDeleted);
		assertEquals("null false", mDrop);
	}
}
