package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.PointF;

/**
 * Stand-in for the GPU filter library's glass sphere filter. Its shader can't run
 * here: it ignores its settings and passes the image through unchanged.
 */
public class GPUImageGlassSphereFilter extends GPUImageFilter {

    public void setCenter(PointF value) {
    }

    public void setRadius(float value) {
    }

    public void setRefractiveIndex(float value) {
    }
}
