/*
 * Measures the turn of the line from the first finger to the second between touch events and
 * reports it to a listener. The first event with two fingers, or any non-move event, only records
 * the angle and marks the detector active. Later moves report the turn since the last event.
 * Losing the second finger, an up or a cancel makes it inactive, so the next move starts a fresh
 * baseline.
 */
package e.b.a.a.g;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Rotate detector: follows the line through the first two fingers and tells its listener, on each
 * turn, by how many degrees it turned since the last event, counter-clockwise on screen.
 */
public class RotateGestureDetector {
    public static class SimpleOnRotateGestureListener {
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnRotateGestureListener listener;
    private boolean active;
    private float angle, delta;

    public RotateGestureDetector(Context context, SimpleOnRotateGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        // p holds x1, y1, x2, y2, and n reaches 4 only when two fingers remain.
        float[] p = new float[4];
        int n = 0;
        for (int i = 0; i < event.getPointerCount() && n < 4; i++) {
            if (i == skip) continue;
            p[n++] = event.getX(i);
            p[n++] = event.getY(i);
        }
        if (n < 4 || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            active = false;
            return false;
        }
        // Screen y grows downwards, so the counter-clockwise angle is atan2 of -dy.
        float now = (float) Math.toDegrees(Math.atan2(p[1] - p[3], p[2] - p[0]));
        if (action != MotionEvent.ACTION_MOVE || !active) {
            active = true;
            angle = now;
            return false;
        }
        // The difference is folded into the range -180..180, so that crossing the atan2 seam reads
        // as a small turn. For example, from 170 to -175 gives -345, which becomes +15.
        delta = now - angle;
        if (delta > 180) delta -= 360;
        if (delta < -180) delta += 360;
        angle = now;
        // A turn of zero is not reported.
        return delta != 0 && listener.onRotate(this);
    }

    /** Degrees turned since the last event. */
    public float getRotationDegreesDelta() {
        return delta;
    }
}
