package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Stand-in for the GPU filter library's 3x3 convolution filter. Its shader can't run
 * here: it ignores its settings and passes the image through unchanged.
 */
public class GPUImage3x3ConvolutionFilter extends GPUImageFilter {

    public void setConvolutionKernel(float[] value) {
    }

    public void setTexelWidth(float value) {
    }

    public void setTexelHeight(float value) {
    }

    public void setLineSize(float value) {
    }
}
