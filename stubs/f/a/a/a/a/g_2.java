package f.a.a.a.a;

import android.graphics.PointF;

/**
 * Stand-in for the GPU filter library's bulge distortion filter (obfuscated f.a.a.a.a.g_2). Its shader can't run
 * here: it keeps its settings and passes the image through unchanged.
 */
public class g_2 extends o {

    public PointF center;
    public float radius;
    public float scale;

    public g_2() {
    }

    public void x(PointF value) {
        center = value;
    }

    public void y(float value) {
        radius = value;
    }

    public void z(float value) {
        scale = value;
    }
}
