package e.b.a.a.d;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class a_2 {
    public static DisplayImageOptions a = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.ARGB_8888).build();
    public static DisplayImageOptions b = DisplayImageOptions.createSimple();
}
