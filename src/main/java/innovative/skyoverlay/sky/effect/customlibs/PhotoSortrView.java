/*
 * Shows a bitmap layer sized to the view with a stack of photos drawn above it, and lets touches
 * move them. Each touch event goes to a GestureDetector for tap callbacks, then to a Sorter, which
 * calls back here to find the photo under a point, read its position, scale and angle, and apply
 * new transforms. The list order is shared: the last photo draws on top, is found first, and a
 * pressed photo moves to the end.
 */
package innovative.skyoverlay.sky.effect.customlibs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import e.b.a.a.f.EditablePhoto;
import e.b.a.a.f.Photo;
import e.b.a.a.f.Sorter;

import java.util.ArrayList;

/**
 * 图片拼接自定义类
 */
public class PhotoSortrView extends View implements Sorter.SorterListener<Photo>{
    public Paint strokePaint;
    public Paint bitmapPaint;

    public Rect visibleRect;
    public int strokeColor;
    public Paint fillPaint;
    public GestureDetector gestureDetector;

    public Bitmap bitmap;


    public interface TapListener {
        void onTap();
    }
    @Override
    public Photo findPhotoAt(Sorter.TouchPoint point) {
        float x = point.getX();
        float y = point.getY();
        // Searches from the end, the photo drawn last, so where photos overlap the visible one is
        // returned; null means no photo is hit.
        for (int i = photos.size() - 1; i >= 0; i--) {
            Photo photo = (EditablePhoto) photos.get(i);
            if (photo.contains(x, y)) {
                return photo;
            }
        }
        return null;
    }

    @Override
    public boolean canDrag(Sorter.TouchPoint point, Photo photo) {
        return false;
    }

    @Override
    public void onPress(Photo photo, Sorter.TouchPoint point) {
        touchPoint.update(point);
        if (photo != null) {
            strokePaint.setColor(Color.TRANSPARENT);
            // Removing and re-adding moves the pressed photo to the end, raising it to the top in
            // both onDraw and findPhotoAt without a duplicate entry.
            photos.remove(photo);
            photos.add(photo);
        }
        invalidate();
    }

    @Override
    public boolean onDrag(Photo photo, Sorter.PhotoTransform photoTransform, Sorter.TouchPoint point) {
        touchPoint.update(point);
        EditablePhoto p = (EditablePhoto) photo;
        // A redraw is requested only when the photo accepts the transform, and that same result
        // goes back to the Sorter.
        boolean b = p.applyTransform(photoTransform);
        if (b) invalidate();
        return b;
    }

    // Bit 2 of flags switches from uniform to per-axis scaling, bit 1 enables rotation.
    @Override
    public void fillTransform(Photo photo, Sorter.PhotoTransform result) {
        result.set(photo.getX(), photo.getY(), (flags & 2) == 0, (photo.getWidth() + photo.getHeight()) / 2f, (flags & 2) != 0, photo.getWidth(), photo.getHeight(), (flags & 1) != 0, photo.getAngle());
    }

    /**
     * The default 1 gives rotation with uniform scaling, so a photo 200 wide and 100 high starts
     * at scale (200 + 100) / 2 = 150.
     */
    public int flags = 1;

    /**
     * Double tap and long press become the view's click and long-click; a single tap is confirmed
     * only once a double tap is ruled out, and then goes to tapListener if set.
     */
    private GestureDetector.OnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            performClick();
            return true;
        }
        @Override
        public void onLongPress(MotionEvent e) {
            performLongClick();
            super.onLongPress(e);
        }
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (tapListener != null) tapListener.onTap();
            return super.onSingleTapConfirmed(e);
        }
    };

    public TapListener tapListener;

    public PhotoSortrView(Context context) {

        this(context, null);
    }

    public PhotoSortrView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoSortrView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // initView must run first because initStrokePaint reads the strokeColor it sets; field
        // initializers such as the gesture listener have already run by here.
        initView(context);
        initStrokePaint();
    }



    public final void initView(Context context) {
        visibleRect = new Rect();
        strokeColor=Color.TRANSPARENT;
        gestureDetector = new GestureDetector(context, simpleOnGestureListener);
        fillPaint = new Paint();
        fillPaint.setColor(Color.BLACK);
        fillPaint.setStyle(Paint.Style.FILL);
        setBackgroundColor(Color.TRANSPARENT);
        getLocalVisibleRect(visibleRect);
        new RoundClippingLinearLayout(context);

    }

    public  ArrayList<Photo> photos = new ArrayList<>();
    public  Sorter<Photo> sorter = new Sorter<>(this);
    public Sorter.TouchPoint touchPoint = new Sorter.TouchPoint();


    public final void initStrokePaint() {
        strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(10);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(bitmap, 0,0, bitmapPaint);

        int n = photos.size();

        // Photos draw in list order after the bitmap, so later entries cover earlier ones.
        for (int i=0; i<n; i++) {
            photos.get(i).draw(canvas);
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Zero or negative sizes leave the Sorter size and the existing bitmap unchanged.
        if (w<=0|| h<=0) return;
        super.onSizeChanged(w, h, oldw, oldh);
        if(sorter !=null)
        sorter.setSize(w, h);
        bitmap =Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        requestLayout();
        // The detector's result is ignored; only the Sorter decides whether the event is consumed.
        gestureDetector.onTouchEvent(event);
                return sorter.onTouch(event);
    }

    public void setTranspertColor(){
        strokePaint.setColor(Color.TRANSPARENT);
    }
    public void setColor(String color){
        invalidate();
        // For an unrecognised string Color.parseColor throws IllegalArgumentException, and
        // strokeColor and the paint keep their old color.
        strokeColor=Color.parseColor(color);
        strokePaint.setColor(strokeColor);
    }

}
