package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the filter library's filter group: its filters in order. */
public class GPUImageFilterGroup extends GPUImageFilter {

    private final List<GPUImageFilter> filters = new ArrayList<>();

    public GPUImageFilterGroup() {
    }

    public GPUImageFilterGroup(List<GPUImageFilter> list) {
        // Copies it and throws on null; the library keeps it, null as empty.
        filters.addAll(list);
    }

    public void addFilter(GPUImageFilter filter) {
        filters.add(filter);
    }

    public List<GPUImageFilter> getFilters() {
        return filters;
    }

    @Override
    public Bitmap render(Bitmap image) {
        for (GPUImageFilter filter : filters) {
            image = filter.render(image);
        }
        return image;
    }
}
