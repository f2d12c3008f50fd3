/*
 * Derives translation, scale and rotation from a TwoPointerTracker and reports them to a listener.
 * The detector registers itself as the tracker's listener, and touch events enter through
 * onTouchEvent. Each tracker callback is passed on to this class's Listener with the detector as
 * its argument. Every getter reads the tracker's arrays at call time, measuring from the start
 * positions of the last pointer change or restart.
 */
package de.evrodex.com.gesture;

import android.view.MotionEvent;

public class TransformGestureDetector implements TwoPointerTracker.Listener  {

    public interface Listener {
        void onGestureStart(TransformGestureDetector detector);
        void onGestureUpdate(TransformGestureDetector detector);
        void onGestureEnd(TransformGestureDetector detector);
    }

    private final TwoPointerTracker tracker;
    private Listener listener = null;

    public TransformGestureDetector(TwoPointerTracker tracker) {
        this.tracker = tracker;
        tracker.setListener(this);
    }

    public static TransformGestureDetector create() {
        return new TransformGestureDetector(TwoPointerTracker.create());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** returns the rotation of two pointers */
    public float getRotation() {
        if (tracker.getActivePointerCount() < 2) {
            return 0.0f;
        }
        float startVectorX = tracker.getStartX()[1] - tracker.getStartX()[0];
        float startVectorY = tracker.getStartY()[1] - tracker.getStartY()[0];
        float endVectorX = tracker.getCurrentX()[1] - tracker.getCurrentX()[0];
        float endVectorY = tracker.getCurrentY()[1] - tracker.getCurrentY()[0];
        float angle1 = (float) Math.atan2(startVectorY, startVectorX);
        float angle2 = (float) Math.atan2(endVectorY, endVectorX);
        // Returns radians as the plain difference of two atan2 angles, without wrapping, so it
        // lies between -2π and 2π. A start vector of (10, 0) and a current vector of (0, 10) give
        // π/2, about 1.571.
        return angle2 - angle1;
    }

    /** returns the scale of two pointers */
    public float getScale() {
        if (tracker.getActivePointerCount() < 2) {
            return 1.0f;
        }
        float startVectorX = tracker.getStartX()[1] - tracker.getStartX()[0];
        float startVectorY = tracker.getStartY()[1] - tracker.getStartY()[0];
        float endVectorX = tracker.getCurrentX()[1] - tracker.getCurrentX()[0];
        float endVectorY = tracker.getCurrentY()[1] - tracker.getCurrentY()[0];
        float startMagnitude = (float) Math.hypot(startVectorX, startVectorY);
        float endMagnitude = (float) Math.hypot(endVectorX, endVectorY);
        // The ratio of the current pointer distance to the start distance. Start points (0,0) and
        // (60,80) are 100 apart; if the current points are 200 apart, the result is 2.0.
        return endMagnitude / startMagnitude;
    }


    public float getDeltaX() {
        // Measures how far the centroid moved. Start (0,0),(100,0) and current (10,0),(110,0) give
        // 60 minus 50 = 10. With one pointer it is that pointer's shift, and with none it is 0.
        return average(tracker.getCurrentX(), tracker.getActivePointerCount())
                - average(tracker.getStartX(), tracker.getActivePointerCount());
    }

    public float getDeltaY() {
        return average(tracker.getCurrentY(), tracker.getActivePointerCount())
                - average(tracker.getStartY(), tracker.getActivePointerCount());
    }

    public float getStartCenterX() {
        return average(tracker.getStartX(), tracker.getActivePointerCount());
    }


    public float getStartCenterY() {
        return average(tracker.getStartY(), tracker.getActivePointerCount());
    }

    private float average(float[] values, int count) {
        float sum = 0;
        for (int i = 0; i < count; i++) {
            sum += values[i];
        }
        // A zero count returns 0 instead of dividing by zero. The count is the active pointer
        // count, at most 2, so the loop never reads past the arrays.
        return count > 0 ? sum / count : 0;
    }

    /** Resets the underlying pointer tracker. */
    public void reset() {
        tracker.reset();
    }

    public void restart() {
        tracker.restart();
    }

    public boolean onTouchEvent(MotionEvent event) {
        return tracker.onTouchEvent(event);
    }

    /* Tracker Listener */
    @Override
    public void onGestureStart(TwoPointerTracker tracker) {
        if (listener != null) {
            listener.onGestureStart(this);
        }
    }

    @Override
    public void onGestureUpdate(TwoPointerTracker tracker) {
        if (listener != null) {
            listener.onGestureUpdate(this);
        }
    }

    @Override
    public void onGestureEnd(TwoPointerTracker tracker) {
        if (listener != null) {
            listener.onGestureEnd(this);
        }
    }
}
