package f.a.a.a.a;

import android.graphics.PointF;

/**
 * Stand-in for the GPU filter library's tone curve filter (obfuscated f.a.a.a.a.l0). Its shader can't run
 * here: it ignores its settings and passes the image through unchanged.
 */
public class l0 extends o {

    /** The curve of all three channels. */
    public void H(PointF[] value) {
    }

    public void setRedControlPoints(PointF[] value) {
    }

    public void setGreenControlPoints(PointF[] value) {
    }

    public void setBlueControlPoints(PointF[] value) {
    }
}
