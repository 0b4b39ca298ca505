package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Stand-in for the GPU filter library's crosshatch filter. Its shader can't run
 * here: it ignores its settings and passes the image through unchanged.
 */
public class GPUImageCrosshatchFilter extends GPUImageFilter {

    public void setCrossHatchSpacing(float value) {
    }

    public void setLineWidth(float value) {
    }
}
