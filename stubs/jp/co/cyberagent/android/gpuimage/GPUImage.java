package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Stand-in for the GPU image-filter library's pipeline: setImage, setFilter, requestRender renders
 * and getBitmapWithFilterApplied returns the result. The library renders through OpenGL/EGL,
 * which this host lacks; this one renders on the CPU with android.graphics.
 */
public class GPUImage {

    private Bitmap image;
    private GPUImageFilter filter;
    private Bitmap result;

    public GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        result = null;
    }

    public void setFilter(GPUImageFilter f) {
        filter = f;
        result = null;
    }

    public void requestRender() {
        if (image != null) {
            // Renders here and caches the result, unlike the library, which only asks its attached
            // view to redraw.
            result = filter == null ? image : filter.render(image);
        }
    }

    /** The rendered image as a new bitmap (the image unchanged when no filter is set). */
    public Bitmap getBitmapWithFilterApplied() {
        if (result == null) {
            requestRender();
        }
        return result == null ? null : result.copy(Bitmap.Config.ARGB_8888, true);
    }
}
