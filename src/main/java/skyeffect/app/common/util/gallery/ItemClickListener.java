/*
 * Feeds touches over a child to a GestureDetector that answers true only for the up of a single
 * tap. On that up it calls the listener with that child and its adapter position, then claims the
 * event.
 */
package skyeffect.app.common.util.gallery;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a tap on a RecyclerView item with the item's adapter position.
 */
public class ItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public OnItemClickListener listener;
    public GestureDetector gestureDetector;

    public ItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        // Only onSingleTapUp returns true, so scrolls, flings and long presses never count as a
        // click.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // The order matters: the detector sees an event only when it lands over a child and a
        // listener is set, so a gesture that starts between items is never fed to it.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, view.getChildAdapterPosition(child));
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
