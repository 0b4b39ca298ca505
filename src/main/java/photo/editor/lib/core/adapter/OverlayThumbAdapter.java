/*
 * Inherits all of FilterThumbAdapter's behaviour unchanged; only the type differs.
 */
package photo.editor.lib.core.adapter;

import android.content.Context;

/** The overlays' thumbnails, the selected one framed. */
public class OverlayThumbAdapter extends FilterThumbAdapter {

    public OverlayThumbAdapter(Context context) {
        super(context);
    }
}
