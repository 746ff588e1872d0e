/*
 * Maps 0..1 along half a cosine wave: 0 gives 0, 0.5 gives 0.5, 1 gives 1, and the slope is flat
 * at both ends.
 */
package interpolator;

import android.animation.TimeInterpolator;

/**
 * Easing for the coin flight: starts slow, speeds up, then slows down at the end.
 */
public class MotionInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return (float) (Math.cos((input + 1) * Math.PI) / 2.0f) + 0.5f;
    }
}
