package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

/** Stand-in for the filter library's box blur, blurred on the CPU. */
public class GPUImageBoxBlurFilter extends GPUImageFilter {

    private float size;

    public GPUImageBoxBlurFilter() {
        this(1f);
    }

    /** The blur size: so many pixels per 100 pixels of the picture's short side. */
    public GPUImageBoxBlurFilter(float blurSize) {
        size = blurSize;
    }

    @Override
    public Bitmap render(Bitmap image) {
        return blur(image, blurRadius(image, size), 1);
    }
}
