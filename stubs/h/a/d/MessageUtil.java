package h.a.d;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the camera filter library's toast helper. */
public class MessageUtil {
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
