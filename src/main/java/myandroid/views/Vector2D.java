package myandroid.views;

import android.graphics.PointF;

public class Vector2D extends PointF {
    // Angle from a to b in degrees; both vectors are normalized in place.
    public static float angleBetween(Vector2D a, Vector2D b) {
        a.normalize();
        b.normalize();
        // 57.29577951308232 is 180/π. The result lies between -360 and 360; for example, a=(1,0)
        // and b=(0,1) give 90.
        return (float) ((Math.atan2(b.y, b.x) - Math.atan2(a.y, a.x)) * 57.29577951308232);
    }

    public void normalize() {
        float length = (float) Math.sqrt((double) ((this.x * this.x) + (this.y * this.y)));
        this.x /= length;
        this.y /= length;
    }
}
