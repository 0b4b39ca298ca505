package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

/** Stand-in for the filter library's sepia filter, drawn through a ColorMatrix on the CPU. */
public class GPUImageSepiaToneFilter extends GPUImageFilter {

    private float intensity;

    public GPUImageSepiaToneFilter() {
        this(1f);
    }

    /** 0 leaves the image, 1 gives full sepia; between mixes the two. */
    public GPUImageSepiaToneFilter(float level) {
        intensity = level;
    }

    @Override
    public Bitmap render(Bitmap image) {
        float[] sepia = {0.393f, 0.769f, 0.189f, 0.349f, 0.686f, 0.168f, 0.272f, 0.534f, 0.131f};
        float[] m = new float[20];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                m[row * 5 + col] = intensity * sepia[row * 3 + col] + (1 - intensity) * (row == col ? 1 : 0);
            }
        }
        m[18] = 1;
        return withMatrix(image, new ColorMatrix(m));
    }
}
