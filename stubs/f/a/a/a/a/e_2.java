package f.a.a.a.a;

import android.graphics.Bitmap;

/** Stand-in for the filter library's box blur (obfuscated f.a.a.a.a.e_2), blurred on the CPU. */
public class e_2 extends o {

    private float size;

    public e_2() {
        this(1f);
    }

    /** The blur size: so many pixels per 100 pixels of the picture's short side. */
    public e_2(float blurSize) {
        size = blurSize;
    }

    @Override
    public Bitmap render(Bitmap image) {
        return blur(image, blurRadius(image, size), 1);
    }
}
