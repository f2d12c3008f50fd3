/*
 * Follows at most two pointers of a touch stream and reports gesture start, update and end to one
 * listener. Each down or up event ends any gesture, reassigns the remaining pointers to slots 0
 * and 1 with start equal to current, and starts again if a pointer remains. Moves update positions
 * by pointer id, and cancel ends and clears the tracker.
 */
package de.evrodex.com.gesture;

import android.view.MotionEvent;

public class TwoPointerTracker {

    public interface Listener {
        void onGestureStart(TwoPointerTracker tracker);
        void onGestureUpdate(TwoPointerTracker tracker);
        void onGestureEnd(TwoPointerTracker tracker);
    }

    /**
     * Holds the pointer id for each slot, or -1 for an empty slot. Moves look positions up by
     * these ids because pointer indices can change between events.
     */
    private final int[] pointerIds = new int[2];

    private final float[] startX = new float[2];
    private final float[] startY = new float[2];
    private final float[] currentX = new float[2];
    private final float[] currentY = new float[2];

    private int activePointerCount;
    private int eventPointerCount;
    private boolean tracking;
    private Listener listener = null;

    public TwoPointerTracker() {
        reset();
    }

    public static TwoPointerTracker create() {
        return new TwoPointerTracker();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Resets the tracker completely (e.g. on cancel). */
    public void reset() {
        // Only the slots and flags are cleared; the coordinate arrays keep their old values and
        // the listener is not told. This is why cancel calls notifyEnd before reset.
        tracking = false;
        activePointerCount = 0;
        for (int i = 0; i < 2; i++) {
            pointerIds[i] = -1;
        }
    }

    /**
     * Takes the current pointer positions as the new start positions,
     * ending and then restarting the gesture. */
    public void restart() {
        // Without an active gesture there is nothing to rebase, so no callbacks fire.
        if (!tracking) {
            return;
        }
        notifyEnd();
        for (int i = 0; i < 2; i++) {
            startX[i] = currentX[i];
            startY[i] = currentY[i];
        }
        notifyStart();
    }

    private void notifyStart() {
        if (!tracking) {
            if (listener != null) listener.onGestureStart(this);
            tracking = true;
        }
    }

    private void notifyEnd() {
        if (tracking) {
            tracking = false;
            if (listener != null) {
                listener.onGestureEnd(this);
            }
        }
    }

    public int getActivePointerCount() { return activePointerCount; }
    /**
     * Returns the live internal arrays, not copies, so callers see later updates and any writes
     * change the tracker.
     */
    public float[] getStartX()   { return startX; }
    public float[] getStartY()   { return startY; }
    public float[] getCurrentX() { return currentX; }
    public float[] getCurrentY() { return currentY; }

    /** Whether a gesture may start; subclasses can override this. */
    protected boolean shouldStart() {
        return true;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Every action returns true, so the view keeps receiving the rest of the stream.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                eventPointerCount = countPointers(event);
                // A new pointer ends the current gesture and starts a fresh one from the new
                // positions, so a second finger resets the baseline for scale and rotation.
                notifyEnd();
                assignPointers(event);
                if (activePointerCount > 0 && shouldStart()) {
                    notifyStart();
                }
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                updatePositions(event);
                // Covers a gesture that could not start at the down event because shouldStart
                // returned false; each move tries again.
                if (!tracking && activePointerCount > 0 && shouldStart()) {
                    notifyStart();
                }
                if (tracking && listener != null) {
                    listener.onGestureUpdate(this);
                }
                return true;
            }

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP: {
                eventPointerCount = countPointers(event);
                notifyEnd();
                assignPointers(event);
                if (activePointerCount > 0 && shouldStart()) {
                    notifyStart();
                }
                return true;
            }

            case MotionEvent.ACTION_CANCEL:
                eventPointerCount = 0;
                notifyEnd();
                reset();
                return true;

            default:
                return true;
        }
    }

    /** Number of pointers that stay down after this event. */
    private static int countPointers(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        int action = event.getActionMasked();
        boolean isPointerUp =
                action == MotionEvent.ACTION_POINTER_UP ||
                        action == MotionEvent.ACTION_UP;
        // Up events still include the lifted pointer, so it is subtracted: ACTION_POINTER_UP with
        // 3 pointers gives 2.
        return isPointerUp ? pointerCount - 1 : pointerCount;
    }

    private void updatePositions(MotionEvent event) {
        for (int i = 0; i < 2; i++) {
            int index = event.findPointerIndex(pointerIds[i]);
            // A slot whose id is -1, or is absent from the event, keeps its last coordinates.
            if (index == -1) {
                continue;
            }
            currentX[i] = event.getX(index);
            currentY[i] = event.getY(index);
        }
    }

    private void assignPointers(MotionEvent event) {
        activePointerCount = 0;
        for (int i = 0; i < 2; i++) {
            int pointerIndex = resolvePointerIndex(event, i);
            if (pointerIndex == -1) {
                pointerIds[i] = -1;
                continue;
            }
            int pointerId = event.getPointerId(pointerIndex);
            pointerIds[i] = pointerId;
            // Start and current are set together, so deltas and rotation are zero right after
            // reassignment.
            currentX[i] = startX[i] = event.getX(pointerIndex);
            currentY[i] = startY[i] = event.getY(pointerIndex);
            activePointerCount++;
        }
    }

    /** Returns the event's pointer index for the given tracked slot, skipping a lifted pointer, or -1. */
    private int resolvePointerIndex(MotionEvent event, int trackedSlot) {
        int pointerCount = event.getPointerCount();
        int action = event.getActionMasked();
        int upIndex = event.getActionIndex();
        int candidate = trackedSlot;

        boolean isPointerUp =
                action == MotionEvent.ACTION_POINTER_UP ||
                        action == MotionEvent.ACTION_UP;
        // Slots at or after the lifted pointer's index shift up by one. With 3 pointers and index
        // 1 lifted, slot 0 maps to index 0 and slot 1 to index 2. For ACTION_UP with one pointer,
        // both slots become -1.
        if (isPointerUp && trackedSlot >= upIndex) {
            candidate = trackedSlot + 1;
        }
        return candidate >= pointerCount ? -1 : candidate;
    }
}
