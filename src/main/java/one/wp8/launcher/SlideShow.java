/*
 * Draws a slideshow of bitmaps from a SlidingImageAdapter, sliding to the next picture every
 * imageInterval plus animationDuration milliseconds in one of four random directions. A
 * single-thread scheduler calls run, which hops to the UI thread and starts a Scroller.
 * computeScroll then reads the scroller on each frame, moves both pictures' offsets, and calls
 * finishSlide at the end, which advances currentIndex. The locked flag ties the timer to
 * visibility: lock only sets it and the next tick stops the scheduler, while unlock clears it and
 * starts a new one. The adapter must be set through setAdapter before slides can run or draw.
 */
package one.wp8.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SlideShow extends View implements Runnable
{
    private static final String TAG = SlideShow.class.getSimpleName();
    private ScheduledExecutorService scheduler;
    private Scroller scroller;
    private SlidingImageAdapter imageAdapter;
    private SlideListener slideListener;
    /**
     * Set by startSlide to 0 to 3; computeScroll uses it to choose which pair of offsets follows
     * the scroller.
     */
    private int slideDirection;
    /**
     * Measured size captured when a slide starts; it is the distance the pictures travel.
     */
    private int viewWidth, viewHeight;
    /**
     * Milliseconds; the timer period is their sum, 10600 by default, so a picture stays still for
     * about imageInterval between slides.
     */
    private int imageInterval = 10000, animationDuration = 600;
    /**
     * Draw positions of the shown picture and the incoming one; finishSlide resets all of them to
     * 0.
     */
    private int currentIndex = 0, currentOffsetX = 0, currentOffsetY = 0, nextOffsetX = 0, nextOffsetY = 0;
    private boolean endless = true, animating = false, locked = false;
    /**
     * Cached by onDraw for the length of one slide, so the adapter is asked once per slide rather
     * than once per frame.
     */
    private Bitmap currentBitmap, nextBitmap;
    private final Random random = new Random();
    private final Paint paint = new Paint();

    public SlideShow(Context context) {
        super(context);
        initialize();
    }
    public SlideShow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttrs(attrs);
        initialize();
    }
    private void setAttrs(AttributeSet attrs) {
        String namespace = "http://schema.example/wp7ui";
        // A missing attribute gives -1, which the setters ignore, so the defaults of 10000 and 600
        // ms stay. These setters run before initialize, whose own schedule call replaces any timer
        // they started.
        setImageInterval(attrs.getAttributeIntValue(namespace, "imageInterval", -1));
        setEndless(attrs.getAttributeBooleanValue(namespace, "endless", true));
        setAnimationDuration(attrs.getAttributeIntValue(namespace, "animationDuration", -1));
    }

    private void initialize()
    {
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        scroller = new Scroller(getContext());
        setFocusable(true);
        setFocusableInTouchMode(true);
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Saves on resources (while idle).
        lock();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Becoming visible restarts the timer through unlock, undoing a lock set on detaching or
        // saving state; a view that was never locked keeps its running timer.
        if (visibility == VISIBLE)
            unlock();
    }

    // Reschedules the slide task, e.g. when a property is changed.
    private void schedule() {
        // Any earlier timer is stopped first, so two schedulers never tick at once; the first tick
        // comes one full period after the call.
        if (scheduler != null)
            scheduler.shutdownNow();
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(this,
                imageInterval + animationDuration,
                imageInterval + animationDuration,
                TimeUnit.MILLISECONDS);
    }

    /**
     * A tick on the scheduler thread is handed on to the UI thread, so the slide, the scroller and
     * the lock check run there, in turn with drawing, lock and unlock. A tick that finds no
     * imageAdapter set ends the timer.
     */
    @Override
    public void run() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this);
            return;
        }
        // Checks to see if the slideshow has been locked, or has nothing to show. If so, the
        // scheduled service is stopped.
        if (locked || imageAdapter == null) {
            if (scheduler != null) {
                scheduler.shutdownNow();
                scheduler = null;
            }
            return;
        }
        // Slides while a next picture exists or the show is endless; a non-endless show on its
        // last picture locks itself, and the next tick stops the timer. With 3 pictures and
        // endless false, ticks slide 0 to 1 and 1 to 2, and the tick at index 2 locks.
        if (currentIndex +1 < imageAdapter.getCount())
            startSlide(-1);
        else if (endless)
            startSlide(-1);
        //else end.
        else if (!endless)
            lock();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Scroller returns true one last time once its duration has passed, with current equal to
        // final, so that frame reaches finishSlide; after that it returns false.
        if (! scroller.computeScrollOffset())
            return;
        if (!animating)
            return;

        // For direction 0 on a 480-wide view, halfway through currX is 240, so the shown picture
        // is drawn at 240 and the incoming one at -240, entering from the left.
        if (scroller.getCurrX() == scroller.getFinalX() &&
                scroller.getCurrY() == scroller.getFinalY())
            finishSlide();
        else {
            switch (slideDirection) {
                case 0:
                    currentOffsetX = scroller.getCurrX();
                    nextOffsetX = scroller.getCurrX() - viewWidth;
                    break;
                case 1:
                    currentOffsetX = scroller.getCurrX();
                    nextOffsetX = viewWidth + scroller.getCurrX();
                    break;
                case 2:
                    currentOffsetY = scroller.getCurrY();
                    nextOffsetY = scroller.getCurrY() - viewHeight;
                    break;
                case 3:
                    currentOffsetY = scroller.getCurrY();
                    nextOffsetY = viewHeight + scroller.getCurrY();
                    break;
            }
            // Invalidates the view so that we can continue animating.
            postInvalidate();
        }
    }

    private void startSlide(int direction) {
        animating = true;
        if (slideListener != null)
            slideListener.onSlideStart();
        // -1 asks for a random direction; run always passes -1.
        slideDirection = (direction == -1) ? random.nextInt(4) : direction;
        // Read at each slide, so a resized view slides the right distance.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // 0 = left to right (enters from left)
        // 1 = right to left (enters from right)
        // 2 = top to bottom (enters from top)
        // 3 = bottom to top (enters from bottom)
        int finalX = 0, finalY = 0;
        switch (slideDirection) {
            case 0:
                finalX = viewWidth;
                break;
            case 1:
                finalX = -viewWidth;
                break;
            case 2:
                finalY = viewHeight;
                break;
            case 3:
                finalY = -viewHeight;
                break;
        }
        // Scrolls from (0,0) by the full width or height over animationDuration; postInvalidate
        // starts the frames that drive computeScroll.
        scroller.startScroll(0, 0, finalX, finalY, animationDuration);
        postInvalidate();
    }
    private int clampIndex(int index) {
        // Maps the index of onDraw's next picture: with 3 pictures, index 3 becomes 0 when endless
        // and 2 otherwise, and a negative index becomes 0. Only indices up to getCount are passed
        // in, so one decrement is enough.
        if (index >= imageAdapter.getCount() && endless || index < 0)
            index = 0;
        else if (index >= imageAdapter.getCount())
            index--;
        return (index < 0) ? 0 : index;
    }
    private void finishSlide() {
        currentOffsetX = currentOffsetY = nextOffsetY = nextOffsetX = 0;
        animating = false;
        // On the last picture of a non-endless show the index stays where it is.
        if (currentIndex + 1 < imageAdapter.getCount())
            currentIndex++;
        else if (endless)
            currentIndex = 0;
        if (slideListener != null)
            slideListener.onSlideEnd();
    }
    private Bitmap getBitmapAt(int index) {
        return imageAdapter.getBitmap(clampIndex(index));
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        synchronized (canvas)
        {
            canvas.drawColor(Color.BLACK);
            canvas.drawPaint(paint);
            // With no adapter, getBitmapAt throws NullPointerException, which is caught, so the
            // view shows only the black fill.
            try {
                // While animating, the two bitmaps are fetched once and kept; when idle the cache
                // is cleared, so the next slide fetches fresh bitmaps.
                if (animating)
                {
                    if (currentBitmap == null)
                        currentBitmap = getBitmapAt(currentIndex);
                    if (nextBitmap == null)
                        nextBitmap = getBitmapAt(currentIndex + 1);
                }
                else
                    currentBitmap = nextBitmap = null;

                Bitmap currentDraw = (currentBitmap == null) ? getBitmapAt(currentIndex) : currentBitmap;
                canvas.drawBitmap(currentDraw, currentOffsetX, currentOffsetY, paint);
                if (animating)
                {
                    Bitmap nextDraw = (nextBitmap == null) ? getBitmapAt(currentIndex + 1) : nextBitmap;
                    canvas.drawBitmap(nextDraw, nextOffsetX, nextOffsetY, paint);
                }
            } catch (NullPointerException e) {}
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("superstate", super.onSaveInstanceState());
        bundle.putInt("index", currentIndex);
        // Saved before lock() so the bundle keeps the state from before saving; locking then stops
        // the timer at its next tick.
        bundle.putBoolean("locked", locked);
        lock();
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle)state;
        super.onRestoreInstanceState(bundle.getParcelable("superstate"));
        // Makes sure to not restore values that could possibly cause
        // an out-of-index fatal error.
        if (bundle.getInt("index") > 0)
            setSelection(bundle.getInt("index"));
        // Restores a lock only; an unlocked saved state leaves the current flag as it is.
        if (bundle.getBoolean("locked"))
            lock();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }
    public void setSelection(int index) {
        // Out-of-range indices are ignored, and a null adapter throws an exception that is caught
        // and printed, so an index restored before setAdapter is lost.
        try {
            if (index >= 0 && index < imageAdapter.getCount())
                currentIndex = index;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (java.lang.Error err) {
            err.printStackTrace();
        }
    }

    public void setAdapter(SlidingImageAdapter adapter) {
        // Only assigns; it neither redraws nor restarts a timer that an earlier tick stopped for
        // lack of an adapter.
        imageAdapter = adapter;
    }
    public void setAnimationDuration(int duration) {
        // Negative values are ignored; any accepted value restarts the timer, which delays the
        // next slide by a full period.
        if (duration >= 0) {
            animationDuration = duration;
            schedule();
        }
    }
    public void setImageInterval(int interval) {
        if (interval >= 0) {
            imageInterval = interval;
            schedule();
        }
    }
    public boolean isEndless() {
        return endless;
    }
    public boolean isAnimating() {
        return animating;
    }
    public void setEndless(boolean value) {
        // Turning endless on unlocks, restarting the timer of a show that locked itself on its
        // last picture.
        if (endless != value) {
            endless = value;
            if (endless) unlock();
        }
    }

    public boolean isLocked() {
        return locked;
    }
    public void lock() {
        // Only locks when not locked.
        if (!locked)
            locked = true;
    }
    public void unlock() {
        // Only unlocks when locked.
        if (locked)
        {
            locked = false;
            // A fresh scheduler is needed because the tick that saw the lock shut the old one
            // down.
            schedule();
        }
    }

    public static final class SavedSlidingState extends BaseSavedState {
        /**
         * Written after the superclass state, first then second; the parcel constructor reads them
         * back in that same order.
         */
        int firstValue, secondValue;
        private SavedSlidingState(Parcel parcel) {
            super(parcel);
            firstValue = parcel.readInt();
            secondValue = parcel.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(firstValue);
            out.writeInt(secondValue);
        }
        public static final Parcelable.Creator<SavedSlidingState> CREATOR
                = new Parcelable.Creator<SavedSlidingState>() {
            public SavedSlidingState createFromParcel(Parcel parcel) {
                return new SavedSlidingState(parcel);
            }

            public SavedSlidingState[] newArray(int size) {
                return new SavedSlidingState[size];
            }
        };
    }

    public static interface SlidingImageAdapter {
        /**
         * getBitmap receives indices from 0 to getCount minus 1 through clampIndex, provided
         * getCount is positive.
         */
        public abstract int getCount();
        public abstract Bitmap getBitmap(int index);
    }
    public static interface SlideListener {
        /**
         * onSlideStart fires before the direction is chosen; onSlideEnd fires after currentIndex
         * has moved on.
         */
        public void onSlideStart();
        public void onSlideEnd();
    }

}
