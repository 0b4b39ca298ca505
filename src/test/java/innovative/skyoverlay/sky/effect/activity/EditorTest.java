/*
 * Exercises EditActivityNew's tools on a 200x100 bitmap that is placed in BaseActivity's cached
 * bitmap before the activity is built. Its red and blue halves let pixel reads tell filters,
 * frames, masks and blur apart. Async tasks are made to run inline, so each tool's work is done by
 * the time its click returns. The helpers click, pick list items, touch, drag seek bars and answer
 * dialogs, running the main looper after each one. Assertions read the activity's package-visible
 * fields, mainly processedBitmap, which holds the current result.
 */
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
import android.widget.EditText;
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
    /**
     * The activity under test. It is set by start(), which every test calls first.
     */
    EditActivityNew a;

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void start() {
        // Set before the activity is built, so tasks it starts during creation also run
        // synchronously.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(RED);
        // Columns 0–99 stay red and 100–199 turn blue. Pixel (50,50) is mid-red, and (99,50) is
        // the last red column beside the edge.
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
        // Needs the row at pos to be laid out: getChildAt returns null for one that is not. The
        // row id passed is pos.
        list.performItemClick(list.getChildAt(pos), pos, pos);
        idle();
    }

    static void touch(View v, int action, float x, float y) {
        // The event time of 0 is arbitrary; only the action and position matter here.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        idle();
    }

    static void seek(SeekBar bar, int progress) {
        // Calls the listener in the order a user drag would: start, progress with fromUser true,
        // stop. setProgress comes first so the bar's own progress matches.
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

    /** The text view's EditText, its only child. */
    static EditText edit(TextArtView text) {
        return (EditText) text.getChildAt(0);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void press(int which) {
        // The editor shows both platform and AppCompat alert dialogs. Either kind's button is
        // found by its DialogInterface constant.
        Dialog d = dialog();
        (d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(which)).performClick();
        idle();
    }

    @Test
    public void texture() {
        start();
        assertEquals(-1, a.bottomLayout.indexOfChild(a.blurRectLayout)); // its flag is off
        tap(R.id.rl_text);
        tap(R.id.ll_addtext); // a text tool used before must not hide the light list
        tap(R.id.rl_texture);
        assertTrue(a.lightList.isShown());
        item(a.lightList, 1);
        // Light item 1 has to change the red pixel.
        int lit = px(50, 50);
        assertNotEquals(RED, lit);
        assertEquals(View.VISIBLE, a.opacityPanel.getVisibility());
        seek(a.opacitySeekBar, 1);
        // Opacity 1 pulls the pixel back toward the original red, whose green is 0, so green has
        // to fall.
        assertTrue(Color.green(px(50, 50)) < Color.green(lit));
        item(a.lightList, 0);
        // Item 0 leaves the original pixel untouched.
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
        // As the overlay fades, the pixel returns toward pure red, so its red channel has to rise.
        assertTrue(Color.red(px(50, 50)) > Color.red(over));
        item(a.overlayList, 0);
        assertEquals(RED, px(50, 50));
    }

    @Test
    public void stickers() {
        start();
        tap(R.id.rl_stickers);
        // Category index 2 is expected to load folder "sticker_3".
        item(a.stickerCatList, 2);
        assertEquals(View.VISIBLE, a.stickerGrid.getVisibility());
        assertEquals("sticker_3", a.stickerAdapter.getFolder());
        item(a.stickerGrid, 1);
        ClipArt art = (ClipArt) a.stickerLayer.getChildAt(0);
        // top + bottom equal to the layer height means the sticker's centre sits at half height,
        // within 1 px.
        assertEquals(a.stickerLayer.getHeight(), art.getTop() + art.getBottom(), 1.0); // centred on the picture
        assertEquals(art.getWidth(), art.getHeight());
        ArrayList<View> delete = new ArrayList<>();
        // The delete control is found by its content description "delete".
        art.findViewsWithText(delete, "delete", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        delete.get(0).performClick();
        assertEquals(0, a.stickerLayer.getChildCount());
    }

    @Test
    public void insta() {
        start();
        tap(R.id.rl_instagram);
        assertEquals(View.VISIBLE, a.ratioOptions.getVisibility());
        // The blurred copy mixes blue into the last red column, so it is no longer pure red there.
        assertNotEquals(RED, shown(a.backgroundImage).getPixel(99, 50)); // a blurred copy behind
        tap(R.id.ll_ratio_insta);
        // The square ratio makes the frame as wide and as tall as the main layout.
        assertEquals(a.mainLayout.getWidth(), a.resizeLayout.getLayoutParams().height);
        assertEquals(a.mainLayout.getWidth(), a.resizeLayout.getLayoutParams().width);
        tap(R.id.ll_ratio_rectangle);
        Bitmap rect = shown(a.gestureView);
        // The rectangle mask is transparent in the middle and opaque at the corner.
        assertEquals(0, Color.alpha(rect.getPixel(rect.getWidth() / 2, rect.getHeight() / 2)));
        assertEquals(255, Color.alpha(rect.getPixel(1, 1)));
        assertEquals(View.VISIBLE, a.movingImage.getVisibility());
        float x = a.movingImage.getX();
        touch(a.movingImage, MotionEvent.ACTION_DOWN, 100, 100);
        touch(a.movingImage, MotionEvent.ACTION_MOVE, 130, 100);
        // A 30 px drag has to move the image 30 px, within 1.
        assertEquals(x + 30, a.movingImage.getX(), 1);
        tap(R.id.ll_ratio_original);
        // Original restores the picture's own 2:1 shape.
        assertEquals(2 * a.resizeLayout.getLayoutParams().height, a.resizeLayout.getLayoutParams().width);
    }

    @Test
    public void fxSmoothAndFrames() {
        start();
        tap(R.id.rl_fx);
        item(a.fxList, 2); // mono: grayscale first
        int gray = px(50, 50);
        // A grayscale pixel has equal red, green and blue.
        assertTrue(Color.red(gray) == Color.green(gray) && Color.green(gray) == Color.blue(gray));
        a.doneButton.performClick(); // Done closes an open fx panel
        assertEquals(View.GONE, a.fxOptions.getVisibility());
        // Here Done only closes the panel. The AppCompat dialog that Done raises when no panel is
        // open does not appear.
        assertFalse(dialog() instanceof androidx.appcompat.app.AlertDialog);
        item(a.fxList, 0);
        tap(R.id.rl_smooth);
        assertEquals(View.VISIBLE, a.smoothOptions.getVisibility());
        // Only one panel is open at a time, so opening frames hides the smooth panel.
        tap(R.id.rl_frame);
        assertEquals(View.GONE, a.smoothOptions.getVisibility());
        item(a.frameList, 1);
        // Frame 1 paints the corner white and leaves the middle red. Item 0 removes the frame
        // again.
        assertEquals(Color.WHITE, px(0, 0));
        assertEquals(RED, px(50, 50));
        item(a.frameList, 0);
        assertEquals(RED, px(0, 0));
    }

    @Test
    public void text() {
        start();
        tap(R.id.rl_text);
        // The text tool adds a TextArtView as the layer's first child.
        TextArtView text = (TextArtView) a.stickerLayer.getChildAt(0);
        tap(R.id.ll_addtext);
        assertTrue(a.fontList.isShown());
        // The width of "Text" under the current typeface. A different font must change it by more
        // than 0.5 px.
        float width = edit(text).getPaint().measureText("Text");
        item(a.fontList, 1); // on the selected text: its font changes, no new text
        assertEquals(1, a.stickerLayer.getChildCount());
        assertNotEquals(width, edit(text).getPaint().measureText("Text"), 0.5);
        tap(R.id.ll_textalignment);
        tap(R.id.ll_alignright);
        // Only the horizontal gravity bits are compared. Center is checked as the whole gravity
        // value.
        assertEquals(Gravity.RIGHT, edit(text).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        tap(R.id.ll_alignleft);
        assertEquals(Gravity.LEFT, edit(text).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        tap(R.id.ll_aligncenter);
        assertEquals(Gravity.CENTER, edit(text).getGravity());
        tap(R.id.ll_textbgcolor);
        // Confirming without picking anything sets a white background.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.WHITE, ((ColorDrawable) edit(text).getBackground()).getColor());
        tap(R.id.ll_textcolor);
        ColorPickerView picker = (ColorPickerView) ((ViewGroup) dialog().findViewById(android.R.id.custom)).getChildAt(0);
        // Touches the picker's rightmost point at mid height, which the test expects to select
        // pure red.
        touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() - 1, picker.getHeight() / 2f);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(RED, edit(text).getCurrentTextColor());
        tap(R.id.rl_text); // closes the panel, adds no second text
        assertEquals(View.GONE, a.textOptions.getVisibility());
        assertEquals(1, a.stickerLayer.getChildCount());
        // A touch on the picture away from the text deselects it. The colour tool then shows the
        // custom validation toast instead.
        touch(a.gestureView, MotionEvent.ACTION_DOWN, 5, 5); // deselects
        tap(R.id.ll_textcolor);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.texttoast);
        assertEquals(a.getString(R.string.textvalidation), toast.getText().toString());
    }

    @Test
    public void blurOval() {
        start();
        tap(R.id.rl_blur_circle);
        assertEquals(View.VISIBLE, a.blurOvalOptions.getVisibility());
        tap(R.id.ll_oval_xs);
        touch(a.gestureView, MotionEvent.ACTION_DOWN, 160, 80); // on the red/blue edge: clear
        assertEquals(RED, shown(a.gestureView).getPixel(99, 50));
        touch(a.gestureView, MotionEvent.ACTION_DOWN, 0, 0); // the edge outside the circle: blurred
        assertNotEquals(RED, shown(a.gestureView).getPixel(99, 50));
        // Large size widens the circle until the same far-off touch leaves the edge column clear.
        tap(R.id.ll_oval_l);
        touch(a.gestureView, MotionEvent.ACTION_DOWN, 0, 0); // the large circle reaches the edge
        assertEquals(RED, shown(a.gestureView).getPixel(99, 50));
        tap(R.id.ll_oval_xs);
        touch(a.gestureView, MotionEvent.ACTION_DOWN, 0, 0);
        // Reset shows processedBitmap itself again, the same object, with no blur applied.
        tap(R.id.ll_oval_reset);
        assertSame(a.processedBitmap, shown(a.gestureView));
        assertEquals(RED, px(99, 50));
    }

    @Test
    public void compareShowsTheOriginalWhilePressed() {
        start();
        tap(R.id.rl_fx);
        item(a.fxList, 2);
        // While pressed, the unfiltered original is shown on top, still red under the mono effect.
        // Releasing hides it.
        touch(a.originalImage, MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(View.VISIBLE, a.gestureViewOriginal.getVisibility());
        assertEquals(RED, shown(a.gestureViewOriginal).getPixel(50, 50));
        touch(a.originalImage, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(View.GONE, a.gestureViewOriginal.getVisibility());
    }

    @Test
    public void backClosesThePanelThenAsksToDiscard() {
        start();
        tap(R.id.rl_frame);
        // The first back press only closes the open panel. Later presses ask to discard: negative
        // keeps the editor, positive finishes it.
        a.backButton.performClick();
        assertEquals(View.GONE, a.frameOptions.getVisibility());
        assertFalse(dialog() instanceof androidx.appcompat.app.AlertDialog);
        a.backButton.performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(a.isFinishing());
        a.backButton.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
    }

    @Test
    public void doneSavesAPngAndOpensTheShareScreen() throws Exception {
        start();
        // Clears the queue so the next started activity is Dexter's permission request.
        shadowOf(a).clearNextStartedActivities();
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        a.doneButton.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // Builds Dexter's screen from the started intent so that its permission request runs and
        // is denied.
        Robolectric.buildActivity(com.karumi.dexter.DexterActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        idle();
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast()); // and the request ends

        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = new File(android.os.Environment.getExternalStoragePublicDirectory("DCIM"), "Sky Effect");
        folder.getParentFile().mkdirs();
        // A plain file where the folder should be keeps mkdirs from succeeding, so nothing starts
        // and the custom toast reports the failure.
        assertTrue(folder.createNewFile()); // no folder can be made there: the save fails
        a.doneButton.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(a).getNextStartedActivity());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.texttoast);
        assertEquals("Image not saved", toast.getText().toString());
        // With the file gone, the next save can create the folder.
        folder.delete();
        a.doneButton.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("picture_path"));
        assertEquals("Sky Effect", saved.getParentFile().getName());
        // Names are "Sky Effect_" followed by digits and ".png".
        assertTrue(saved.getName().matches("Sky Effect_\\d+\\.png"));
        byte[] bytes = java.nio.file.Files.readAllBytes(saved.toPath());
        Bitmap png = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The PNG is exactly as wide as resizeLayout is on screen, and it keeps the red left half.
        assertEquals(a.resizeLayout.getWidth(), png.getWidth());
        assertEquals(RED, png.getPixel(10, png.getHeight() / 2));
    }
}
