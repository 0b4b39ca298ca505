package f.a.a.a.a;

import android.graphics.Bitmap;

/**
 * Stand-in for the filter library's gaussian blur (obfuscated f.a.a.a.a.q), blurred on the CPU
 * by three box passes.
 */
public class q extends o {

    private float size;

    public q() {
        this(1f);
    }

    /** The blur size: so many pixels per 100 pixels of the picture's short side. */
    public q(float blurSize) {
        size = blurSize;
    }

    public void E(float blurSize) {
        size = blurSize;
    }

    @Override
    public Bitmap render(Bitmap image) {
        return blur(image, blurRadius(image, size), 3);
    }
}
