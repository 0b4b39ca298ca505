/*
 * A touch listener that moves, pinch-scales and rotates the view it is attached to. Every change
 * is measured against a start state: the translation and finger position captured at the press,
 * and the scale, rotation and finger line captured when a second finger lands. A pointer-up
 * rebases the drag on the finger that stays. A touch that never counts as moved ends in
 * performClick.
 */
package gesture.touch;

import android.view.MotionEvent;
import android.view.View;

import myandroid.views.Vector2D;

/**
 * Drags the touched view with one finger; with two, pinch-scales it and turns it by the angle
 * between the fingers' start and current line. A touch that doesn't move is a click.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private float downX, downY, startTx, startTy, startScale, startRotation;
    private float startSpan;
    /**
     * A null startLine means no pinch is under way; it is set when a second finger lands and
     * cleared when any finger lifts.
     */
    private Vector2D startLine;
    private boolean moved;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                // Raw screen coordinates are used throughout because the view itself moves and
                // turns under the finger. Coordinates local to the view would shift with every
                // change.
                startDrag(view, event, 0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch, so a third finger does not reset its
                // baseline.
                if (event.getPointerCount() == 2) {
                    startLine = line(event);
                    startSpan = (float) Math.hypot(startLine.x, startLine.y);
                    startScale = view.getScaleX();
                    startRotation = view.getRotation();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // the finger that stays goes on dragging from where it is
                startDrag(view, event, event.getActionIndex() == 0 ? 1 : 0);
                startLine = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2 && startLine != null) {
                    Vector2D now = line(event);
                    float span = (float) Math.hypot(now.x, now.y);
                    if (startSpan > 0) {
                        // Scale follows the finger span ratio on both axes. For example, start
                        // scale 1 with a span of 100 growing to 200 gives scale 2.
                        view.setScaleX(startScale * span / startSpan);
                        view.setScaleY(startScale * span / startSpan);
                    }
                    Vector2D from = new Vector2D();
                    from.set(startLine.x, startLine.y);
                    view.setRotation(startRotation + Vector2D.angleBetween(from, now));
                    moved = true;
                } else if (event.getPointerCount() == 1) {
                    float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                    // More than 2 px of combined x and y travel turns the touch into a move. A
                    // pinch always counts as a move.
                    if (Math.abs(dx) + Math.abs(dy) > 2) {
                        moved = true;
                    }
                    view.setTranslationX(startTx + dx);
                    view.setTranslationY(startTy + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    view.performClick();
                }
                break;
        }
        return true;
    }

    private void startDrag(View view, MotionEvent event, int pointer) {
        downX = event.getRawX(pointer);
        downY = event.getRawY(pointer);
        startTx = view.getTranslationX();
        startTy = view.getTranslationY();
    }

    private static Vector2D line(MotionEvent event) {
        Vector2D v = new Vector2D();
        v.set(event.getRawX(1) - event.getRawX(0), event.getRawY(1) - event.getRawY(0));
        return v;
    }
}
