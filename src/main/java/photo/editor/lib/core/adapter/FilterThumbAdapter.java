/*
 * Serves one ImageView per name in items, each showing the file of that name from the thumbPath
 * asset folder, and paints the background of the cell at selected in selectedColor. Each setter
 * replaces a field and calls notifyDataSetChanged so the list redraws. Subclasses reuse getView
 * and the protected fields.
 */
package photo.editor.lib.core.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import innovative.skyoverlay.sky.effect.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnails of the named files of one asset folder; the selected one is framed in the selection
 * colour.
 */
public class FilterThumbAdapter extends BaseAdapter {

    protected final Context context;
    protected String thumbPath;
    protected List<String> items = new ArrayList<>();
    /**
     * -1 means no cell is framed, and any position outside the list has the same effect.
     */
    protected int selected = -1;
    protected int selectedColor;

    public FilterThumbAdapter(Context context) {
        this.context = context;
        selectedColor = context.getResources().getColor(R.color.colorseleted, null);
    }

    public void setThumbPath(String folder) {
        thumbPath = folder;
        notifyDataSetChanged();
    }

    public void setItems(List<String> names) {
        // The caller's list is kept, not copied.
        items = names;
        notifyDataSetChanged();
    }

    public void select(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds a new view on every call and ignores convertView, so no cell inherits the selection
     * background of a recycled one.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // as tall as the list, and as wide as the thumbnail's shape makes it
        ImageView view = new ImageView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setAdjustViewBounds(true);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // 4 dp of padding is 10 px at density 2.5; the selection colour shows through it as a
        // frame around the picture.
        int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        // Before setThumbPath is called the folder is null, so the path starts with "null/", fails
        // to open and leaves the cell empty.
        view.setImageBitmap(loadAsset(context, thumbPath + "/" + items.get(position)));
        view.setContentDescription(items.get(position));
        if (position == selected) {
            view.setBackgroundColor(selectedColor);
        }
        return view;
    }

    /** The picture of an asset, or null when it can't be read. */
    private static android.graphics.Bitmap loadAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
