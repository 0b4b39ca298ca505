package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

/**
 * Stand-in for the GPU filter library's lookup filter. Its shader can't run
 * here: it ignores its settings and passes the image through unchanged.
 */
public class GPUImageLookupFilter extends GPUImageFilter {

    public void setIntensity(float value) {
    }

    public void setBitmap(Bitmap value) {
    }
}
