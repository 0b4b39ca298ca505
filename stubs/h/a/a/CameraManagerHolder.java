package h.a.a;

/**
 * Stand-in for the camera filter library's camera device holder: no device is driven here, it
 * keeps whether the camera is open or stopped.
 */
public class CameraManagerHolder {
    private static final CameraManagerHolder instance = new CameraManagerHolder();

    public boolean open;

    public static CameraManagerHolder getInstance() {
        return instance;
    }

    public void stopCamera() {
        open = false;
    }

    /** Sets the focus mode: there is no device to focus. */
    public void l(String mode) {
    }
}
