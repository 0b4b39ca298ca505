package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

/** Stand-in for the filter library's RGB filter, drawn through a ColorMatrix on the CPU. */
public class GPUImageRGBFilter extends GPUImageFilter {

    private float red = 1f, green = 1f, blue = 1f;

    public GPUImageRGBFilter() {
    }

    public void setRed(float r) {
        red = r;
    }

    public void setBlue(float b) {
        blue = b;
    }

    public void setGreen(float g) {
        green = g;
    }

    @Override
    public Bitmap render(Bitmap image) {
        ColorMatrix m = new ColorMatrix();
        m.setScale(red, green, blue, 1f);
        return withMatrix(image, m);
    }
}
