package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

/** Stand-in for the filter library's hue filter, drawn through a ColorMatrix on the CPU. */
public class GPUImageHueFilter extends GPUImageFilter {

    private float hue;

    public GPUImageHueFilter() {
        this(0f);
    }

    /** Turns the hues by this many degrees around the grey axis. */
    public GPUImageHueFilter(float degrees) {
        hue = degrees;
    }

    @Override
    public Bitmap render(Bitmap image) {
        // Rotates with a luminance-keeping matrix; the library's shader rotates hue in YIQ space
        // instead.
        float c = (float) Math.cos(Math.toRadians(hue)), s = (float) Math.sin(Math.toRadians(hue));
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        return withMatrix(image, new ColorMatrix(new float[]{
                lr + c * (1 - lr) + s * -lr, lg + c * -lg + s * -lg, lb + c * -lb + s * (1 - lb), 0, 0,
                lr + c * -lr + s * 0.143f, lg + c * (1 - lg) + s * 0.140f, lb + c * -lb + s * -0.283f, 0, 0,
                lr + c * -lr + s * -(1 - lr), lg + c * -lg + s * lg, lb + c * (1 - lb) + s * lb, 0, 0,
                0, 0, 0, 1, 0}));
    }
}
