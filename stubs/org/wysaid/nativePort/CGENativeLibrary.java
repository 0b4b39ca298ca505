package org.wysaid.nativePort;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Stand-in for the camera filter library's native entry point (a GL engine that can't run here).
 * It only keeps the texture loader that resolves the pictures a filter config names.
 */
public class CGENativeLibrary {

    /** Texture loader: by default opens the named picture from the app's assets. */
    public interface LoadImageCallback {
        default Bitmap loadImage(Context context, String name, Object arg) {
            try (InputStream in = context.getAssets().open(name)) {
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                return null;
            }
        }
    }

    public static LoadImageCallback loader = new LoadImageCallback() {
    };
    public static Object loaderArg;

    /** Sets the loader for the textures named in filter configs. */
    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loader = callback;
        loaderArg = arg;
    }
}
