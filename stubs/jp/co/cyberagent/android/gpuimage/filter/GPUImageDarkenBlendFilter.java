package jp.co.cyberagent.android.gpuimage.filter;

/** Stand-in for the filter library's darken blend filter: draws its bitmap over the image. */
public class GPUImageDarkenBlendFilter extends GPUImageTwoInputFilter {
}
