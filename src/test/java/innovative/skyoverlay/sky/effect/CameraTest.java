/*
 * Drives the camera, home and crop activities under Robolectric, with native graphics so that
 * saved pictures carry real pixels. The helpers idle the main looper after every action so posted
 * work finishes before the assertions, and open waits until the filter list has been filled. The
 * tests read the activities' and the camera view's fields directly, checking the filter config
 * string, the flash modes, the toasts and the intents started along each path from camera or
 * gallery to crop.
 */
package innovative.skyoverlay.sky.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.wysaid.view.CameraRecordGLSurfaceView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import innovative.skyoverlay.sky.effect.activity.CropActivityV2;
import innovative.skyoverlay.sky.effect.activity.LiveFilterActivitySky;
import innovative.skyoverlay.sky.effect.activity.MainActivity;

/** The live-filter camera: its controls, capture → crop, the gallery path and the fallback. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {

    /**
     * Polls up to 400 times at 25 ms, about 10 seconds, running the main looper's queued work each
     * round, then fails if the condition still doesn't hold.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static LiveFilterActivitySky open(Intent intent) throws InterruptedException {
        LiveFilterActivitySky camera = Robolectric.buildActivity(LiveFilterActivitySky.class, intent).setup().get();
        // The filter list is filled after setup returns, so taps on its items must wait for it.
        idleUntil(() -> camera.filterList.getChildCount() > 0);
        return camera;
    }

    static void tap(View view, float x, float y) {
        // A down and an up at the same point with zero times, which the views treat as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(LiveFilterActivitySky camera, int position) {
        View item = camera.filterList.getChildAt(position);
        // Aims at the child's centre in the list's coordinates. getChildAt counts visible
        // children, so the index matches the adapter position only while the list is unscrolled.
        tap(camera.filterList, (item.getLeft() + item.getRight()) / 2f, item.getHeight() / 2f);
    }

    static void click(Activity activity, int id) {
        // performClick skips touch dispatch and runs the click listener directly.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeCameraCapturesWithTheOverlayAndCropLoadsThenRemovesThePicture() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home, R.id.btn_camera);
        // The home screen starts the camera for a result, which is replayed to home below.
        IntentForResult forResult = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LiveFilterActivitySky.class.getName(), forResult.intent.getComponent().getClassName());

        LiveFilterActivitySky camera = open(forResult.intent);
        click(camera, R.id.button_filter);
        // Item 1 is the overlay whose colour the picture's centre is checked against.
        tap(camera, 1);
        click(camera, R.id.button_capture);
        click(camera, R.id.button_capture); // a second tap while the first capture runs
        // A capture in progress makes the button refuse with this toast instead of starting
        // another.
        assertEquals("Not ready to take picture!", ShadowToast.getTextOfLatestToast());
        // The capture ends by setting the result and closing the camera.
        idleUntil(camera::isFinishing);
        Intent result = shadowOf(camera).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        String path = result.getStringExtra("path");
        byte[] jpeg = java.nio.file.Files.readAllBytes(new File(path).toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(2048, picture.getWidth());
        int centre = picture.getPixel(1024, 1024); // overlay/1_sky.png is 0x64B5F6 there
        // Only red and blue are compared, each within 7 of the overlay's value; green is not
        // checked.
        assertTrue(Math.abs(((centre >> 16) & 0xff) - 0x64) < 8 && Math.abs((centre & 0xff) - 0xF6) < 8);

        // Feeding the result back to home sends its path on to the crop screen.
        shadowOf(home).receiveResult(forResult.intent, Activity.RESULT_OK, result);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CropActivityV2.class.getName(), next.getComponent().getClassName());
        assertEquals(path, next.getStringExtra("imageuri"));
        CropActivityV2 crop = Robolectric.buildActivity(CropActivityV2.class, next).setup().get();
        assertNotNull(crop.sourceBitmap);
        // Once crop has loaded the bitmap, the captured file no longer exists.
        assertFalse(new File(path).exists());
    }

    @Test
    public void overlaysBeautifyFlashSwitchFitAndPanels() throws Exception {
        LiveFilterActivitySky camera = open(null);
        CameraRecordGLSurfaceView view = camera.cameraView;

        click(camera, R.id.button_filter);
        assertEquals(View.VISIBLE, camera.layoutFilter.getVisibility());
        // Opening the filter panel hides the bottom bar.
        assertEquals(View.GONE, camera.bottomLayout.getVisibility());
        tap(camera, 2);
        StartTest.saveScreen(camera, "camera");
        assertEquals("@blend linearburn overlay/2_sunset.png 100 ", view.config);

        SeekBar bar = camera.smoothBar;
        // Aims at the middle of the track between the paddings, which gives half the range, so the
        // config gains beautify face 0.5.
        tap(bar, bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f, 5);
        assertEquals("@blend linearburn overlay/2_sunset.png 100 @beautify face 0.5 900 900 ", view.config);
        tap(camera, 0);
        // Item 0 drops the blend but keeps the beautify setting, so the two parts are set
        // independently.
        assertEquals("@beautify face 0.5 900 900 ", view.config);

        click(camera, R.id.close_filter);
        assertEquals(View.GONE, camera.layoutFilter.getVisibility());
        assertEquals(View.GONE, camera.layoutAdjust.getVisibility());
        assertEquals(View.VISIBLE, camera.bottomLayout.getVisibility());

        List<String> modes = new ArrayList<>();
        modes.add(view.flashMode);
        for (int i = 0; i < 5; i++) {
            click(camera, R.id.flash_button);
            modes.add(view.flashMode);
        }
        // The first value is read before any click, and each click moves one step, so this is the
        // order the button walks through.
        assertEquals(List.of("off", "on", "off", "torch", "red-eye", "auto"), modes);

        boolean back = view.backCamera;
        click(camera, R.id.img_switch_camera);
        assertEquals(!back, view.backCamera);
        click(camera, R.id.fit_button);
        assertTrue(view.fitFullView);
        click(camera, R.id.home_button);
        assertTrue(camera.isFinishing());
    }

    @Test
    public void adjustAsksPermissionThenStorageThenGalleryWhosePickOpensCrop() throws Exception {
        LiveFilterActivitySky camera = open(null);
        click(camera, R.id.button_adjust);
        // Without granted permissions, the first adjust asks for them with request code 3 and
        // starts nothing else.
        assertEquals(3, shadowOf(camera).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(camera).getNextStartedActivity().getAction());
        assertNull(shadowOf(camera).getNextStartedActivity());

        shadowOf(camera.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(camera, R.id.button_adjust);
        Intent dexter = shadowOf(camera).getNextStartedActivity();
        // Building Dexter's activity runs its permission check, which goes on to the gallery pick
        // because everything is granted.
        Robolectric.buildActivity(com.karumi.dexter.DexterActivity.class, dexter).setup();
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals("image/*", pick.intent.getType());
        // 24 is the request code that the result handler below answers to.
        assertEquals(24, pick.requestCode);

        Uri picked = Uri.parse("content://media/external/images/media/7");
        camera.onActivityResult(24, Activity.RESULT_OK, new Intent().setData(picked));
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(CropActivityV2.class.getName(), next.getComponent().getClassName());
        assertEquals(picked.toString(), next.getStringExtra("imageuri"));

        // Three failure shapes follow, each with its own toast: a cancelled pick, an OK result
        // with no intent, and an intent with no data. None of them starts crop.
        camera.onActivityResult(24, Activity.RESULT_CANCELED, null);
        assertEquals("Cannot retrieve image!", ShadowToast.getTextOfLatestToast());
        camera.onActivityResult(24, Activity.RESULT_OK, null);
        assertEquals("Unsupported Image Format! Please try again", ShadowToast.getTextOfLatestToast());
        camera.onActivityResult(24, Activity.RESULT_OK, new Intent());
        assertEquals(camera.getString(R.string.toast_cannot_retrieve_selected_image), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(camera).getNextStartedActivity());
    }

    @Test
    public void captureRefusedUntilReadyAndFailsWithTheCameraStopped() throws Exception {
        LiveFilterActivitySky camera = open(null);
        // With ready false, the button gives the same refusal as during a running capture.
        camera.ready = false;
        click(camera, R.id.button_capture);
        assertEquals("Not ready to take picture!", ShadowToast.getTextOfLatestToast());

        camera.ready = true;
        // With the camera released, the capture itself fails asynchronously, hence the wait for
        // the toast.
        camera.cameraView.release(null);
        click(camera, R.id.button_capture);
        idleUntil(() -> "Take picture failed!".equals(ShadowToast.getTextOfLatestToast()));
        // The failure leaves the camera open, hides the loading dialog and makes the button usable
        // again.
        assertFalse(camera.isFinishing());
        assertFalse(camera.loadingDialog.isShowing());
        assertTrue(camera.ready);
    }

    @Test
    public void deviceCameraAppOpensWhenOneAnswersElseAToast() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With nothing resolving ACTION_IMAGE_CAPTURE, the helper only shows a toast.
        MainActivity.startCameraIfAvailable(home, home.helper);
        assertEquals("No camera app found", ShadowToast.getTextOfLatestToast());

        Intent capture = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "camera.app";
        info.activityInfo.name = "camera.app.Capture";
        // Registering any activity for the capture intent is enough for the same call to start it.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(capture, info);
        MainActivity.startCameraIfAvailable(home, home.helper);
        assertEquals(capture.getAction(), shadowOf(home).getNextStartedActivity().getAction());
    }
}
