package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Stand-in for the filter library's two-input filter: draws its second
 * bitmap, stretched to the image, over the image.
 */
public class GPUImageTwoInputFilter extends GPUImageFilter {

    private Bitmap second;

    public void setBitmap(Bitmap bitmap) {
        second = bitmap;
    }

    @Override
    public Bitmap render(Bitmap image) {
        if (second == null) {
            return image;
        }
        Bitmap out = image.copy(Bitmap.Config.ARGB_8888, true);
        // Paints over the image; the library's blend subclasses mix colours by shader.
        new Canvas(out).drawBitmap(second, null, new Rect(0, 0, out.getWidth(), out.getHeight()),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
