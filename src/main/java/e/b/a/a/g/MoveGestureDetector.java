/*
 * Tracks the average position of the fingers down and reports, for each move, how far that average
 * moved since the previous event. Focus and delta are kept between calls, and getFocusDelta
 * returns the live PointF, which the next event overwrites. Only moves reach the listener.
 */
package e.b.a.a.g;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Move detector: follows the focus (the centre of the fingers) and tells its listener, on each
 * move, how far the focus went since the last event.
 */
public class MoveGestureDetector {
    public static class SimpleOnMoveGestureListener {
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnMoveGestureListener listener;
    private final PointF focus = new PointF(), delta = new PointF();

    public MoveGestureDetector(Context context, SimpleOnMoveGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // On a pointer-up the lifting finger is still in the event, so it is left out of the
        // average.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0, sumY = 0;
        int n = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skip) continue;
            sumX += event.getX(i);
            sumY += event.getY(i);
            n++;
        }
        // With no finger counted, focus and delta keep their previous values.
        if (n == 0) return false;
        float x = sumX / n, y = sumY / n;
        if (action == MotionEvent.ACTION_MOVE) {
            // For example, fingers at (0,0) and (100,0) move to (10,0) and (110,0): the focus goes
            // from (50,0) to (60,0), so the delta is (10,0).
            delta.set(x - focus.x, y - focus.y);
            focus.set(x, y);
            return listener.onMove(this);
        }
        // A finger down or up moves the focus without a drag.
        focus.set(x, y);
        // The rebase keeps a finger change from showing up as a sudden jump of the focus, such as
        // when one of two fingers lifts.
        delta.set(0, 0);
        return false;
    }

    /** How far the focus moved since the last event. */
    public PointF getFocusDelta() {
        return delta;
    }
}
