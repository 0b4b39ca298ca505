package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

/** Stand-in for the filter library's saturation filter, drawn through a ColorMatrix on the CPU. */
public class GPUImageSaturationFilter extends GPUImageFilter {

    private float saturation;

    public GPUImageSaturationFilter() {
        this(1f);
    }

    /** 0 is grey, 1 leaves the image, above 1 strengthens the colours. */
    public GPUImageSaturationFilter(float level) {
        saturation = level;
    }

    @Override
    public Bitmap render(Bitmap image) {
        ColorMatrix m = new ColorMatrix();
        m.setSaturation(saturation);
        return withMatrix(image, m);
    }
}
