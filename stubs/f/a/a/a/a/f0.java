package f.a.a.a.a;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

/** Stand-in for the filter library's saturation filter (obfuscated f.a.a.a.a.f0), drawn through a ColorMatrix on the CPU. */
public class f0 extends o {

    private float saturation;

    public f0() {
        this(1f);
    }

    /** 0 is grey, 1 leaves the image, above 1 strengthens the colours. */
    public f0(float level) {
        saturation = level;
    }

    @Override
    public Bitmap render(Bitmap image) {
        ColorMatrix m = new ColorMatrix();
        m.setSaturation(saturation);
        return withMatrix(image, m);
    }
}
