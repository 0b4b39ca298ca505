package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Stand-in for the GPU filter library's Kuwahara filter. Its shader can't run
 * here: it ignores its settings and passes the image through unchanged.
 */
public class GPUImageKuwaharaFilter extends GPUImageFilter {

    public void setRadius(int value) {
    }
}
