package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

/** Stand-in for the filter library's contrast filter, drawn through a ColorMatrix on the CPU. */
public class GPUImageContrastFilter extends GPUImageFilter {

    private float contrast;

    public GPUImageContrastFilter() {
        this(1f);
    }

    /** 1 leaves the image; above 1 spreads the tones away from mid-grey, below 1 pulls them in. */
    public GPUImageContrastFilter(float level) {
        contrast = level;
    }

    public void setContrast(float level) {
        contrast = level;
    }

    @Override
    public Bitmap render(Bitmap image) {
        float t = (1f - contrast) * 127.5f;
        return withMatrix(image, new ColorMatrix(new float[]{
                contrast, 0, 0, 0, t, 0, contrast, 0, 0, t, 0, 0, contrast, 0, t, 0, 0, 0, 1, 0}));
    }
}
