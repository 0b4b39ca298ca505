package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import org.wysaid.camera.CameraInstance;
import org.wysaid.nativePort.CGENativeLibrary;

/**
 * Stand-in for the camera filter library's camera view, which shows and takes the camera's frames
 * through native GL filters. No camera or GL runs here: the frame is a plain picture of the size
 * set, "@blend <mode> <asset> <amount>" in a filter config draws that asset over it (amount in
 * percent), and the rest of a config passes.
 */
public class CameraRecordGLSurfaceView extends View {
    public static final int FRAME_COLOR = 0xFF78909C;

    public String config = "";
    public int pictureWidth = 480;
    public int pictureHeight = 640;
    public boolean backCamera;
    public String flashMode;
    public boolean fitFullView;

    public CameraRecordGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilterWithConfig(String config) {
        this.config = config;
        invalidate();
    }

    public void setPictureSize(int width, int height, boolean isBigger) {
        pictureWidth = width;
        pictureHeight = height;
        invalidate();
    }

    /** Presets which camera opens: the back one when true. */
    public void presetCameraForward(boolean isBackForward) {
        backCamera = isBackForward;
    }

    /** Sets the flash mode. */
    public void setFlashLightMode(String mode) {
        flashMode = mode;
    }

    /** Switches between the back and the front camera. */
    public void switchCamera() {
        backCamera = !backCamera;
    }

    public void setFitFullView(boolean fit) {
        fitFullView = fit;
        invalidate();
    }

    /** Focuses at (x, y), fractions of the view's size; succeeds while the camera is open. */
    public void focusAtPoint(float x, float y, Camera.AutoFocusCallback focusCallback) {
        // Calls back at once with a null camera, while the library hands the callback to the
        // camera's autofocus, which answers later.
        focusCallback.onAutoFocus(cameraInstance().open, null);
    }

    /** The camera behind this view. */
    public CameraInstance cameraInstance() {
        return CameraInstance.getInstance();
    }

    /** Releases the camera, then runs the callback if there is one. */
    public void release(Runnable callback) {
        cameraInstance().stopCamera();
        if (callback != null) {
            callback.run();
        }
    }

    /** Takes a picture with the given config off the UI thread and hands it to the callback. */
    public void takePicture(final CameraGLSurfaceView.TakePictureCallback photoCallback, Camera.ShutterCallback shutterCallback,
                            final String config, final float intensity, boolean isFrontMirror) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Draws a flat frame with the config's blends rather than taking a camera photo as
                // the library does; shutterCallback and isFrontMirror go unused.
                Bitmap bmp = null;
                if (cameraInstance().open) {
                    bmp = Bitmap.createBitmap(pictureWidth, pictureHeight, Bitmap.Config.ARGB_8888);
                    render(new Canvas(bmp), config, intensity, pictureWidth, pictureHeight);
                }
                photoCallback.takePictureOK(bmp);
            }
        }).start();
    }

    public void onResume() {
        cameraInstance().open = true;
    }

    /** Pauses the preview; the camera itself is released by release. */
    public void onPause() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        float sx = (float) getWidth() / pictureWidth, sy = (float) getHeight() / pictureHeight;
        float scale = fitFullView ? Math.max(sx, sy) : Math.min(sx, sy);
        int w = Math.round(pictureWidth * scale), h = Math.round(pictureHeight * scale);
        canvas.translate((getWidth() - w) / 2f, (getHeight() - h) / 2f);
        render(canvas, config, 1f, w, h);
    }

    private void render(Canvas canvas, String config, float intensity, int w, int h) {
        Paint paint = new Paint();
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(0, 0, w, h, paint);
        String[] words = config.trim().split("\\s+");
        for (int n = 0; n + 3 < words.length; n++) {
            if (words[n].equals("@blend")) {
                // The blend mode word is ignored and the asset is simply drawn with alpha, unlike
                // the library, which mixes by the named mode.
                Bitmap blend = CGENativeLibrary.loader.loadImage(getContext(), words[n + 2], CGENativeLibrary.loaderArg);
                if (blend != null) {
                    paint.setAlpha(Math.round(Float.parseFloat(words[n + 3]) * 2.55f * intensity));
                    canvas.drawBitmap(blend, null, new Rect(0, 0, w, h), paint);
                }
            }
        }
    }
}
