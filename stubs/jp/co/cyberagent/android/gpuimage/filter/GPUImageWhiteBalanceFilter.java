package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Stand-in for the GPU filter library's white balance filter. Its shader can't run
 * here: it ignores its settings and passes the image through unchanged.
 */
public class GPUImageWhiteBalanceFilter extends GPUImageFilter {

    public void setTemperature(float value) {
    }

    public void setTint(float value) {
    }
}
