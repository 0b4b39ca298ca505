package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Stand-in for the GPU filter library's halftone filter. Its shader can't run
 * here: it ignores its settings and passes the image through unchanged.
 */
public class GPUImageHalftoneFilter extends GPUImageFilter {

    public void setFractionalWidthOfAPixel(float value) {
    }
}
