package org.wysaid.camera;

/**
 * Stand-in for the camera filter library's camera device holder: no device is driven here, it
 * keeps whether the camera is open or stopped.
 */
public class CameraInstance {
    private static final CameraInstance instance = new CameraInstance();

    public boolean open;

    public static CameraInstance getInstance() {
        return instance;
    }

    public void stopCamera() {
        open = false;
    }

    /** Sets the focus mode: there is no device to focus. */
    public void setFocusMode(String mode) {
    }
}
