/*
 * A LinearLayout subclass built only from a Context, adding no behaviour of its own.
 */
package innovative.skyoverlay.sky.effect.customlibs;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A LinearLayout for rounded clipping; PhotoSortrView only creates one, and nothing lays it out.
 */
public class RoundClippingLinearLayout extends LinearLayout {

    public RoundClippingLinearLayout(Context context) {
        super(context);
    }
}
