/*
 * Fixes the folder to the stickercatimgpath assets and sets the selection colour at construction.
 * Loading and framing are left to FilterThumbAdapter; only the accessibility text changes.
 */
package photo.editor.lib.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import innovative.skyoverlay.sky.effect.R;

import java.util.List;

/** The sticker categories' icons from the stickercatimgpath assets, the selected one framed. */
public class StickerCategoryAdapter extends FilterThumbAdapter {

    private final String label;

    /** The names are the icons' files; the label names the items; the colour is a resource id. */
    public StickerCategoryAdapter(Context context, List<String> names, String label, int colorRes) {
        // The fields are set directly, without notifyDataSetChanged, because nothing observes the
        // adapter yet.
        super(context);
        this.label = label;
        thumbPath = context.getString(R.string.stickercatimgpath);
        items = names;
        selectedColor = context.getResources().getColor(colorRes, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) super.getView(position, convertView, parent);
        // Replaces the file name with the label and a 1-based number, so position 0 gives the
        // label followed by " 1".
        view.setContentDescription(label + " " + (position + 1));
        return view;
    }
}
