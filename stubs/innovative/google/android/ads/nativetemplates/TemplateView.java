package innovative.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Stand-in for the native ad template view: the ad service is not rebuilt here, so it stays
 * an empty frame.
 */
public class TemplateView extends FrameLayout {

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the ad the library's template would show.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
    }
}
