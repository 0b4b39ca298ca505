/*
 * Drives three screens that show pictures already saved under DCIM/"Sky Effect": the share screen,
 * the creations grid with its full-image view, and the ideas list with its swipeable detail pager.
 * setUp grants the storage and camera permissions and registers four media-store URIs, each backed
 * by an in-memory stream, so anything the app inserts into the images collection lands in media.
 * Each test writes its PNGs with picture() before it starts the screen that reads the folder.
 * width() then tells which file a view or pager page is showing. next() pops the latest started
 * intent, and start() builds that intent's screen after checking its target class.
 */
package innovative.skyoverlay.sky.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import innovative.skyoverlay.sky.effect.activity.MainActivity;
import innovative.skyoverlay.sky.effect.activity.SaveActivity;
import innovative.skyoverlay.sky.effect.creation.FullimgActivity;
import innovative.skyoverlay.sky.effect.creation.MyCreation;
import innovative.skyoverlay.sky.effect.tattooideas.Tatooidea_List;
import innovative.skyoverlay.sky.effect.tattooideas.Tattooidea_Detail;

/**
 * The saved-picture screens, over pictures written into DCIM/"Sky Effect" as the editor saves them.
 * Graphics stay LEGACY, whose decoding still reads each PNG's real size: the pictures tell apart by width.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedScreensTest {
    /**
     * Set in setUp. picture() writes into this folder, and tests list it to learn the order the
     * files come back in.
     */
    File dir;
    /** The host's media store, which Robolectric lacks: what each new image entry was given. */
    Map<Uri, ByteArrayOutputStream> media = new HashMap<>();

    @Before
    public void setUp() {
        dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Sky Effect");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Ids 1 to 4 are registered. assertStored looks up whatever URI the app put in
        // EXTRA_STREAM, so any other URI gives null from the map and a NullPointerException on
        // size().
        for (int i = 1; i < 5; i++) {
            Uri uri = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + i);
            media.put(uri, new ByteArrayOutputStream());
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(uri, media.get(uri));
        }
    }

    File picture(String name) throws Exception {
        // This runs on every call because the ideas test first makes dir a plain file and then
        // deletes it, so the folder may not exist.
        dir.mkdirs();
        File file = new File(dir, name);
        // Every picture is 30 px high and only its width varies: a.png gives a 40x30 RGB image.
        ImageIO.write(new BufferedImage(width(file), 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The pictures differ in width: a.png 40, b.png 50, c.png 60. */
    static int width(File file) {
        // The first letter sets the width. For 'c', 'c' - 'a' is 2, so 40 + 10 * 2 = 60. A name
        // starting with 'd' would give 70.
        return 40 + 10 * (file.getName().charAt(0) - 'a');
    }

    /** The width of the picture on the page the pager shows. */
    static int shownWidth(ViewPager pager) {
        // ViewPager places its pages side by side, and the page on screen is the one whose left
        // edge equals the pager's scroll offset. Mid-scroll no page matches, so -1 comes back and
        // fails any width check. Every page is cast to ImageView.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return ((ImageView) page).getDrawable().getIntrinsicWidth();
            }
        }
        return -1;
    }

    static Intent next() {
        // Each call removes the intent it returns, so successive calls walk the started activities
        // in order. It returns null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails at once if the app started some other screen. A null intent, or one with no
        // component, throws here instead.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs work the activity posted while it was being created, such as list adapters binding
        // their rows.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The shared stream is a new media entry that the picture was written into. */
    void assertStored(Intent send) {
        assertTrue(media.get(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM)).size() > 0);
    }

    /**
     * Clicks the delete button, then the given answer view inside the newest dialog. The dialog is
     * returned so the caller can check whether it closed.
     */
    static Dialog deleteDialog(View deleteButton, int answer) {
        deleteButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(answer).performClick();
        return dialog;
    }

    @Test
    public void shareScreenShowsSharesAndLeaves() throws Exception {
        File file = picture("a.png");
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class,
                new Intent().putExtra("picture_path", file.getPath())).setup().get();
        // a.png is 40 px wide, so this shows the share screen decoded the file named in
        // picture_path at its real size.
        assertEquals(40, ((ImageView) save.findViewById(R.id.picture)).getDrawable().getIntrinsicWidth());

        // With no extra packages installed, the mfb button only shows a toast and starts nothing.
        save.findViewById(R.id.mfb).performClick();
        assertEquals("App not Installed.", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Once a package named com.whatsapp is installed, mwhats wraps its send intent in a
        // chooser and pins the send to that package.
        shadowOf(save.getPackageManager()).installPackage(whatsapp);
        save.findViewById(R.id.mwhats).performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        assertStored(send);

        // The general share button also goes through a chooser, but its send is not pinned to any
        // package.
        save.findViewById(R.id.activity_save_share_content_imageV).performClick();
        send = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(send.getPackage());
        assertStored(send);

        // Instagram absent: its store page; present: the picture goes straight to it.
        save.findViewById(R.id.instagram_btn).performClick();
        assertEquals("market://details?id=com.instagram.android", next().getDataString());
        // Instagram counts as present only after its component has a MAIN/LAUNCHER filter. Its
        // send then starts directly rather than through a chooser.
        ComponentName insta = new ComponentName("com.instagram.android", "com.instagram.Main");
        shadowOf(save.getPackageManager()).addActivityIfNotPresent(insta);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(save.getPackageManager()).addIntentFilterForActivity(insta, launcher);
        save.findViewById(R.id.instagram_btn).performClick();
        send = next();
        assertEquals("com.instagram.android", send.getPackage());
        assertStored(send);

        save.findViewById(R.id.save).performClick();
        assertEquals(save.getString(R.string.msg_image_saved), ShadowToast.getTextOfLatestToast());
        save.findViewById(R.id.activity_save_home_img).performClick();
        start(MainActivity.class, next());
        // The back image finishes the screen and starts nothing, unlike system back below.
        save.findViewById(R.id.activity_save_back_img).performClick();
        assertTrue(save.isFinishing());
        assertNull(next());

        // A fresh screen is needed because the first one is already finishing. System back on it
        // opens MainActivity as well as finishing.
        SaveActivity again = Robolectric.buildActivity(SaveActivity.class,
                new Intent().putExtra("picture_path", file.getPath())).setup().get();
        again.onBackPressed();
        start(MainActivity.class, next());
        assertTrue(again.isFinishing());
    }

    @Test
    public void myCreationsShowsSharesAndDeletes() throws Exception {
        picture("a.png");
        picture("b.png");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_creation).performClick();
        ActivityController<MyCreation> grid = Robolectric.buildActivity(MyCreation.class, next()).setup();
        RecyclerView list = grid.get().findViewById(R.id.list);
        // Lets the grid lay out its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());

        list.getChildAt(1).performClick();
        // The second row is expected to be the file that listFiles returns second.
        File file = dir.listFiles()[1];
        Intent open = next();
        // The "uri" extra carries the plain file path, not a URI string.
        assertEquals(file.getPath(), open.getStringExtra("uri"));
        FullimgActivity full = start(FullimgActivity.class, open);
        assertEquals(width(file), ((ImageView) full.findViewById(R.id.mainImageView)).getDrawable().getIntrinsicWidth());

        full.findViewById(R.id.share).performClick();
        Intent send = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));

        assertFalse(deleteDialog(full.findViewById(R.id.delete), R.id.Txt_No).isShowing());
        assertTrue(file.exists());
        assertFalse(full.isFinishing());
        deleteDialog(full.findViewById(R.id.delete), R.id.Txt_Yes);
        assertFalse(file.exists());
        assertTrue(full.isFinishing());

        // Pausing and resuming the grid makes it reload the folder. The adapter's item count is
        // checked, not the laid-out children.
        grid.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /**
     * Sends a single-pointer event stamped with the current uptime and no meta keys.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void ideasOpensTappedPageSwipesSharesAndDeletes() throws Exception {
        StrictMode.enableDeathOnFileUriExposure(); // as the platform does for a target of 24+, then starts the app
        // Application.onCreate runs again so that it runs under the file-URI policy just set.
        RuntimeEnvironment.getApplication().onCreate();
        dir.getParentFile().mkdirs();
        assertTrue(dir.createNewFile()); // a folder that can't be listed: nothing to show or share
        // The list starts while dir is a plain file, and it is expected to show no rows.
        Activity screen = start(Tatooidea_List.class, new Intent(RuntimeEnvironment.getApplication(), Tatooidea_List.class));
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.imagegallery)).getChildCount());
        // The detail screen opens with no pos extra. With nothing to show, its share button starts
        // nothing.
        screen = start(Tattooidea_Detail.class, new Intent(screen, Tattooidea_Detail.class));
        screen.findViewById(R.id.btn_share).performClick();
        assertNull(next());
        // Deletes the plain file so that picture() can create the folder.
        dir.delete();
        picture("a.png");
        picture("b.png");
        picture("c.png");
        // Indexes into this array stand for both pager positions and files, so position i is
        // expected to show files[i].
        File[] files = dir.listFiles();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_ideas).performClick();
        Tatooidea_List grid = start(Tatooidea_List.class, next());
        RecyclerView gallery = grid.findViewById(R.id.imagegallery);
        assertEquals(3, gallery.getChildCount());
        assertEquals(width(files[2]), ((ImageView) gallery.getChildAt(2).findViewById(R.id.img_item))
                .getDrawable().getIntrinsicWidth());

        View item = gallery.getChildAt(1);
        // The tap goes through the gallery's own touch dispatch, 5 px inside the second row,
        // rather than as a click on the row view.
        touch(gallery, MotionEvent.ACTION_DOWN, item.getX() + 5, item.getY() + 5);
        touch(gallery, MotionEvent.ACTION_UP, item.getX() + 5, item.getY() + 5);
        Intent open = next();
        assertEquals(1, open.getIntExtra("pos", -1));
        Tattooidea_Detail detail = start(Tattooidea_Detail.class, open);
        ViewPager pager = detail.findViewById(R.id.container);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(width(files[1]), shownWidth(pager));

        // This is a right-to-left drag. For a 320 px wide pager: down at 310, then moves at 290,
        // 270, … 30 (14 of them, 10 ms apart), then up at 10 after 150 ms. That is about 300 px,
        // enough to move one page forward.
        int w = pager.getWidth();
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 10, 100, 0));
        for (int x = w - 30; x > 10; x -= 20) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_UP, 10, 100, 0));
        // Runs the settling scroll's posted callbacks for up to a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll(); // what the next frame's drawing does: the settling scroll ends
        assertEquals(2, pager.getCurrentItem());
        assertEquals(width(files[2]), shownWidth(pager));

        detail.findViewById(R.id.btn_share).performClick();
        Intent send = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(files[2]), send.getParcelableExtra(Intent.EXTRA_STREAM));

        assertFalse(deleteDialog(detail.findViewById(R.id.btndelete), R.id.Txt_No).isShowing());
        // Yes deletes only the shown page's file, leaves its neighbour in place, and closes the
        // detail screen.
        deleteDialog(detail.findViewById(R.id.btndelete), R.id.Txt_Yes);
        assertFalse(files[2].exists());
        assertTrue(files[1].exists());
        assertTrue(detail.isFinishing());
    }
}
