package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for com.flask.colorpicker.ColorPickerView (not served): a wheel of colour dots, hue by
 * angle and saturation by distance from the centre, in `density` rings; a touch picks the dot
 * under the finger.
 */
public class ColorPickerView extends View {

    /** The wheel's kind; only the flower is used. */
    public enum WHEEL_TYPE {
        /**
         * Only FLOWER exists in this stub; the library also has CIRCLE.
         */
        FLOWER
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int density = 10;
    private int selectedColor = Color.WHITE;

    public ColorPickerView(Context context) {
        super(context);
        setMinimumHeight((int) (240 * getResources().getDisplayMetrics().density));
    }

    public void setDensity(int rings) {
        density = Math.max(2, rings);
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f * 0.9f;
    }

    private static int sectors(int ring) {
        return Math.max(1, ring * 6);
    }

    private int colorOf(int ring, int sector) {
        return Color.HSVToColor(new float[]{360f * sector / sectors(ring), ring / (float) (density - 1), 1f});
    }

    /** The colour of the dot nearest to (x, y) in view coordinates. */
    private int colorAt(float x, float y) {
        double dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
        int ring = (int) Math.min(density - 1, Math.round(Math.hypot(dx, dy) / radius() * (density - 1)));
        double turn = (Math.atan2(dy, dx) / (2 * Math.PI) + 1) % 1;
        return colorOf(ring, (int) Math.round(turn * sectors(ring)) % sectors(ring));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius(), dot = r / (density - 1) * 0.45f;
        for (int ring = 0; ring < density; ring++) {
            for (int sector = 0; sector < sectors(ring); sector++) {
                double angle = 2 * Math.PI * sector / sectors(ring);
                float d = r * ring / (density - 1);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(colorOf(ring, sector));
                canvas.drawCircle(getWidth() / 2f + (float) (d * Math.cos(angle)),
                        getHeight() / 2f + (float) (d * Math.sin(angle)), dot, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            selectedColor = colorAt(event.getX(), event.getY());
            invalidate();
        }
        return true;
    }
}
