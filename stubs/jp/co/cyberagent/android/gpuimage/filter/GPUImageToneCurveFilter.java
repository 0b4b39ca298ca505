package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.PointF;

/**
 * Stand-in for the GPU filter library's tone curve filter. Its shader can't run
 * here: it ignores its settings and passes the image through unchanged.
 */
public class GPUImageToneCurveFilter extends GPUImageFilter {

    /** The curve of all three channels. */
    public void setRgbCompositeControlPoints(PointF[] value) {
    }

    public void setRedControlPoints(PointF[] value) {
    }

    public void setGreenControlPoints(PointF[] value) {
    }

    public void setBlueControlPoints(PointF[] value) {
    }
}
