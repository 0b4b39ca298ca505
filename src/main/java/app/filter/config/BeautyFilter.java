/*
 * Applies a skin-smoothing blur and then a brightness change to a bitmap, each only when its level
 * asks for it. The two setters store the levels, and render reads them. Render chains the two
 * filters, feeding the blurred result into the brightness pass. When both levels are neutral, it
 * returns the input bitmap itself.
 */
package app.filter.config;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * The "BeautyFilter" of the fx configs: smooths the skin by a blur of beautyLevel and brightens by
 * brightLevel, with the pipeline's own box blur and brightness filters.
 */
public class BeautyFilter extends GPUImageFilter {

    private float beautyLevel;
    private float brightLevel;

    public void setBeautyLevel(float level) {
        beautyLevel = level;
    }

    public void setBrightLevel(float level) {
        brightLevel = level;
    }

    @Override
    public Bitmap render(Bitmap image) {
        // A zero or negative beautyLevel skips the blur, and a brightLevel of exactly 0 skips the
        // brightness pass. Each pass builds a new filter object on every call.
        if (beautyLevel > 0) {
            image = new GPUImageBoxBlurFilter(beautyLevel).render(image);
        }
        if (brightLevel != 0) {
            image = new GPUImageBrightnessFilter(brightLevel).render(image);
        }
        return image;
    }
}
