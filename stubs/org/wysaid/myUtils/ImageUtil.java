package org.wysaid.myUtils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/** Stand-in for the camera filter library's bitmap helper. */
public class ImageUtil {

    /** Writes the bitmap as a JPEG to external storage; returns its path, or null on failure. */
    public static String saveBitmap(Bitmap bmp) {
        File file = new File(Environment.getExternalStorageDirectory(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
