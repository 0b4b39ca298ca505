/*
 * Checks the launcher path. Building the splash turns the app's ad flag from "false" to "true",
 * and the splash starts the home screen between 5.9 and 6.1 seconds later, then finishes. A splash
 * that is left early starts nothing even after its delay has passed. NATIVE graphics give real
 * pixels, so saveScreen can draw each screen's decor view into an ARGB bitmap and write it as
 * target/screens/<name>.png, relative to the working directory.
 */
package innovative.skyoverlay.sky.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import innovative.MyApplication;
import innovative.skyoverlay.sky.effect.activity.MainActivity;
import innovative.skyoverlay.sky.effect.activity.SplashActivity;

/** The start: the launcher's splash, then the home screen; a picture of each lands in target/screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    public static void saveScreen(android.app.Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out. A zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void splashOpensHomeAfterSixSeconds() throws Exception {
        assertEquals("false", MyApplication.getInstance().getAdFlag());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        saveScreen(splash.get(), "splash");
        assertEquals("true", MyApplication.getInstance().getAdFlag());

        // Waits 5900 ms with nothing started, then 200 ms more for a total of 6100. The home
        // screen's start has to fall between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        saveScreen(home, "home");
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_gallery).getVisibility());

        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        // Clears anything queued so far so that the final null check only sees what this second
        // splash starts.
        shadowOf(left.get()).clearNextStartedActivities();
        left.get().onBackPressed(); // left before its six seconds: nothing opens
        left.pause().stop().destroy();
        // 7000 ms runs well past the six-second mark. Nothing may start after the back press and
        // destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7000));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }
}
