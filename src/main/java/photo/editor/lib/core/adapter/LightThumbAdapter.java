/*
 * Inherits all of FilterThumbAdapter's behaviour unchanged; only the type differs.
 */
package photo.editor.lib.core.adapter;

import android.content.Context;

/** The lights' thumbnails, the selected one framed. */
public class LightThumbAdapter extends FilterThumbAdapter {

    public LightThumbAdapter(Context context) {
        super(context);
    }
}
