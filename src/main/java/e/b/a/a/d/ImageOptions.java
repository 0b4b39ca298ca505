/*
 * Shared Universal Image Loader display options that callers pick by name.
 */
package e.b.a.a.d;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageOptions {
    /**
     * This variant decodes at full 32-bit colour, four bytes per pixel, while SIMPLE keeps the
     * library's default settings.
     */
    public static DisplayImageOptions ARGB_8888 = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.ARGB_8888).build();
    public static DisplayImageOptions SIMPLE = DisplayImageOptions.createSimple();
}
