/*
 * A RelativeLayout sticker made of a picture with a small delete control in its top-left corner.
 * It can be moved, scaled and rotated through a MultiTouchListener. Selecting draws a white frame
 * and shows the delete control, and deselect hides both. Touching or creating a sticker selects
 * it, and deselecting is up to its owner. A tap on the delete control passes the sticker itself to
 * the listener's onDelete.
 */
package innovative.skyoverlay.sky.effect.customview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import gesture.touch.MultiTouchListener;
import innovative.skyoverlay.sky.effect.R;
import photo.editor.lib.core.art.ArtEntities;
import photo.editor.lib.core.art.ArtFactory;

/**
 * A sticker on the picture: shows its entity's picture, moves, scales and rotates by touch, and
 * while selected shows a frame and a delete control that hands it to its listener.
 */
public class ClipArt extends RelativeLayout {

    public interface OnClipArtListener {
        void onDelete(View view);

        void onEdit(String text, View view);
    }

    private final ImageView picture;
    private final ImageView deleteButton;
    private OnClipArtListener listener;

    public ClipArt(Activity activity, ArtFactory factory) {
        super(activity);
        int size = ArtFactory.artSize(factory, activity);
        setLayoutParams(ArtFactory.startParams(size, size));
        // The control is a fifth of the sticker's size, and the picture is inset by half of it on
        // every side. For example, size 200 gives a 40 px control and a 20 px margin.
        int control = size / 5;

        picture = new ImageView(activity);
        picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams pictureParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pictureParams.setMargins(control / 2, control / 2, control / 2, control / 2);
        addView(picture, pictureParams);

        deleteButton = new ImageView(activity);
        deleteButton.setImageResource(R.drawable.ic_close);
        deleteButton.setContentDescription("delete");
        // The delete button is added after the picture, so it draws on top of it in the top-left
        // corner.
        addView(deleteButton, new LayoutParams(control, control));
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(ClipArt.this);
                }
            }
        });

        setOnTouchListener(new MultiTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Selection happens on the press, before the listener's own handling of that
                // event.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    select();
                }
                return super.onTouch(view, event);
            }
        });
        select();
    }

    public void setClipArtEntity(ArtEntities.ClipArtEntity entity) {
        ImageLoader loader = ImageLoader.getInstance();
        // The image loader is set up with defaults on first use if nothing has initialised it yet.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(getContext()));
        }
        // loadImageSync loads on the calling thread.
        picture.setImageBitmap(loader.loadImageSync(entity.uri));
    }

    public void setOnClipArtListner(OnClipArtListener clipArtListener) {
        listener = clipArtListener;
    }

    /** The owner's click listener runs first (it deselects every item), then this one is selected. */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        select();
        return handled;
    }

    public void select() {
        // A fresh 2 px white stroke with no fill frames the sticker while it is selected.
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(2, Color.WHITE);
        setBackground(frame);
        deleteButton.setVisibility(VISIBLE);
    }

    public void deselect() {
        setBackground(null);
        deleteButton.setVisibility(GONE);
    }
}
