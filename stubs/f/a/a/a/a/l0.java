package f.a.a.a.a;

import android.graphics.PointF;

/**
 * Stand-in for the GPU filter library's tone curve filter (obfuscated f.a.a.a.a.l0). Its shader can't run
 * here: it keeps its settings and passes the image through unchanged.
 */
public class l0 extends o {

    public PointF[] curve;

    public l0() {
    }

    public void H(PointF[] value) {
        curve = value;
    }
}
