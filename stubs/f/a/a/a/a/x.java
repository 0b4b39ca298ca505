package f.a.a.a.a;

import android.graphics.Bitmap;

/**
 * Stand-in for the GPU filter library's lookup filter (obfuscated f.a.a.a.a.x). Its shader can't run
 * here: it ignores its settings and passes the image through unchanged.
 */
public class x extends o {

    public void y(float value) {
    }

    public void w(Bitmap value) {
    }
}
