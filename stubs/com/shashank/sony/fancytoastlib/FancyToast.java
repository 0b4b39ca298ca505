package com.shashank.sony.fancytoastlib;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for a styled-toast library that is not served: a plain Toast of the text.
 */
public class FancyToast {
    /** The toast type the callers pass; the plain toast has one look only. */
    public static final int SUCCESS = 1;

    public static Toast makeText(Context context, String message, int duration, int type, boolean androidIcon) {
        // Ignores type and icon, which FancyToast shows styled.
        return Toast.makeText(context, message, duration);
    }
}
