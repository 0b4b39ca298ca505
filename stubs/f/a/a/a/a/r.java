package f.a.a.a.a;

import android.graphics.PointF;

/**
 * Stand-in for the GPU filter library's glass sphere filter (obfuscated f.a.a.a.a.r). Its shader can't run
 * here: it keeps its settings and passes the image through unchanged.
 */
public class r extends o {

    public PointF center;
    public float radius;
    public float refractiveIndex;

    public r() {
    }

    public void x(PointF value) {
        center = value;
    }

    public void y(float value) {
        radius = value;
    }

    public void z(float value) {
        refractiveIndex = value;
    }
}
