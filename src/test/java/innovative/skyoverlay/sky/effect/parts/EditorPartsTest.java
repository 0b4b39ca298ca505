package innovative.skyoverlay.sky.effect.parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import c.h.a.SeekChangeListener;
import c.h.a.SeekChangeParams;
import gesture.touch.MultiTouchListener;
import innovative.skyoverlay.sky.effect.R;
import innovative.skyoverlay.sky.effect.customlibs.HorizontalListView;
import innovative.skyoverlay.sky.effect.customview.ClipArt;
import innovative.skyoverlay.sky.effect.customview.TextArtView;
import photo.editor.lib.core.adapter.FilterThumbAdapter;
import photo.editor.lib.core.adapter.FontAdapter;
import photo.editor.lib.core.adapter.FrameThumbAdapter;
import photo.editor.lib.core.adapter.StickerAdapter;
import photo.editor.lib.core.adapter.StickerCategoryAdapter;
import photo.editor.lib.core.art.ArtEntities;
import photo.editor.lib.core.art.ArtFactory;

/** The editor's parts on their own: item list, adapters, sticker, text, gestures, seek bar, colour picker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorPartsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final RelativeLayout layer = new RelativeLayout(activity);

    {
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

    private static int centre(ImageView view) {
        android.graphics.Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void listTapsAnItemAndScrollsSideways() throws Exception {
        HorizontalListView list = new HorizontalListView(activity);
        FilterThumbAdapter adapter = new FilterThumbAdapter(activity);
        adapter.setThumbPath("fx");
        adapter.setItems(assets("fx"));
        list.setAdapter(adapter);
        layer.addView(list, new RelativeLayout.LayoutParams(200, 80));
        idle();
        int[] tapped = {-1};
        list.setOnItemClickListener((parent, view, position, id) -> tapped[0] = position);

        View third = list.getChildAt(2);
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, third.getLeft() + 5, 10));
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, third.getLeft() + 5, 10));
        assertEquals(2, tapped[0]);

        int left = list.getChildAt(0).getLeft();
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
        frames.setSelectedColor(R.color.indigoSelected);
        frames.select(1);
        ImageView frame = (ImageView) frames.getView(1, null, layer);
        assertEquals(activity.getColor(R.color.indigoSelected), ((ColorDrawable) frame.getBackground()).getColor());
        assertNull(frames.getView(2, null, layer).getBackground());

        StickerCategoryAdapter cats = new StickerCategoryAdapter(activity, assets("sticker_cat"), "sticker", R.color.textLightIndigo);
        cats.select(3);
        ImageView cat = (ImageView) cats.getView(3, null, layer);
        assertEquals(0xFF4CAF50, centre(cat));
        assertEquals(activity.getColor(R.color.textLightIndigo), ((ColorDrawable) cat.getBackground()).getColor());

        StickerAdapter stickers = new StickerAdapter(activity);
        stickers.setFolder("sticker_2");
        stickers.setItems(assets("sticker_2"));
        assertEquals(0xFF673AB7, centre((ImageView) stickers.getView(0, null, layer)));

        TextView sample = (TextView) new FontAdapter(activity, activity.getAssets().list("fonts")).getView(0, null, layer);
        Paint plain = new Paint();
        plain.setTextSize(sample.getTextSize());
        assertNotEquals(plain.measureText("Abc"), sample.getPaint().measureText("Abc"), 0.5);
    }

    @Test
    public void stickerShowsAndItsControlDeletesIt() {
        ClipArt art = new ClipArt(activity, ArtFactory.create(activity, new int[]{320, 400}, new int[]{300, 240}));
        art.setClipArtEntity(ArtEntities.createClipArt("assets://sticker_1/s1_1.png"));
        art.setOnClipArtListner(new ClipArt.OnClipArtListener() {
            @Override
            public void onDelete(View view) {
                ((ViewGroup) view.getParent()).removeView(view);
            }

            @Override
            public void onEdit(String text, View view) {
            }
        });
        layer.addView(art);
        assertEquals(80, art.getLayoutParams().width);
        assertEquals(110, ((RelativeLayout.LayoutParams) art.getLayoutParams()).leftMargin);
        assertEquals(0xFFF44336, centre((ImageView) art.getChildAt(0)));

        View delete = art.getChildAt(1);
        art.deselect();
        assertEquals(View.GONE, delete.getVisibility());
        art.performClick();
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertEquals(0, layer.getChildCount());
    }

    @Test
    public void textTakesFontColourGravityAndMovesByDrag() {
        TextArtView text = new TextArtView(activity, null);
        text.setTextArtEntity(ArtEntities.createTextArt("DejaVuSerif.ttf"));
        layer.addView(text);
        text.setTextColor(Color.RED);
        text.setTextBackground(Color.BLUE);
        text.setTextGrevity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        idle();
        EditText edit = text.getEditText();
        assertEquals(Color.RED, edit.getCurrentTextColor());
        assertEquals(Color.BLUE, ((ColorDrawable) edit.getBackground()).getColor());
        assertEquals(Gravity.CENTER_VERTICAL | Gravity.LEFT, edit.getGravity());
        Paint plain = new Paint();
        plain.setTextSize(edit.getTextSize());
        assertNotEquals(plain.measureText("Text"), edit.getPaint().measureText("Text"), 0.5);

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
        gestures.onTouch(view, touch(MotionEvent.ACTION_DOWN, 100, 100));
        gestures.onTouch(view, touch(MotionEvent.ACTION_MOVE, 150, 130));
        assertEquals(50, view.getTranslationX(), 0.01);
        assertEquals(30, view.getTranslationY(), 0.01);

        int pointer1Down = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        gestures.onTouch(view, touch(pointer1Down, 150, 130, 250, 130));
        gestures.onTouch(view, touch(MotionEvent.ACTION_MOVE, 150, 130, 150, 330));
        assertEquals(2, view.getScaleX(), 0.01);
        assertEquals(90, view.getRotation(), 0.01);
        assertEquals(50, view.getTranslationX(), 0.01);
    }

    @Test
    public void seekBarReportsTrackingAndWhoMovedIt() {
        IndicatorSeekBar bar = new IndicatorSeekBar(activity);
        bar.setMax(6);
        layer.addView(bar, new RelativeLayout.LayoutParams(300, 40));
        idle();
        List<String> reports = new ArrayList<>();
        bar.setOnSeekChangeListener(new SeekChangeListener() {
            @Override
            public void onSeeking(SeekChangeParams params) {
                reports.add("seek " + params.fromUser);
            }

            @Override
            public void onStartTracking(IndicatorSeekBar seekBar) {
                reports.add("start");
            }

            @Override
            public void onStopTracking(IndicatorSeekBar seekBar) {
                reports.add("stop " + seekBar.getProgress());
            }
        });
        bar.setProgress(2);
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 290, 20));
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 290, 20));
        assertEquals(Arrays.asList("seek false", "start", "seek true", "stop 6"), reports);
    }

    @Test
    public void pickedColourIsHandedToTheListener() {
        int[] picked = {0};
        AlertDialog dialog = c.c.a.j.b_2.r(activity).q(ColorPickerView.c_2.FLOWER).d(12)
                .m("ok", (d, colour, all) -> picked[0] = colour)
                .l("cancel", (d, which) -> { }).c();
        dialog.show();
        idle();
        ColorPickerView picker = find(dialog.getWindow().getDecorView());
        float radius = Math.min(picker.getWidth(), picker.getHeight()) * 0.45f;
        picker.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, picker.getWidth() / 2f + radius, picker.getHeight() / 2f));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.RED, picked[0]);
    }

    private static ColorPickerView find(View view) {
        if (view instanceof ColorPickerView) {
            return (ColorPickerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ColorPickerView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
