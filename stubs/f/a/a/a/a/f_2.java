package f.a.a.a.a;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

/** Stand-in for the filter library's brightness filter (obfuscated f.a.a.a.a.f_2), drawn through a ColorMatrix on the CPU. */
public class f_2 extends o {

    private float brightness;

    public f_2() {
        this(0f);
    }

    /** -1 darkens to black, 0 leaves the image, 1 brightens to white. */
    public f_2(float level) {
        brightness = level;
    }

    @Override
    public Bitmap render(Bitmap image) {
        return withMatrix(image, brightness(brightness));
    }
}
