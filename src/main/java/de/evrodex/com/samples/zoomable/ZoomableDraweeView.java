package de.evrodex.com.samples.zoomable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;

import de.evrodex.com.gesture.TransformGestureDetector;

/**
 * A Drawee view that zooms with two fingers and pans with one. The transform of the gesture is
 * applied on top of the transform at its start, and drawn by concatenating it to the canvas.
 */
public class ZoomableDraweeView extends DraweeView<GenericDraweeHierarchy>
        implements TransformGestureDetector.Listener {

    private final TransformGestureDetector detector = TransformGestureDetector.create();
    private final Matrix previousTransform = new Matrix();
    private final Matrix activeTransform = new Matrix();
    private final float[] values = new float[9];

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector.setListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.concat(activeTransform);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // While the page is zoomed or pinched, the pager must not take the moves as a page swipe.
        getParent().requestDisallowInterceptTouchEvent(
                !activeTransform.isIdentity() || event.getPointerCount() > 1);
        return true;
    }

    @Override
    public void onGestureStart(TransformGestureDetector detector) {
        previousTransform.set(activeTransform);
    }

    @Override
    public void onGestureUpdate(TransformGestureDetector detector) {
        activeTransform.set(previousTransform);
        activeTransform.postScale(detector.getScale(), detector.getScale(),
                detector.getStartCenterX(), detector.getStartCenterY());
        activeTransform.postTranslate(detector.getDeltaX(), detector.getDeltaY());
        invalidate();
    }

    /**
     * A page zoomed out to its own size or below snaps back to it, so the pager swipes again.
     */
    @Override
    public void onGestureEnd(TransformGestureDetector detector) {
        activeTransform.getValues(values);
        if (values[Matrix.MSCALE_X] <= 1f) {
            activeTransform.reset();
            invalidate();
        }
    }
}
