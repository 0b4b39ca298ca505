/*
 * A bitmap placed on a canvas by its centre, size and angle. The public fields are read and
 * written directly by the sorter side. Hit-testing and drawing both use the same centre-based,
 * rotated frame, so a point that passes contains lies on what draw painted.
 */
package e.b.a.a.f;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A picture on the sorter: its centre (x, y), its drawn size and its angle in degrees (clockwise).
 */
public class Photo {
    public Bitmap bitmap;
    public float x, y, width, height, angle;
    public Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public Photo(Bitmap bitmap, float x, float y) {
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
        // The drawn size starts at the bitmap's pixel size, which is scale 1.
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
    }

    /** Whether the point lies on the photo, its angle taken into account. */
    public boolean contains(float px, float py) {
        // The point is turned by the opposite angle around the centre, which puts it into the
        // photo's unrotated frame. There a plain half-width and half-height box test is enough.
        double a = Math.toRadians(-angle);
        float dx = px - x, dy = py - y;
        double lx = dx * Math.cos(a) - dy * Math.sin(a);
        double ly = dx * Math.sin(a) + dy * Math.cos(a);
        return Math.abs(lx) <= width / 2 && Math.abs(ly) <= height / 2;
    }

    public void draw(Canvas canvas) {
        // Save and restore keep this photo's translate and rotate from leaking into the next
        // drawing on the same canvas.
        canvas.save();
        canvas.translate(x, y);
        canvas.rotate(angle);
        // A null source rect draws the whole bitmap, stretched to width×height around the origin,
        // which is now the photo's centre.
        canvas.drawBitmap(bitmap, null, new RectF(-width / 2, -height / 2, width / 2, height / 2), paint);
        canvas.restore();
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getAngle() {
        return angle;
    }
}
