package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Stand-in for the GPU filter library's dilation filter. Its shader can't run
 * here: it ignores its settings and passes the image through unchanged.
 */
public class GPUImageDilationFilter extends GPUImageFilter {

    public GPUImageDilationFilter() {
    }

    public GPUImageDilationFilter(int value) {
    }
}
