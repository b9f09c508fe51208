package one.wp8.launcher.dragview;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drags a view for its DragSource: the view follows the finger until it is lifted, and a drop on
 * the visible delete zone hands a deletable source to the DeleteLaunchItemHandler.
 */
public class DragController {

	private DragListener mListener;
	private View mDeleteZone;
	private DeleteLaunchItemHandler mDeleteHandler;

	public DragController(Context context) {
	}

	public void setDragListener(DragListener listener) {
		mListener = listener;
	}

	public void setDeleteZone(View deleteZone) {
		mDeleteZone = deleteZone;
	}

	public void setDeleteLaunchItemHandler(DeleteLaunchItemHandler handler) {
		mDeleteHandler = handler;
	}

	/**
	 * Called from v's long press, while the finger is still down: the rest of the gesture keeps
	 * arriving at v, so a touch listener on v moves it until the finger is lifted.
	 */
	public void startDrag(final View v, final DragSource source) {
		if (mListener != null) {
			mListener.onDragStarted(v);
		}
		// Keeps scrolling parents from taking the gesture over; cleared by the parent on up.
		if (v.getParent() != null) {
			v.getParent().requestDisallowInterceptTouchEvent(true);
		}
		// Drawn above the other tiles while dragged.
		ViewCompat.setTranslationZ(v, 1);
		v.setOnTouchListener(new View.OnTouchListener() {
			private boolean mTracking = false;
			private boolean mMoved = false;
			private float mLastX, mLastY;

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_MOVE:
					// Raw coordinates do not change as the view moves under the finger.
					if (mTracking) {
						view.setTranslationX(view.getTranslationX() + event.getRawX() - mLastX);
						view.setTranslationY(view.getTranslationY() + event.getRawY() - mLastY);
						mMoved |= event.getRawX() != mLastX || event.getRawY() != mLastY;
					}
					mTracking = true;
					mLastX = event.getRawX();
					mLastY = event.getRawY();
					return true;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// Only a lift after the tile moved is a drop; a cancelled gesture never is.
					endDrag(view, source, event.getActionMasked() == MotionEvent.ACTION_UP
							&& mMoved, event.getRawX(), event.getRawY());
					// The view's own handling still runs, so it drops its pressed state; after the
					// long press it performs no click.
					return false;
				default:
					return true;
				}
			}
		});
	}

	private void endDrag(View v, DragSource source, boolean dropped, float rawX, float rawY) {
		View target = dropped && isOnDeleteZone(rawX, rawY) ? mDeleteZone : null;
		boolean success = false;
		if (target != null && source.canDelete()) {
			if (mDeleteHandler != null) {
				mDeleteHandler.itemDeleted(source);
			}
			success = true;
		}
		source.onDropCompleted(target, success);
		if (mListener != null) {
			mListener.onDropCompleted(v, target, success);
		}
		v.setTranslationX(0);
		v.setTranslationY(0);
		ViewCompat.setTranslationZ(v, 0);
		v.setOnTouchListener(null);
	}

	private boolean isOnDeleteZone(float rawX, float rawY) {
		if (mDeleteZone == null || mDeleteZone.getVisibility() != View.VISIBLE) {
			return false;
		}
		int[] loc = new int[2];
		mDeleteZone.getLocationOnScreen(loc);
		return rawX >= loc[0] && rawX < loc[0] + mDeleteZone.getWidth()
				&& rawY >= loc[1] && rawY < loc[1] + mDeleteZone.getHeight();
	}
}
