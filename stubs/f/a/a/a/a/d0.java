package f.a.a.a.a;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

/** Stand-in for the filter library's RGB filter (obfuscated f.a.a.a.a.d0), drawn through a ColorMatrix on the CPU. */
public class d0 extends o {

    private float red = 1f, green = 1f, blue = 1f;

    public d0() {
    }

    public void y(float r) {
        red = r;
    }

    public void w(float b) {
        blue = b;
    }

    public void x(float g) {
        green = g;
    }

    @Override
    public Bitmap render(Bitmap image) {
        ColorMatrix m = new ColorMatrix();
        m.setScale(red, green, blue, 1f);
        return withMatrix(image, m);
    }
}
