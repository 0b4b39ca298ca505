/*
 * Gives one TextView per font file name, drawing "Abc" in that font. The font is loaded with the
 * same fontfilepath folder plus name that TextArtView.setFontFromAssets uses, so the bare name
 * from getItem can be handed to it directly.
 */
package photo.editor.lib.core.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import innovative.skyoverlay.sky.effect.R;

/** A sample word in each font file of the fontfilepath assets. */
public class FontAdapter extends BaseAdapter {

    private final Context context;
    private final String[] fontFiles;

    public FontAdapter(Context context, String[] fontFiles) {
        this.context = context;
        // The array is kept as given, and its length is the number of cells.
        this.fontFiles = fontFiles;
    }

    @Override
    public int getCount() {
        return fontFiles.length;
    }

    @Override
    public String getItem(int position) {
        return fontFiles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view and a new Typeface are made on every call; nothing is cached or taken from
        // convertView.
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        // The padding is 12 dp on each side only, which leaves the cell's height to the list.
        view.setPadding(pad, 0, pad, 0);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(20);
        view.setTextColor(context.getResources().getColor(R.color.white, null));
        view.setText("Abc");
        view.setTypeface(Typeface.createFromAsset(context.getAssets(),
                context.getString(R.string.fontfilepath) + "/" + fontFiles[position]));
        return view;
    }
}
