package h.a.a;

/**
 * Stand-in for the camera filter library's camera device holder: no device is driven here, it
 * keeps the state a camera would have (open or stopped, focus mode).
 */
public class CameraManagerHolder {
    private static final CameraManagerHolder instance = new CameraManagerHolder();

    public boolean open;
    public String focusMode;

    public static CameraManagerHolder getInstance() {
        return instance;
    }

    public void stopCamera() {
        open = false;
    }

    /** Sets the focus mode. */
    public void l(String mode) {
        focusMode = mode;
    }
}
