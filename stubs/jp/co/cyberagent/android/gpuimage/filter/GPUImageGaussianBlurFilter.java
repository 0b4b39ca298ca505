package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

/**
 * Stand-in for the filter library's gaussian blur, blurred on the CPU
 * by three box passes.
 */
public class GPUImageGaussianBlurFilter extends GPUImageFilter {

    private float size;

    public GPUImageGaussianBlurFilter() {
        this(1f);
    }

    /** The blur size: so many pixels per 100 pixels of the picture's short side. */
    public GPUImageGaussianBlurFilter(float blurSize) {
        size = blurSize;
    }

    public void setBlurSize(float blurSize) {
        size = blurSize;
    }

    @Override
    public Bitmap render(Bitmap image) {
        return blur(image, blurRadius(image, size), 3);
    }
}
