package f.a.a.a.a;

import android.graphics.PointF;

/**
 * Stand-in for the GPU filter library's swirl filter (obfuscated f.a.a.a.a.k0). Its shader can't run
 * here: it keeps its settings and passes the image through unchanged.
 */
public class k0 extends o {

    public PointF center;
    public float radius;
    public float angle;

    public k0() {
    }

    public void x(PointF value) {
        center = value;
    }

    public void y(float value) {
        radius = value;
    }

    public void w(float value) {
        angle = value;
    }
}
