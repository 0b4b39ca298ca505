package f.a.a.a.a;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the GPU image-filter library's pipeline (obfuscated f.a.a.a.a.a_2, GPUImage-like):
 * p sets the image, n the filter, l renders and h returns the result. The library renders through
 * OpenGL/EGL, which this host lacks; this one renders on the CPU with android.graphics.
 */
public class a_2 {

    private Bitmap image;
    private o filter;
    private Bitmap result;

    public a_2(Context context) {
    }

    public void p(Bitmap bitmap) {
        image = bitmap;
        result = null;
    }

    public void n(o f) {
        filter = f;
        result = null;
    }

    public void l() {
        if (image != null) {
            result = filter == null ? image : filter.render(image);
        }
    }

    /** The rendered image as a new bitmap (the image unchanged when no filter is set). */
    public Bitmap h() {
        if (result == null) {
            l();
        }
        return result == null ? null : result.copy(Bitmap.Config.ARGB_8888, true);
    }
}
