/*
 * Small helpers around one activity: screen size in pixels, a gallery pick started for a result,
 * and a snapshot of a view into a bitmap.
 */
package e.b.a.a.h;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;

public class ActivityHelper {
    public Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public int[] getScreenSize() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * The picked image's content Uri arrives in the activity's onActivityResult under the given
     * request code.
     */
    public void openGallery(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public Bitmap captureView(View view) {
        // The view must be laid out: with a zero width or height, Bitmap.createBitmap throws
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing through a Canvas captures the view as it would render now, children included.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
