package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

/** Stand-in for the filter library's opacity filter, drawn through a ColorMatrix on the CPU. */
public class GPUImageOpacityFilter extends GPUImageFilter {

    private float opacity = 1f;

    public GPUImageOpacityFilter() {
    }

    /** 0 is fully transparent, 1 leaves the alpha. */
    public void setOpacity(float level) {
        opacity = level;
    }

    @Override
    public Bitmap render(Bitmap image) {
        ColorMatrix m = new ColorMatrix();
        m.setScale(1f, 1f, 1f, opacity);
        return withMatrix(image, m);
    }
}
