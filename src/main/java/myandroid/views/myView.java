/*
 * An ImageView that, after drawing its image, strokes a rectangle over its full bounds with its
 * own paint, which starts anti-aliased, transparent and at zero stroke width.
 */
package myandroid.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class myView extends ImageView {
    public Paint paint;

    public myView(Context context) {
        this(context, null);
    }

    public myView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // Only the one- and two-argument constructors clear the padding; the three-argument one
        // keeps any padding set by attributes or style.
        setPadding(0, 0, 0, 0);
    }

    public myView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(Color.TRANSPARENT);
        this.paint.setStrokeWidth(0.0f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0.0f, 0.0f, getWidth(), getHeight(), this.paint);
    }
}
