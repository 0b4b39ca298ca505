package f.a.a.a.a;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

/** Stand-in for the filter library's opacity filter (obfuscated f.a.a.a.a.z), drawn through a ColorMatrix on the CPU. */
public class z extends o {

    private float opacity = 1f;

    public z() {
    }

    /** 0 is fully transparent, 1 leaves the alpha. */
    public void w(float level) {
        opacity = level;
    }

    @Override
    public Bitmap render(Bitmap image) {
        ColorMatrix m = new ColorMatrix();
        m.setScale(1f, 1f, 1f, opacity);
        return withMatrix(image, m);
    }
}
