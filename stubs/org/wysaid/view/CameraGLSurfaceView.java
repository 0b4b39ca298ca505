package org.wysaid.view;

import android.graphics.Bitmap;

/** Stand-in for the camera filter library's camera view; only its picture callback is used. */
public class CameraGLSurfaceView {

    /** Receives a taken picture (null when taking it failed). */
    public interface TakePictureCallback {
        void takePictureOK(Bitmap bmp);
    }
}
