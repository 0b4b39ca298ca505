package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Stand-in for the GPU filter library's sharpen filter. Its shader can't run
 * here: it ignores its settings and passes the image through unchanged.
 */
public class GPUImageSharpenFilter extends GPUImageFilter {

    public GPUImageSharpenFilter() {
    }

    public GPUImageSharpenFilter(float value) {
    }
}
