package app.filter.config;

import android.graphics.Bitmap;

import f.a.a.a.a.e_2;
import f.a.a.a.a.f_2;
import f.a.a.a.a.o;

/**
 * The "BeautyFilter" of the fx configs: smooths the skin by a blur of beautyLevel and brightens by
 * brightLevel, with the pipeline's own box blur and brightness filters.
 */
public class BeautyFilter extends o {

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
        if (beautyLevel > 0) {
            image = new e_2(beautyLevel).render(image);
        }
        if (brightLevel != 0) {
            image = new f_2(brightLevel).render(image);
        }
        return image;
    }
}
