/*
 * A mutable holder for one picture's Uri; the field is null until it is set.
 */
package skyeffect.app.common.util.gallery;

import android.net.Uri;

/**
 * One saved picture of the gallery screens, held by its Uri.
 */
public class DetailImage {
    public Uri uri;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
