package f.a.a.a.a;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

/** Stand-in for the filter library's contrast filter (obfuscated f.a.a.a.a.j), drawn through a ColorMatrix on the CPU. */
public class j extends o {

    private float contrast;

    public j() {
        this(1f);
    }

    /** 1 leaves the image; above 1 spreads the tones away from mid-grey, below 1 pulls them in. */
    public j(float level) {
        contrast = level;
    }

    public void w(float level) {
        contrast = level;
    }

    @Override
    public Bitmap render(Bitmap image) {
        float t = (1f - contrast) * 127.5f;
        return withMatrix(image, new ColorMatrix(new float[]{
                contrast, 0, 0, 0, t, 0, contrast, 0, 0, t, 0, 0, contrast, 0, t, 0, 0, 0, 1, 0}));
    }
}
