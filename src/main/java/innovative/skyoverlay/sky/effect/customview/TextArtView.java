/*
 * Builds one movable, editable text item for the picture: an EditText inside a FrameLayout, sized
 * from ArtFactory and centred in its parent at first. The setters all forward to the inner
 * EditText, and select and deselect switch the white frame and the cursor. onInterceptTouchEvent
 * records where each gesture starts and takes the gesture from the EditText once it passes the
 * touch slop. onTouchEvent then moves the view by translation, and a gesture that never passes the
 * slop ends in performClick.
 */
package innovative.skyoverlay.sky.effect.customview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.FrameLayout;

import innovative.skyoverlay.sky.effect.R;
import photo.editor.lib.core.art.ArtEntities;
import photo.editor.lib.core.art.ArtFactory;

/**
 * A text on the picture that the user types, in a font from the fontfilepath assets, with its own
 * colour, background, alignment and alpha; a drag moves it, a tap selects it.
 */
public class TextArtView extends FrameLayout {

    private final EditText text;
    private final int touchSlop;
    private float downX, downY, startTx, startTy;
    private boolean dragging;

    public TextArtView(Activity activity, ArtFactory factory) {
        super(activity);
        int size = ArtFactory.artSize(factory, activity);
        // The width is twice the art size; the height given here is replaced below by WRAP_CONTENT
        // so the box grows with its lines. A 900 by 1200 canvas gives an art size of 300 and a 600
        // px wide box.
        android.widget.RelativeLayout.LayoutParams params = ArtFactory.startParams(size * 2, size / 2);
        params.height = LayoutParams.WRAP_CONTENT;
        setLayoutParams(params);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();

        text = new EditText(activity);
        text.setText("Text");
        // Tapping into the placeholder selects all of it, so the first keystroke replaces it.
        text.setSelectAllOnFocus(true);
        text.setTextSize(28);
        text.setTextColor(Color.WHITE);
        text.setGravity(android.view.Gravity.CENTER);
        text.setBackgroundColor(Color.TRANSPARENT);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        select();
    }

    public void setTextArtEntity(ArtEntities.TextArtEntity entity) {
        setFontFromAssets(entity.fontFile);
    }

    /** Takes a bare file name from the fontfilepath assets. */
    public void setFontFromAssets(String fontFile) {
        text.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                getContext().getString(R.string.fontfilepath) + "/" + fontFile));
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }

    public void setTextBackground(int color) {
        text.setBackgroundColor(color);
    }

    public void setTextGrevity(int gravity) {
        text.setGravity(gravity);
    }

    public void setTextAlpha(float alpha) {
        text.setAlpha(alpha);
    }

    /** The owner's click listener runs first (it deselects every item), then this one is selected. */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        select();
        return handled;
    }

    public void select() {
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(2, Color.WHITE);
        setBackground(frame);
        text.setCursorVisible(true);
    }

    public void deselect() {
        setBackground(null);
        text.setCursorVisible(false);
        text.clearFocus();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves during a drag.
                downX = event.getRawX();
                downY = event.getRawY();
                startTx = getTranslationX();
                startTy = getTranslationY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // After this returns true, the rest of the gesture skips this method and goes to
                // onTouchEvent.
                dragging = Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > touchSlop;
                break;
            case MotionEvent.ACTION_UP:
                performClick();
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A down reaches here only when no child took it, as on the frame outside the
            // EditText, so the start is recorded the same way as in the intercept.
            onInterceptTouchEvent(event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Example: a down at raw (100, 200) with translation (10, 0), then a move to (160,
            // 230), is about 67 px away, past the slop, so the translation becomes (70, 30).
            dragging |= Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > touchSlop;
            if (dragging) {
                setTranslationX(startTx + event.getRawX() - downX);
                setTranslationY(startTy + event.getRawY() - downY);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !dragging) {
            performClick();
        }
        return true;
    }
}
