package f.a.a.a.a;

import android.graphics.PointF;

/**
 * Stand-in for the GPU filter library's glass sphere filter (obfuscated f.a.a.a.a.r). Its shader can't run
 * here: it ignores its settings and passes the image through unchanged.
 */
public class r extends o {

    public void x(PointF value) {
    }

    public void y(float value) {
    }

    public void z(float value) {
    }
}
