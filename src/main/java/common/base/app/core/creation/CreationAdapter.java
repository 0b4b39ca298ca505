/*
 * Binds the shared gallery grid cells and adds a click handler to each one. The handler opens
 * FullimgActivity for the picture in the tapped cell. The superclass binding still draws the cell
 * first.
 */
package common.base.app.core.creation;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import innovative.skyoverlay.sky.effect.creation.FullimgActivity;

import skyeffect.app.common.util.gallery.DetailImage;
import skyeffect.app.common.util.gallery.GalleryAdapter;

import java.util.ArrayList;

/**
 * The saved-pictures grid whose cells open FullimgActivity with the picture's file path.
 */
public class CreationAdapter extends GalleryAdapter {

    public CreationAdapter(Context context, ArrayList<DetailImage> imageList) {
        super(context, imageList);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens rather than when the cell is bound,
                // so it follows the list as it stands at that moment. The extra is named "uri",
                // but it carries the file path, not a Uri string.
                Intent intent = new Intent(context, FullimgActivity.class);
                intent.putExtra("uri", imageList.get(holder.getAdapterPosition()).getUri().getPath());
                context.startActivity(intent);
            }
        });
    }
}
