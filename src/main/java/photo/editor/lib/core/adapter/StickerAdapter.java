/*
 * Reuses FilterThumbAdapter's asset loading and selection but sizes every cell as a fixed square
 * for a grid, and exposes the folder and names it shows.
 */
package photo.editor.lib.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import java.util.List;

/** The stickers of one asset folder, for a grid. */
public class StickerAdapter extends FilterThumbAdapter {

    public StickerAdapter(Context context) {
        super(context);
    }

    public void setFolder(String folder) {
        setThumbPath(folder);
    }

    public String getFolder() {
        return thumbPath;
    }

    public List<String> getItems() {
        // Returns the live list, not a copy.
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) super.getView(position, convertView, parent);
        // A 72 dp square, 180 px at density 2.5, replacing the wrap-and-fill params that the
        // parent class set.
        int size = (int) (72 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        return view;
    }
}
