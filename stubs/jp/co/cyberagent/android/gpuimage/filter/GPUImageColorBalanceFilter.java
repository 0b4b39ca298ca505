package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Stand-in for the GPU filter library's colour balance filter. Its shader can't run
 * here: it ignores its settings and passes the image through unchanged.
 */
public class GPUImageColorBalanceFilter extends GPUImageFilter {

    public void setShowdows(float[] value) {
    }

    public void setMidtones(float[] value) {
    }

    public void setHighlights(float[] value) {
    }
}
