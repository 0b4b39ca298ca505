/*
 * Reuses FilterThumbAdapter unchanged, except that the selection colour can be swapped at any
 * time.
 */
package photo.editor.lib.core.adapter;

import android.content.Context;

/** The frames' thumbnails, framed in a colour of the caller's choice when selected. */
public class FrameThumbAdapter extends FilterThumbAdapter {

    public FrameThumbAdapter(Context context) {
        super(context);
    }

    /** Takes a colour resource id. */
    public void setSelectedColor(int colorRes) {
        // Redraws so that the current selection shows the new colour.
        selectedColor = context.getResources().getColor(colorRes, null);
        notifyDataSetChanged();
    }
}
