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

import app.filter.config.BeautyFilter;
import app.filter.config.FilterChainParser;
import f.a.a.a.a.a0;
import f.a.a.a.a.a_2;
import f.a.a.a.a.f_2;
import f.a.a.a.a.j;
import f.a.a.a.a.n0;
import f.a.a.a.a.o;
import f.a.a.a.a.p;
import f.a.a.a.a.q;
import f.a.a.a.a.s;

/** The fx chain from a config asset, and the pipeline rendering a colour filter, a blend and a blur. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static List<Class<?>> kinds(p chain) {
        List<Class<?>> kinds = new ArrayList<>();
        for (o filter : chain.y()) {
            kinds.add(filter.getClass());
        }
        return kinds;
    }

    private Bitmap render(Bitmap image, o filter) {
        a_2 pipeline = new a_2(context);
        pipeline.p(image);
        pipeline.n(filter);
        pipeline.l();
        return pipeline.h();
    }

    @Test
    public void everyConfigBuildsItsChainAfterTheDefaultFilter() throws Exception {
        String[] names = context.getAssets().list("config");
        assertEquals(context.getAssets().list("fx").length, names.length);
        for (int i = 1; i < names.length; i++) {
            p chain = new FilterChainParser(context, "config/" + names[i]).buildFilterGroup();
            assertEquals(names[i], o.class, chain.y().get(0).getClass());
            assertTrue(names[i], chain.y().size() > 1);
        }
        // keys in the parser's order, whatever their order in the file, with their values:
        // brightness +0.15 then contrast 1.2 turn grey 128 into (128 + 38 - 127.5) * 1.2 + 127.5
        p bright = new FilterChainParser(context, "config/1_bright.json").buildFilterGroup();
        assertEquals(List.of(o.class, f_2.class, j.class), kinds(bright));
        Bitmap grey = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.rgb(128, 128, 128));
        assertEquals(174, Color.red(render(grey, bright).getPixel(1, 1)), 2);
        assertEquals(List.of(o.class, BeautyFilter.class),
                kinds(new FilterChainParser(context, "config/6_soft.json").buildFilterGroup()));
        // a file that isn't JSON leaves the default filter alone
        assertEquals(List.of(o.class), kinds(new FilterChainParser(context, "fx/1_bright.png").buildFilterGroup()));
    }

    @Test
    public void pipelineRendersColourBlendAndBlur() {
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);

        Bitmap same = render(red, null);
        assertTrue(same != red && same.sameAs(red));

        int grey = render(red, new s()).getPixel(5, 5);
        assertEquals(Color.red(grey), Color.green(grey), 1);
        assertEquals(Color.red(grey), Color.blue(grey), 1);

        Bitmap halfBlue = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        halfBlue.eraseColor(Color.argb(128, 0, 0, 255));
        n0 light = new a0();
        light.w(halfBlue);
        p group = new p();
        group.w(light);
        int mixed = render(red, group).getPixel(20, 20);
        assertEquals(127, Color.red(mixed), 3);
        assertEquals(128, Color.blue(mixed), 3);
        assertEquals(Color.RED, red.getPixel(20, 20));

        Bitmap edge = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        edge.eraseColor(Color.BLACK);
        for (int x = 50; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                edge.setPixel(x, y, Color.WHITE);
            }
        }
        Bitmap blurred = render(edge, new q(5f));
        int atEdge = Color.red(blurred.getPixel(50, 50));
        assertTrue("edge " + atEdge, atEdge > 60 && atEdge < 200);
        assertEquals(Color.BLACK, blurred.getPixel(2, 50));
        assertEquals(Color.WHITE, blurred.getPixel(97, 50));
    }
}
