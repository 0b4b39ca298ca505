package f.a.a.a.a;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the filter library's filter group (obfuscated f.a.a.a.a.p): its filters in order. */
public class p extends o {

    private final List<o> filters = new ArrayList<>();

    public p() {
    }

    public p(List<o> list) {
        filters.addAll(list);
    }

    public void w(o filter) {
        filters.add(filter);
    }

    public List<o> y() {
        return filters;
    }

    @Override
    public Bitmap render(Bitmap image) {
        for (o filter : filters) {
            image = filter.render(image);
        }
        return image;
    }
}
