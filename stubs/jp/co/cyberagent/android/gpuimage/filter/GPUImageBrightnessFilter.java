package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

/** Stand-in for the filter library's brightness filter, drawn through a ColorMatrix on the CPU. */
public class GPUImageBrightnessFilter extends GPUImageFilter {

    private float brightness;

    public GPUImageBrightnessFilter() {
        this(0f);
    }

    /** -1 darkens to black, 0 leaves the image, 1 brightens to white. */
    public GPUImageBrightnessFilter(float level) {
        brightness = level;
    }

    @Override
    public Bitmap render(Bitmap image) {
        return withMatrix(image, brightness(brightness));
    }
}
