package jp.co.cyberagent.android.gpuimage.filter;

/** Stand-in for the filter library's overlay blend filter: draws its bitmap over the image. */
public class GPUImageOverlayBlendFilter extends GPUImageTwoInputFilter {
}
