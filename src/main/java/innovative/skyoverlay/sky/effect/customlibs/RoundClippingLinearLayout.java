package innovative.skyoverlay.sky.effect.customlibs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.widget.LinearLayout;

/**
 * A LinearLayout that clips its children to its bounds with rounded corners.
 */
public class RoundClippingLinearLayout extends LinearLayout {
    public float radius;
    public Path clipPath = new Path();

    public RoundClippingLinearLayout(Context context) {
        super(context);
        radius = 12 * context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        clipPath.addRoundRect(0, 0, w, h, radius, radius, Path.Direction.CW);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
