/*
 * Abstract base for the app's screens. Its static bitmap and intent slots belong to the class, not
 * to any one activity, so one screen can store a value that a later screen reads. On creation it
 * enables vector drawables from resources, builds the helper objects around this activity and
 * keeps the shared ImageLoader singleton.
 */
package innovative.skyoverlay.sky.effect.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import innovative.skyoverlay.sky.effect.libs.BackgroundActivity;

public abstract class BaseActivity extends BackgroundActivity{
    public static Intent cachedIntent;
    /**
     * CropActivityV2 fills this through setCachedBitmap when the user saves a crop. The bitmap
     * stays referenced here until something overwrites it.
     */
    public static Bitmap cachedBitmap;
    public static Bitmap pendingBitmap;
    public Activity hostActivity;
    public e.b.a.a.h.ActivityHelper helper;
    public ImageLoader manager;
    public DisplayImageOptions settings = e.b.a.a.d.ImageOptions.ARGB_8888;


    public BaseActivity(){
        DisplayImageOptions _settings = e.b.a.a.d.ImageOptions.SIMPLE;
    }

    public static void setPendingBitmap(Bitmap bmp){
        pendingBitmap = bmp;
    }

    public static Bitmap getCachedBitmap(){
        return cachedBitmap;
    }

    public static void setCachedBitmap(Bitmap bmp){
        cachedBitmap = bmp;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is a static, process-wide switch, so it holds for every later inflation and not
        // only for this activity.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        hostActivity = this;
        helper = new e.b.a.a.h.ActivityHelper(this);
        new e.b.a.a.a.a_2(hostActivity);
        // Universal Image Loader hands back one shared instance, which must be initialized before
        // it loads anything.
        manager = ImageLoader.getInstance();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
