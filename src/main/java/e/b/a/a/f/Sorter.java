/*
 * Turns raw multi-touch events into absolute transforms for one selected photo and hands them to a
 * listener. On each press the listener finds the photo under the first finger. A drag takes the
 * photo's state via fillTransform, either at once or once the finger passes the slop. Every later
 * move then builds a new transform from that start state plus the finger change since the start.
 * Any finger added or lifted rebases both start and state, so the photo does not jump.
 */
package e.b.a.a.f;

import android.view.MotionEvent;

/**
 * Multi-touch controller of a photo sorter: the first finger picks a photo and drags it, a second
 * finger also scales and turns it. The listener finds and changes the photos.
 */
public class Sorter<T> {
    /** How far the first finger moves before a drag starts, unless canDrag starts it at once. */
    private static final float TOUCH_SLOP = 8f;
    /** Finger spans below this (px) are too short to scale by. */
    private static final float MIN_SPAN = 10f;

    /**
     * The sorter never touches photos itself; all lookups and changes go through these callbacks.
     */
    public interface SorterListener<T> {
        T findPhotoAt(TouchPoint point);

        /** True: the pressed photo follows the finger at once; false: only past the touch slop. */
        boolean canDrag(TouchPoint point, T photo);

        /** The photo under the first finger (or null) on each first touch. */
        void onPress(T photo, TouchPoint point);

        boolean onDrag(T photo, PhotoTransform transform, TouchPoint point);

        /** Fills in the photo's present state when a drag starts. */
        void fillTransform(T photo, PhotoTransform result);
    }

    /** The first (and second) finger of a touch. */
    public static class TouchPoint {
        /**
         * x2 and y2 keep stale values when only one finger is down, so they mean something only
         * when count is 2.
         */
        float x, y, x2, y2;
        int count;

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void update(TouchPoint p) {
            x = p.x;
            y = p.y;
            x2 = p.x2;
            y2 = p.y2;
            count = p.count;
        }

        /** Takes the first two fingers of the event, leaving out the one at index skip. */
        void set(MotionEvent e, int skip) {
            // Only two fingers are ever taken, and count tells how many were found (0 to 2).
            count = 0;
            for (int i = 0; i < e.getPointerCount() && count < 2; i++) {
                if (i == skip) continue;
                if (count++ == 0) {
                    x = e.getX(i);
                    y = e.getY(i);
                } else {
                    x2 = e.getX(i);
                    y2 = e.getY(i);
                }
            }
        }

        float centreX() {
            return count > 1 ? (x + x2) / 2 : x;
        }

        float centreY() {
            return count > 1 ? (y + y2) / 2 : y;
        }

        float angle() {
            // Screen y grows downwards, so this angle grows clockwise, the same sense as Photo's
            // angle.
            return (float) Math.toDegrees(Math.atan2(y2 - y, x2 - x));
        }
    }

    /** Centre, size (uniform or per axis) and angle of a photo; each flag says whether it may change. */
    public static class PhotoTransform {
        public float x, y, scale, scaleX, scaleY, angle;
        public boolean updateScale, updateScaleXY, updateAngle;

        public void set(float x, float y, boolean updateScale, float scale, boolean updateScaleXY,
                        float scaleX, float scaleY, boolean updateAngle, float angle) {
            this.x = x;
            this.y = y;
            this.updateScale = updateScale;
            this.scale = scale;
            this.updateScaleXY = updateScaleXY;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.updateAngle = updateAngle;
            this.angle = angle;
        }
    }

    private final SorterListener<T> listener;
    /**
     * Width and height stay 0 until setSize is called, and while they are 0 a drag is not clamped.
     */
    private int width, height;
    private T selected;
    private boolean dragging;
    private final TouchPoint point = new TouchPoint(), start = new TouchPoint();
    private final PhotoTransform startTransform = new PhotoTransform(), transform = new PhotoTransform();

    public Sorter(SorterListener<T> listener) {
        this.listener = listener;
    }

    /** The view's size: a dragged photo's centre stays within it. */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public boolean onTouch(MotionEvent event) {
        int action = event.getActionMasked();
        // On a pointer-up the lifting finger is still in the event, so it is skipped to describe
        // the fingers that remain.
        point.set(event, action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                start.update(point);
                selected = listener.findPhotoAt(point);
                // onPress runs even when no photo is found, so the listener can react to a press
                // on empty space.
                listener.onPress(selected, point);
                if (selected != null && listener.canDrag(point, selected)) startDrag();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // With a finger more or less the gesture starts afresh from the photo as it is.
                start.update(point);
                // startDrag also sets dragging, so after a second finger the photo follows at
                // once, without waiting for the slop.
                if (selected != null) startDrag();
                break;
            case MotionEvent.ACTION_MOVE:
                if (selected == null) break;
                // The slop is measured from the first finger's press position only.
                if (!dragging && Math.hypot(point.x - start.x, point.y - start.y) > TOUCH_SLOP) startDrag();
                if (dragging) drag();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A new gesture must find its photo again on the next ACTION_DOWN.
                selected = null;
                dragging = false;
                break;
        }
        return true;
    }

    private void startDrag() {
        listener.fillTransform(selected, startTransform);
        dragging = true;
    }

    private void drag() {
        PhotoTransform s = startTransform;
        // The transform is always rebuilt from the start state rather than added up step by step,
        // so rounding does not build up over a long drag.
        float x = s.x + point.centreX() - start.centreX();
        float y = s.y + point.centreY() - start.centreY();
        if (width > 0 && height > 0) {
            // The centre, not the whole photo, is held inside the view.
            x = Math.max(0, Math.min(x, width));
            y = Math.max(0, Math.min(y, height));
        }
        float scale = s.scale, scaleX = s.scaleX, scaleY = s.scaleY, angle = s.angle;
        if (point.count > 1 && start.count > 1) {
            // Each scale is the start value times the ratio of the current finger span to the
            // start span. For example, a start span of 100, a current span of 150 and a scale of
            // 200 give 300.
            float span = (float) Math.hypot(start.x2 - start.x, start.y2 - start.y);
            float spanX = Math.abs(start.x2 - start.x), spanY = Math.abs(start.y2 - start.y);
            // A start span of MIN_SPAN or less leaves the scale as it was, so a tiny divisor
            // cannot blow it up.
            if (span > MIN_SPAN) scale *= (float) Math.hypot(point.x2 - point.x, point.y2 - point.y) / span;
            if (spanX > MIN_SPAN) scaleX *= Math.abs(point.x2 - point.x) / spanX;
            if (spanY > MIN_SPAN) scaleY *= Math.abs(point.y2 - point.y) / spanY;
            angle += point.angle() - start.angle();
        }
        transform.set(x, y, s.updateScale, scale, s.updateScaleXY, scaleX, scaleY, s.updateAngle, angle);
        listener.onDrag(selected, transform, point);
    }
}
