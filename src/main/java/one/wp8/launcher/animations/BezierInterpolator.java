package one.wp8.launcher.animations;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import java.util.Arrays;

/**
 * <p/>
 * This class defines an interpolator for an animation.
 * <p/>
 * <p/>
 * P0 and P3 are implied co-ordinates.P1 and P2 are the 2 values you use to
 * define your control points.
 * <p/>
 */
public class BezierInterpolator implements Interpolator {
    /**
     * The curve is sampled 1000 times, at t = 0, 0.001 … 0.999; t = 1 itself is never sampled.
     */
    private static final int MAX_ARRAY = 2000 / 2;
    private float[] xArray = new float[MAX_ARRAY];
    private float[] yArray = new float[MAX_ARRAY];


    /**
     * Leaves every sample at zero. configure must run before this instance interpolates.
     */
    public BezierInterpolator(Context context, AttributeSet attributeSet) {
    }

    /**
     * Instantiates a new bezier interpolator.
     *
     * @param p1x P1 X co-ordinate between 0-1 not less than 0.
     * @param p2x P2 X co-ordinate between 0-1 not more than 1.
     * @param p1y P1 Y co-ordinate. Setting this more than 1 overshoots the start of
     *            animation. Setting less than 0 overshoots the end of animation.
     * @param p2y P2 Y co-ordinate. Setting this more than 1 overshoots the start of
     *            animation. Setting less than 0 overshoots the end of animation.
     */
    public BezierInterpolator(float p1x, float p2x, float p1y, float p2y) {
        configure(p1x, p2x, p1y, p2y);
    }

    /**
     * Instantiates a new bezier interpolator with default interpolation.
     */
    public BezierInterpolator() {
        this(0.200f, 0.400f, 0.350f, 1.000f);
    }

    /**
     * Only negative inputs are replaced by the defaults. Values above 1 are kept, which lets y
     * overshoot.
     */
    public void configure(float p1x, float p2x, float p1y, float p2y) {
        if (p1x < 0)
            p1x = 0.200f;

        if (p2x < 0)
            p2x = 0.400f;

        if (p1y < 0)
            p1y = 0.350f;

        if (p2y < 0)
            p2y = 1.000f;

        for (int i = 0; i < MAX_ARRAY; i++) {
            float t = (float) i / MAX_ARRAY;
            xArray[i] = getValue(t, p1x, p2x);
            yArray[i] = getValue(t, p1y, p2y);
        }
    }

    public int getIndex(float value) {
        // binarySearch needs xArray ascending, which holds while both x control points stay within
        // 0 to 1. For a value between xArray[4] and xArray[5], it returns -6, so index becomes 4.
        int index = Arrays.binarySearch(xArray, value);
        if (index < 0) {
            // Not an exact match: use the sample just below the insertion point
            index = -index - 2;
        }
        // Clamps to 0..999, so values below the first sample or past the last still yield a usable
        // index.
        if (index < MAX_ARRAY) {
            if (index < 0) {
                index = 0;
            }
        } else {
            index = MAX_ARRAY - 1;
        }
        return index;
    }

    /*
     * Linearly interpolates between the two sampled curve points around the
     * given value.
     */
    @Override
    public float getInterpolation(float value) {
        int index = getIndex(value);

        float returnData = 0.0f;
        // The last sample has no right neighbour, so its y is returned unblended.
        if (index==MAX_ARRAY-1) {
            returnData = yArray[getIndex(value)];
        } else {
            // Each neighbour is weighted by the distance to the other. A value exactly at
            // xArray[index] returns yArray[index].
            returnData = ((value - xArray[index]) * yArray[index + 1] + (xArray[index + 1] - value)
                    * yArray[index])
                    / (xArray[index + 1] - xArray[index]);
        }
        return returnData;
    }

    public float getValue(float t, float p1, float p2) {

        // Cubic Bezier with P0 = 0 and P3 = 1. With p1 = 0.2, p2 = 0.4 and t = 0.5: 0.125 + 3 ×
        // (0.025 + 0.05) = 0.35.
        return t * t * t + 3.0f * (p1 * t * (1 - t) * (1 - t) + p2 * t * t * (1 - t));
    }
}
