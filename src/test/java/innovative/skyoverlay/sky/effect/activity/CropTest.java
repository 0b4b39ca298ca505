/*
 * Covers home's Gallery button up to the crop screen, then the crop screen itself. The picked
 * content URI reaches CropActivityV2 as an "imageuri" string, and a plain file path is accepted
 * the same way. Each ratio button reshapes the crop frame. Save puts the current crop into
 * BaseActivity's cached bitmap for EditActivityNew to read, then finishes. The tests read and
 * click the activity's package-visible fields directly.
 */
package innovative.skyoverlay.sky.effect.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import innovative.MyApplication;
import innovative.skyoverlay.sky.effect.R;

/** Home's Gallery button to the crop screen, and the crop screen to the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {

    @Test
    public void galleryPickOpensTheCropScreen() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_gallery).performClick();
        // Pops the pick request together with its request code.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(24, pick.requestCode);
        Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
        // The result is fed back against the same intent, so the home screen's result handler sees
        // its own request code and opens the crop screen.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals(CropActivityV2.class.getName(), crop.getComponent().getClassName());
        assertEquals(picked.toString(), crop.getStringExtra("imageuri"));
    }

    static Bitmap crop(CropActivityV2 a, int ratio) {
        // Selects a ratio, then returns the crop as cropImageView would deliver it.
        a.findViewById(ratio).performClick();
        return a.cropImageView.getCroppedImage();
    }

    @Test
    public void cropFitsRatiosAndHandsTheCropToTheEditor() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // A solid blue 400x200 photo, a 2:1 ratio. On a 320 px wide main layout it fits as
        // 320x160.
        Bitmap b = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Sets the ad flag to the value the splash leaves it at.
        MyApplication.getInstance().setAdFlag("true");
        CropActivityV2 a = Robolectric.buildActivity(CropActivityV2.class,
                new Intent().putExtra("imageuri", photo.getPath())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.mainLayout.getWidth(), a.resizeLayout.getWidth()); // 2:1 fitted to the width
        assertEquals(a.resizeLayout.getWidth(), 2 * a.resizeLayout.getHeight());
        Bitmap c = crop(a, R.id.rl_ration_1_1);
        assertEquals(c.getWidth(), c.getHeight());
        c = crop(a, R.id.rl_ration_3_2);
        // The tolerance allows for crop sizes rounded to whole pixels.
        assertEquals(1.5, c.getWidth() / (double) c.getHeight(), 0.02);
        c = crop(a, R.id.rl_ration_16_9);
        assertEquals(16 / 9.0, c.getWidth() / (double) c.getHeight(), 0.02);
        c = crop(a, R.id.rl_ration_9_16);
        assertEquals(9 / 16.0, c.getWidth() / (double) c.getHeight(), 0.02);
        crop(a, R.id.rl_ratio_free);
        // Checked against c from the 9:16 crop: free mode must give a different crop.
        assertFalse(a.cropImageView.getCroppedImage().sameAs(c));
        a.saveButton.performClick();
        Intent editor = shadowOf(a).getNextStartedActivity();
        assertEquals(EditActivityNew.class.getName(), editor.getComponent().getClassName());
        // Save caches exactly the crop on screen. Since the photo is solid blue, any pixel of it
        // is blue.
        assertTrue(a.cropImageView.getCroppedImage().sameAs(BaseActivity.getCachedBitmap()));
        assertEquals(Color.BLUE, BaseActivity.getCachedBitmap().getPixel(5, 5));
        assertTrue(a.isFinishing());
    }

    @Test
    public void closeFinishes() {
        // The image path does not exist, and the close button still finishes the screen.
        CropActivityV2 a = Robolectric.buildActivity(CropActivityV2.class,
                new Intent().putExtra("imageuri", "/nothing.png")).setup().get();
        a.closeButton.performClick();
        assertTrue(a.isFinishing());
    }
}
