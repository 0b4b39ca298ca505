package photo.editor.lib.core.art;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Where new stickers and texts start: centred on the canvas (the picture's area, centred in the
 * main layout, which holds the sticker layer), a third of the canvas's short side in size.
 */
public class ArtFactory {

    public final Activity activity;
    public final int layoutWidth, layoutHeight, canvasWidth, canvasHeight;

    private ArtFactory(Activity activity, int[] layoutSize, int[] canvasSize) {
        this.activity = activity;
        layoutWidth = layoutSize[0];
        layoutHeight = layoutSize[1];
        canvasWidth = canvasSize[0];
        canvasHeight = canvasSize[1];
    }

    public static ArtFactory create(Activity activity, int[] layoutSize, int[] canvasSize) {
        return new ArtFactory(activity, layoutSize, canvasSize);
    }

    /** The side of a new art view in pixels; with no factory yet, 150 dp. */
    public static int artSize(ArtFactory factory, Activity activity) {
        int size = factory == null ? 0 : Math.min(factory.canvasWidth, factory.canvasHeight) / 3;
        return size > 0 ? size : (int) (150 * activity.getResources().getDisplayMetrics().density);
    }

    /** Layout params for a new art view of that width and height, centred on the canvas. */
    public static RelativeLayout.LayoutParams startParams(ArtFactory factory, int width, int height) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        if (factory != null && factory.canvasWidth > 0) {
            params.leftMargin = (factory.canvasWidth - width) / 2;
            params.topMargin = (factory.canvasHeight - height) / 2;
        } else {
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        return params;
    }
}
