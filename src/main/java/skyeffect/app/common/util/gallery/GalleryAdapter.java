package skyeffect.app.common.util.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import innovative.skyoverlay.sky.effect.R;

import java.util.ArrayList;

/**
 * Grid of saved pictures, one cell per item.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    public Context context;
    public ArrayList<DetailImage> imageList;

    public GalleryAdapter(Context context, ArrayList<DetailImage> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_item);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.image.setImageURI(imageList.get(position).getUri());
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }
}
