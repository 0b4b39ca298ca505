package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Stand-in for the GPU filter library's false colour filter. Its shader can't run
 * here: it ignores its settings and passes the image through unchanged.
 */
public class GPUImageFalseColorFilter extends GPUImageFilter {

    public void setFirstColor(float[] value) {
    }

    public void setSecondColor(float[] value) {
    }
}
