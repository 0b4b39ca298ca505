package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Stand-in for the GPU image-filter library's base filter. The library renders through OpenGL,
 * which this host lacks; here a filter renders on the CPU with android.graphics. The base filter passes the image through unchanged.
 */
public class GPUImageFilter {

    public GPUImageFilter() {
    }

    /** Returns the filtered image; the argument is never changed. */
    public Bitmap render(Bitmap image) {
        return image;
    }

    /** Draws the image through a colour matrix into a new bitmap of the same size. */
    public static Bitmap withMatrix(Bitmap image, ColorMatrix matrix) {
        Bitmap out = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(image, 0, 0, paint);
        return out;
    }

    /** Adds the given offset (-1..1 of full scale) to the red, green and blue channels. */
    public static ColorMatrix brightness(float level) {
        float d = level * 255f;
        return new ColorMatrix(new float[]{1, 0, 0, 0, d, 0, 1, 0, 0, d, 0, 0, 1, 0, d, 0, 0, 0, 1, 0});
    }

    /**
     * Box blur of the given radius in pixels, run as a horizontal then a vertical pass with running
     * sums; passes == 3 approximates a gaussian.
     */
    public static Bitmap blur(Bitmap image, int radius, int passes) {
        int w = image.getWidth(), h = image.getHeight();
        int[] px = new int[w * h];
        image.getPixels(px, 0, w, 0, 0, w, h);
        if (radius > 0) {
            int[] tmp = new int[w * h];
            for (int i = 0; i < passes; i++) {
                boxPass(px, tmp, w, h, radius, true);
                boxPass(tmp, px, w, h, radius, false);
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    private static void boxPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w, len = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = horizontal ? line * w : line;
            long a = 0, red = 0, g = 0, b = 0;
            for (int k = -r; k <= r; k++) {
                int c = in[base + Math.min(len - 1, Math.max(0, k)) * step];
                a += c >>> 24; red += (c >> 16) & 255; g += (c >> 8) & 255; b += c & 255;
            }
            for (int i = 0; i < len; i++) {
                out[base + i * step] = (int) (a / window) << 24 | (int) (red / window) << 16
                        | (int) (g / window) << 8 | (int) (b / window);
                int cOut = in[base + Math.max(0, i - r) * step];
                int cIn = in[base + Math.min(len - 1, i + r + 1) * step];
                a += (cIn >>> 24) - (cOut >>> 24);
                red += ((cIn >> 16) & 255) - ((cOut >> 16) & 255);
                g += ((cIn >> 8) & 255) - ((cOut >> 8) & 255);
                b += (cIn & 255) - (cOut & 255);
            }
        }
    }

    /** A blur size in pixels that grows with the picture: size per 100 pixels of its short side. */
    public static int blurRadius(Bitmap image, float size) {
        return Math.round(size * Math.max(1f, Math.min(image.getWidth(), image.getHeight()) / 100f));
    }
}
