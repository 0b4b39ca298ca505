package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

/** Stand-in for the filter library's grayscale filter, drawn through a ColorMatrix on the CPU. */
public class GPUImageGrayscaleFilter extends GPUImageFilter {

    @Override
    public Bitmap render(Bitmap image) {
        ColorMatrix m = new ColorMatrix();
        m.setSaturation(0f);
        return withMatrix(image, m);
    }
}
