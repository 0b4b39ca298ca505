/*
 * Robolectric tests that build GPUImage filter groups from the JSON assets under config and render
 * bitmaps through them in NATIVE graphics mode, so pixel values can be checked. kinds reduces a
 * group to its filter classes; render runs one bitmap through a filter off screen and returns the
 * result.
 */
package innovative.skyoverlay.sky.effect.parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.filter.config.BeautyFilter;
import app.filter.config.FilterChainParser;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

/** The fx chain from a config asset, and the soft config's beauty filter at work. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Filter classes in the group's order, so tests can compare chains by kind.
     */
    private static List<Class<?>> kinds(GPUImageFilterGroup chain) {
        List<Class<?>> kinds = new ArrayList<>();
        for (GPUImageFilter filter : chain.getFilters()) {
            kinds.add(filter.getClass());
        }
        return kinds;
    }

    private Bitmap render(Bitmap image, GPUImageFilter filter) {
        GPUImage pipeline = new GPUImage(context);
        pipeline.setImage(image);
        pipeline.setFilter(filter);
        pipeline.requestRender();
        return pipeline.getBitmapWithFilterApplied();
    }

    @Test
    public void everyConfigBuildsItsChainAfterTheDefaultFilter() throws Exception {
        String[] names = context.getAssets().list("config");
        for (int i = 1; i < names.length; i++) {
            GPUImageFilterGroup chain = new FilterChainParser(context, "config/" + names[i]).buildFilterGroup();
            // The first filter must be exactly GPUImageFilter, not a subclass, and at least one
            // more must follow; the file name serves as the failure message.
            assertEquals(names[i], GPUImageFilter.class, chain.getFilters().get(0).getClass());
            assertTrue(names[i], chain.getFilters().size() > 1);
        }
        // keys in the parser's order, whatever their order in the file, with their values:
        // brightness +0.15 then contrast 1.2 turn grey 128 into (128 + 38 - 127.5) * 1.2 + 127.5
        GPUImageFilterGroup bright = new FilterChainParser(context, "config/1_bright.json").buildFilterGroup();
        assertEquals(List.of(GPUImageFilter.class, GPUImageBrightnessFilter.class, GPUImageContrastFilter.class), kinds(bright));
        Bitmap grey = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.rgb(128, 128, 128));
        // 0.15 of 255 is about 38, so (128 + 38 - 127.5) * 1.2 + 127.5 = 173.7, checked as 174
        // within 2.
        assertEquals(174, Color.red(render(grey, bright).getPixel(1, 1)), 2);
        // The soft config builds a single BeautyFilter after the default.
        assertEquals(List.of(GPUImageFilter.class, BeautyFilter.class),
                kinds(new FilterChainParser(context, "config/6_soft.json").buildFilterGroup()));
        // a file that isn't JSON, or none at all, leaves the default filter alone
        assertEquals(List.of(GPUImageFilter.class), kinds(new FilterChainParser(context, "fx/1_bright.png").buildFilterGroup()));
        assertEquals(List.of(GPUImageFilter.class), kinds(new FilterChainParser(context, "config/none.json").buildFilterGroup()));
    }

    /** The mean and the standard deviation of the red channel. */
    private static double[] meanAndSpread(Bitmap image) {
        // Population figures over all pixels: the variance is the mean of the squares less the
        // square of the mean.
        double sum = 0, squares = 0, n = image.getWidth() * image.getHeight();
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                // Only red is read, since the test pictures start out grey.
                int red = Color.red(image.getPixel(x, y));
                sum += red;
                squares += red * red;
            }
        }
        return new double[]{sum / n, Math.sqrt(squares / n - sum * sum / n / n)};
    }

    @Test
    public void softConfigSmoothsAndBrightensANoisyPicture() throws Exception {
        Bitmap noisy = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // The fixed seed gives the same picture on every run: greys from 60 to 179, with a mean
        // near 120 and a spread near 35.
        Random random = new Random(1);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 40; y++) {
                int v = 60 + random.nextInt(120);
                noisy.setPixel(x, y, Color.rgb(v, v, v));
            }
        }
        double[] before = meanAndSpread(noisy);
        double[] after = meanAndSpread(render(noisy,
                new FilterChainParser(context, "config/6_soft.json").buildFilterGroup()));
        // The soft chain must lift the mean by more than 10 levels and cut the spread below half,
        // about 17 here.
        assertTrue("mean " + after[0], after[0] > before[0] + 10);
        assertTrue("spread " + after[1], after[1] < before[1] / 2);
    }
}
