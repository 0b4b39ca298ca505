package innovative.skyoverlay.sky.effect.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import innovative.skyoverlay.sky.effect.R;
import innovative.skyoverlay.sky.effect.customview.ClipArt;
import innovative.skyoverlay.sky.effect.customview.TextArtView;

/** The editor's jobs, on a 200x100 picture: red left half, blue right half. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    static final int RED = Color.RED;
    EditActivityNew a;

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void start() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(RED);
        for (int x = 100; x < 200; x++) for (int y = 0; y < 100; y++) b.setPixel(x, y, Color.BLUE);
        BaseActivity.setCachedBitmap(b);
        a = Robolectric.buildActivity(EditActivityNew.class).setup().get();
        idle();
    }

    /** A click, then the second of the editor's click lock. */
    void tap(int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    static void item(AdapterView<?> list, int pos) {
        list.performItemClick(list.getChildAt(pos), pos, pos);
        idle();
    }

    static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        idle();
    }

    static void seek(SeekBar bar, int progress) {
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        l.onProgressChanged(bar, progress, true);
        l.onStopTrackingTouch(bar);
        idle();
    }

    int px(int x, int y) {
        return a.processedBitmap.getPixel(x, y);
    }

    Bitmap shown(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void texture() {
        start();
        tap(R.id.rl_text);
        tap(R.id.ll_addtext); // a text tool used before must not hide the light list
        tap(R.id.rl_texture);
        assertTrue(a.lightList.isShown());
        assertEquals(4, a.lightList.getAdapter().getCount());
        item(a.lightList, 1);
        int lit = px(50, 50);
        assertNotEquals(RED, lit);
        assertEquals(View.VISIBLE, a.opacityPanel.getVisibility());
        seek(a.opacitySeekBar, 1);
        assertTrue(Color.green(px(50, 50)) < Color.green(lit));
        item(a.lightList, 0);
        assertEquals(RED, px(50, 50));
    }

    @Test
    public void overlays() {
        start();
        tap(R.id.rl_overlays);
        assertTrue(a.overlayList.isShown());
        item(a.overlayList, 1);
        int over = px(50, 50);
        assertNotEquals(RED, over);
        assertEquals(View.VISIBLE, a.overlayPanel.getVisibility());
        seek(a.overlaySeekBar, 1);
        assertTrue(Color.red(px(50, 50)) > Color.red(over));
        item(a.overlayList, 0);
        assertEquals(RED, px(50, 50));
    }

    @Test
    public void stickers() {
        start();
        tap(R.id.rl_stickers);
        assertEquals(9, a.stickerCatList.getAdapter().getCount());
        item(a.stickerCatList, 2);
        assertEquals(View.VISIBLE, a.stickerGrid.getVisibility());
        assertEquals("sticker_3", a.stickerAdapter.getFolder());
        assertEquals(3, a.stickerGrid.getAdapter().getCount());
        item(a.stickerGrid, 1);
        ClipArt art = (ClipArt) a.stickerLayer.getChildAt(0);
        ArrayList<View> delete = new ArrayList<>();
        art.findViewsWithText(delete, "delete", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        delete.get(0).performClick();
        assertEquals(0, a.stickerLayer.getChildCount());
    }

    @Test
    public void insta() {
        start();
        tap(R.id.rl_instagram);
        assertEquals(View.VISIBLE, a.ratioOptions.getVisibility());
        tap(R.id.ll_ratio_insta);
        assertEquals(a.mainLayout.getWidth(), a.resizeLayout.getLayoutParams().height);
        assertEquals(a.mainLayout.getWidth(), a.resizeLayout.getLayoutParams().width);
        tap(R.id.ll_ratio_rectangle);
        Bitmap rect = shown(a.gestureView);
        assertEquals(0, Color.alpha(rect.getPixel(rect.getWidth() / 2, rect.getHeight() / 2)));
        assertEquals(255, Color.alpha(rect.getPixel(1, 1)));
        assertEquals(View.VISIBLE, a.movingImage.getVisibility());
        float x = a.movingImage.getX();
        touch(a.movingImage, MotionEvent.ACTION_DOWN, 100, 100);
        touch(a.movingImage, MotionEvent.ACTION_MOVE, 130, 100);
        assertEquals(x + 30, a.movingImage.getX(), 1);
        tap(R.id.ll_ratio_original);
        assertEquals(2 * a.resizeLayout.getLayoutParams().height, a.resizeLayout.getLayoutParams().width);
    }
}
