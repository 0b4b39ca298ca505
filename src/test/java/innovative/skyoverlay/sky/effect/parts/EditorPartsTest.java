/*
 * Robolectric tests of editor parts on their own: a horizontal list over a thumbnail adapter, the
 * selection marks of three adapters, a dragged text view and a multi-touch listener. Every test
 * shares one resumed activity whose content view is layer. touch builds bare events with every
 * time at zero, so nothing here depends on timing.
 */
package innovative.skyoverlay.sky.effect.parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

import gesture.touch.MultiTouchListener;
import innovative.skyoverlay.sky.effect.R;
import innovative.skyoverlay.sky.effect.customlibs.HorizontalListView;
import innovative.skyoverlay.sky.effect.customview.TextArtView;
import photo.editor.lib.core.adapter.FilterThumbAdapter;
import photo.editor.lib.core.adapter.FontAdapter;
import photo.editor.lib.core.adapter.FrameThumbAdapter;
import photo.editor.lib.core.adapter.StickerCategoryAdapter;

/** The editor's parts on their own: item list, adapters, text drag, gestures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorPartsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final RelativeLayout layer = new RelativeLayout(activity);

    {
        // Runs after the field initialisers, so layer already exists; views added to it join a
        // real window and are laid out on idle.
        activity.setContentView(layer);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private List<String> assets(String folder) throws Exception {
        return Arrays.asList(activity.getAssets().list(folder));
    }

    @Test
    public void listTapsAnItemAndScrollsSideways() throws Exception {
        HorizontalListView list = new HorizontalListView(activity);
        FilterThumbAdapter adapter = new FilterThumbAdapter(activity);
        adapter.setThumbPath("fx");
        adapter.setItems(assets("fx"));
        list.setAdapter(adapter);
        layer.addView(list, new RelativeLayout.LayoutParams(200, 80));
        // Lays the list out at 200 by 80 so it has child views to hit; getChildAt(2) needs at
        // least three of them shown.
        idle();
        int[] tapped = {-1};
        list.setOnItemClickListener((parent, view, position, id) -> tapped[0] = position);

        View third = list.getChildAt(2);
        // The coordinates are in the list's own space, five pixels into the third child, which
        // reports position 2.
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, third.getLeft() + 5, 10));
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, third.getLeft() + 5, 10));
        assertEquals(2, tapped[0]);

        int left = list.getChildAt(0).getLeft();
        // A 100 px drag to the left scrolls the first child further left and is not taken as a
        // tap, so tapped keeps 2.
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 150, 10));
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 10));
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 10));
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 50, 10));
        idle();
        assertTrue(list.getChildAt(0).getLeft() < left);
        assertEquals(2, tapped[0]);
    }

    @Test
    public void adaptersShowTheirAssetsAndMarkTheSelection() throws Exception {
        FrameThumbAdapter frames = new FrameThumbAdapter(activity);
        frames.setThumbPath("frame_thumb");
        frames.setItems(assets("frame"));
        // A colour resource id, resolved to the colour that the background is checked against.
        frames.setSelectedColor(R.color.indigoSelected);
        frames.select(1);
        ImageView frame = (ImageView) frames.getView(1, null, layer);
        assertEquals(activity.getColor(R.color.indigoSelected), ((ColorDrawable) frame.getBackground()).getColor());
        // Only the selected position gets a background; the others have none.
        assertNull(frames.getView(2, null, layer).getBackground());

        StickerCategoryAdapter cats = new StickerCategoryAdapter(activity, assets("sticker_cat"), "sticker", R.color.textLightIndigo);
        // Here the selected colour comes in through the constructor, again as a resource id.
        cats.select(3);
        ImageView cat = (ImageView) cats.getView(3, null, layer);
        assertEquals(activity.getColor(R.color.textLightIndigo), ((ColorDrawable) cat.getBackground()).getColor());

        TextView sample = (TextView) new FontAdapter(activity, activity.getAssets().list("fonts")).getView(0, null, layer);
        Paint plain = new Paint();
        plain.setTextSize(sample.getTextSize());
        // Widths that differ by more than half a pixel at the same text size show that the sample
        // is drawn in a typeface other than the default.
        assertNotEquals(plain.measureText("Abc"), sample.getPaint().measureText("Abc"), 0.5);
    }

    @Test
    public void textMovesByDrag() {
        TextArtView text = new TextArtView(activity, null);
        layer.addView(text);
        idle();
        // Two moves, (30, 20) then (20, 10), add up to a translation of (50, 30) from the DOWN
        // point.
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30));
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 40));
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 60, 40));
        assertEquals(50, text.getTranslationX(), 0.01);
        assertEquals(30, text.getTranslationY(), 0.01);
    }

    @Test
    public void touchDragsScalesAndRotates() {
        View view = new View(activity);
        MultiTouchListener gestures = new MultiTouchListener();
        // Called directly on a detached view, so no dispatch or layout is involved.
        gestures.onTouch(view, touch(MotionEvent.ACTION_DOWN, 100, 100));
        gestures.onTouch(view, touch(MotionEvent.ACTION_MOVE, 150, 130));
        assertEquals(50, view.getTranslationX(), 0.01);
        assertEquals(30, view.getTranslationY(), 0.01);

        // 5 | 1 << 8, the action for the second finger going down, with the pointer index field
        // set to 1.
        int pointer1Down = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        gestures.onTouch(view, touch(pointer1Down, 150, 130, 250, 130));
        // The vector between the fingers goes from (100, 0) to (0, 200), twice as long and a
        // quarter turn clockwise, so scale 2 and rotation 90; the translation keeps the 50 from
        // the one-finger drag.
        gestures.onTouch(view, touch(MotionEvent.ACTION_MOVE, 150, 130, 150, 330));
        assertEquals(2, view.getScaleX(), 0.01);
        assertEquals(90, view.getRotation(), 0.01);
        assertEquals(50, view.getTranslationX(), 0.01);
    }
}
