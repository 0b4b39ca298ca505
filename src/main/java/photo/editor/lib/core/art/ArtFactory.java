/*
 * Keeps the canvas size given at creation and uses it to answer two things for new art views: how
 * large they are, through artSize, and where they are placed, through startParams.
 */
package photo.editor.lib.core.art;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Where new stickers and texts start: centred in the sticker layer, which fills the canvas (the
 * picture's area), a third of the canvas's short side in size.
 */
public class ArtFactory {

    private final int canvasWidth, canvasHeight;

    private ArtFactory(int[] canvasSize) {
        // The array needs at least two entries, width then height.
        canvasWidth = canvasSize[0];
        canvasHeight = canvasSize[1];
    }

    /** Only the canvas size is kept: the art is centred within the canvas, not the layout. */
    public static ArtFactory create(Activity activity, int[] layoutSize, int[] canvasSize) {
        return new ArtFactory(canvasSize);
    }

    /** The side of a new art view in pixels; with no factory or no canvas size yet, 150 dp. */
    public static int artSize(ArtFactory factory, Activity activity) {
        // A third of the shorter side, so a 1080 by 1440 canvas gives 360. A zero or negative
        // result, as from a canvas not yet measured, falls through to the 150 dp default, which is
        // 450 px at density 3.
        int size = factory == null ? 0 : Math.min(factory.canvasWidth, factory.canvasHeight) / 3;
        return size > 0 ? size : (int) (150 * activity.getResources().getDisplayMetrics().density);
    }

    /** Layout params for a new art view of that width and height, centred in the sticker layer. */
    public static RelativeLayout.LayoutParams startParams(int width, int height) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }
}
