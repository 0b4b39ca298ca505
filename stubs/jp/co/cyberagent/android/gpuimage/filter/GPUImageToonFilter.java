package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Stand-in for the GPU filter library's toon filter. Its shader can't run
 * here: it ignores its settings and passes the image through unchanged.
 */
public class GPUImageToonFilter extends GPUImageFilter {

    public void setThreshold(float value) {
    }

    public void setQuantizationLevels(float value) {
    }
}
