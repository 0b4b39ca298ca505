package c.c.a.j;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.flask.colorpicker.ColorPickerView;

/**
 * Stand-in for the colour picker's dialog builder (obfuscated c.c.a.j.b_2, not served): a dialog
 * holding a ColorPickerView whose OK button hands the picked colour to its listener.
 */
public class b_2 {

    private final Context context;
    private final ColorPickerView picker;
    private String okText, cancelText;
    private a_2 okListener;
    private DialogInterface.OnClickListener cancelListener;

    private b_2(Context context) {
        this.context = context;
        picker = new ColorPickerView(context);
    }

    public static b_2 r(Context context) {
        return new b_2(context);
    }

    /** The wheel's kind; the flower is the only one. */
    public b_2 q(ColorPickerView.c_2 type) {
        return this;
    }

    /** The number of rings of the wheel. */
    public b_2 d(int density) {
        picker.setDensity(density);
        return this;
    }

    public b_2 m(String text, a_2 listener) {
        okText = text;
        okListener = listener;
        return this;
    }

    public b_2 l(String text, DialogInterface.OnClickListener listener) {
        cancelText = text;
        cancelListener = listener;
        return this;
    }

    public AlertDialog c() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(picker);
        if (okListener != null) {
            builder.setPositiveButton(okText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    int color = picker.getSelectedColor();
                    okListener.a(dialog, color, new Integer[]{color});
                }
            });
        }
        if (cancelListener != null) {
            builder.setNegativeButton(cancelText, cancelListener);
        }
        return builder.create();
    }
}
