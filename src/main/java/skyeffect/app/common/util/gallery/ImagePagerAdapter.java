package skyeffect.app.common.util.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import innovative.skyoverlay.sky.effect.R;

import java.util.ArrayList;

/**
 * One full picture page per saved item.
 */
public class ImagePagerAdapter extends PagerAdapter {
    public Context context;
    public ArrayList<DetailImage> imageList;

    public ImagePagerAdapter(Context context, ArrayList<DetailImage> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.item_pager, container, false);
        ImageView image = page.findViewById(R.id.img_page);
        image.setImageURI(imageList.get(position).getUri());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
