package innovative.skyoverlay.sky.effect.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Here we're setting our layout to be always square.
        // i.e. The height of the layout is taken from its own measured width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);

        // Uses the spec size rather than a width derived from the children, so under an AT_MOST
        // spec the square takes all the available width.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        setMeasuredDimension(width, width);

    }
}
