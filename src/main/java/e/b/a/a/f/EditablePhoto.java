/*
 * A Photo whose transform comes from the sorter's drag output. That output is checked as a whole
 * against size limits based on the bitmap's own pixels.
 */
package e.b.a.a.f;

import android.graphics.Bitmap;

/**
 * A photo the sorter may move, scale and turn. Its size stays within a quarter and four times
 * the bitmap's own size; a transform beyond that is refused whole.
 */
public class EditablePhoto extends Photo {
    private static final float MIN_ZOOM = 0.25f, MAX_ZOOM = 4f;

    public EditablePhoto(Bitmap bitmap, float x, float y) {
        super(bitmap, x, y);
    }

    /** Applies the transform; false (and no change) when it would leave the zoom limits. */
    public boolean applyTransform(Sorter.PhotoTransform t) {
        // The size is worked out into locals first, so that a refused transform leaves position,
        // size and angle all untouched.
        float w = width, h = height;
        if (t.updateScale) {
            // The uniform scale is measured against the mean of width and height. For example,
            // 200×100 has a mean of 150, and t.scale 300 gives factor 2, so the size becomes
            // 400×200.
            float factor = t.scale / ((width + height) / 2f);
            w = width * factor;
            h = height * factor;
        }
        // When both flags are set, the per-axis sizes win over the uniform result.
        if (t.updateScaleXY) {
            w = t.scaleX;
            h = t.scaleY;
        }
        if (!inZoom(w, bitmap.getWidth()) || !inZoom(h, bitmap.getHeight())) {
            return false;
        }
        x = t.x;
        y = t.y;
        width = w;
        height = h;
        if (t.updateAngle) {
            angle = t.angle;
        }
        return true;
    }

    /**
     * Each axis is checked on its own; a bitmap 100 px wide allows widths from 25 to 400.
     */
    private static boolean inZoom(float size, int natural) {
        return size >= natural * MIN_ZOOM && size <= natural * MAX_ZOOM;
    }
}
