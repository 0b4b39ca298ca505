package c.g.a.a;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for a styled-toast library that is not served: a plain Toast of the text.
 */
public class a_2 {
    /** The toast type the callers pass; the plain toast has one look only. */
    public static final int a = 1;

    public static Toast a(Context context, String text, int duration, int type, boolean withIcon) {
        return Toast.makeText(context, text, duration);
    }
}
