package f.a.a.a.a;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

/** Stand-in for the filter library's grayscale filter (obfuscated f.a.a.a.a.s), drawn through a ColorMatrix on the CPU. */
public class s extends o {

    @Override
    public Bitmap render(Bitmap image) {
        ColorMatrix m = new ColorMatrix();
        m.setSaturation(0f);
        return withMatrix(image, m);
    }
}
