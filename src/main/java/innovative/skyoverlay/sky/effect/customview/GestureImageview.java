/*
 * An image view that shows a bitmap through an image matrix and lets the user pan, pinch-zoom and
 * rotate it. Touches reach onTouch, which feeds the scale, rotate and move detectors. Their
 * listeners change the shared scale, rotation and focus fields, and onTouch then rebuilds the
 * matrix from those fields. fitBitmap, setFill and setInside post a layout pass that resets state,
 * centres the image on the view and picks a starting scale. The bound fields limit how far the
 * image centre may leave the view, and they are recomputed whenever the scale changes.
 */
package innovative.skyoverlay.sky.effect.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import e.b.a.a.g.MoveGestureDetector;
import e.b.a.a.g.RotateGestureDetector;

public class GestureImageview extends AppCompatImageView implements View.OnTouchListener {

    public Context context;
    /**
     * Reports double taps and touch-downs to tapListener when one is set; both callbacks return
     * false, and onTouch ignores the result.
     */
    public GestureDetector     gestureDetector= new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (tapListener!=null){
                tapListener.onDoubleTapped();
            }
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            if (tapListener!=null){
                tapListener.onDown2();
            }
            return false;
        }

    });
    /**
     * posX and posY hold the unclamped position a drag has reached, focusX and focusY the clamped
     * centre of the image in view coordinates, and boundX and boundY how far past each view edge
     * that centre may go.
     */
    public float               boundX, boundY, posX, posY, clampedX, clampedY;
    public TapListener         tapListener;
    public ScaleGestureDetector scaleDetector;
    public float focusX = 0.f;
    public float focusY = 0.f;
    /**
     * Uniform scale from bitmap pixels to view pixels, kept within minZoom and maxZoom while
     * pinching.
     */
    public float scale;
    public Matrix           matrix          = new Matrix();
    public Bitmap bitmap;
    public float rotation        = 0.0f;
    public float maxZoom         = 2.5f;
    public float minZoom         = 0.2f;
    // Rotate detector
    public RotateGestureDetector rotateDetector;
    // Move detector
    public MoveGestureDetector moveDetector;
    /**
     * The bounds come out as the scaled size times (0.5 minus this ratio), so 0.5 gives no margin
     * and smaller values let the image centre go further outside the view.
     */
    public float validationRatio = 0.5f;
    public float imageWidth,imageHeight;
    public GestureImageview(Context context) {
        super(context);
        init(context);
    }

    public GestureImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GestureImageview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        // Starting scale until a fit method replaces it.
        scale = 0.49f;
        // The image matrix is drawn only with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        // The view listens to its own touches, so onTouch receives this view as v.
        setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        rotateDetector = new RotateGestureDetector(context, new RotateListener());
        moveDetector = new MoveGestureDetector(context, new MoveListener());
    }
    public final void fitBitmap(final Bitmap bitmap) {
        this.bitmap = bitmap;
        // Posted so that the view size is read when the runnable runs on the UI thread, not at
        // call time; the bitmap must not be null.
        post(new Runnable() {
            @Override
            public void run() {
                resetState();

                focusX = getWidth() / 2.0f;
                focusY = getHeight() / 2.0f;

                posX = focusX;
                posY = focusY;

                imageHeight = bitmap.getHeight();
                imageWidth = bitmap.getWidth();

                float viewRatio = (float)getWidth() / (float)getHeight();
                float imgRatio = (float)imageWidth / (float)imageHeight;
                float goalW;

                // Fits the whole image, and when the view is relatively wider the height sets the
                // size. Example: a 1080x1080 view with a 1000x2000 image gives goalW 540 and scale
                // 0.54, while a 1080x1920 view with a 2000x1000 image takes the else branch,
                // giving goalW 1080 and scale 0.54.
                if (viewRatio > imgRatio) {
                    goalW = getHeight() * imageWidth / imageHeight;
                } else {
                    goalW = getWidth();
                }

                float sc = goalW / (float)imageWidth;
                // Raises maxZoom so the fitted scale lies inside the pinch range and is not
                // clamped down on the first pinch.
                if (sc > maxZoom) {
                    maxZoom = sc;
                }
                scale = sc;
                // For a 2000-pixel-wide image at scale 0.54 with ratio 0.25, boundX is |270 - 540|
                // = 270 pixels.
                boundX = imageWidth * scale * validationRatio;
                boundX = Math.abs(boundX - ((imageWidth * scale) / 2.0f));
                boundY = imageHeight * scale * validationRatio;
                boundY = Math.abs(boundY - ((imageHeight * scale) / 2.0f));

                Log.e("", "mFocusX:" + focusX + " mFocusY:" + focusY);
                Log.e("", "tempX:" + boundX + " tempY:" + boundY);
                Log.e("", "mImageWidth:" + imageWidth + " mImageHeight:" + imageHeight);
                Log.e("", "-----------------------" + boundX + "-----------------------");

                final float halfW = (imageWidth * scale) / 2.0f;
                final float halfH = (imageHeight * scale) / 2.0f;

                // The matrix scales the image, then shifts it so its centre sits on the focus
                // point, which is the view centre.
                matrix.reset();
                matrix.postScale(scale, scale);
                matrix.postTranslate(focusX - halfW, focusY - halfH);
                setImageMatrix(matrix);
            }
        });

    }

    public void setTapListener(TapListener tapListener) {
        this.tapListener = tapListener;
    }

    /**
     * Clears rotation and the matrix; the callers here overwrite scale right after.
     */
    public void resetState() {
        this.rotation = 0.0f;
        this.scale = 0.5f;
        this.matrix.reset();
    }

    @Override
    public Bitmap getDrawingCache() {
        return super.getDrawingCache();
    }

    public Bitmap getLastBitmap() {
        return bitmap;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // All three detectors see every event, so one gesture can pan, zoom and rotate at once.
        // Their listeners only change fields, and the matrix is rebuilt below from the results.
        scaleDetector.onTouchEvent(event);
        rotateDetector.onTouchEvent(event);
        moveDetector.onTouchEvent(event);
        final float halfW = (imageWidth * scale) / 2.0f;
        final float halfH = (imageHeight * scale) / 2.0f;

        matrix.reset();
        matrix.postScale(scale, scale);
        // After scaling, the image spans 0 to 2*halfW and 0 to 2*halfH, so this rotates it around
        // its own centre before the translation moves that centre onto the focus point.
        matrix.postRotate(rotation, halfW, halfH);
        matrix.postTranslate(focusX - halfW, focusY - halfH);
        ((ImageView) v).setImageMatrix(matrix);

        gestureDetector.onTouchEvent(event);
        // Returning true keeps the later move and up events of the gesture coming to this view.
        return true;
    }

    /**
     * Does the same fit as fitBitmap for the bitmap already held; the bitmap is captured when this
     * method is called, not when the runnable runs.
     */
    public void setFill() {
        final Bitmap b = bitmap;
        post(new Runnable() {
            @Override
            public void run() {
                resetState();

                focusX = getWidth() / 2.0f;
                focusY = getHeight() / 2.0f;

                posX = focusX;
                posY = focusY;

                imageHeight = b.getHeight();
                imageWidth = b.getWidth();

                float viewRatio = (float)getWidth() / (float)getHeight();
                float imgRatio = (float)imageWidth / (float)imageHeight;
                float goalW;

                if (viewRatio > imgRatio) {
                    goalW = getHeight() * imageWidth / imageHeight;
                } else {
                    goalW = getWidth();
                }

                float sc = goalW / (float)imageWidth;
                if (sc > maxZoom) {
                    maxZoom = sc;
                }
                scale = sc;
                boundX = imageWidth * scale * validationRatio;
                boundX = Math.abs(boundX - ((imageWidth * scale) / 2.0f));
                boundY = imageHeight * scale * validationRatio;
                boundY = Math.abs(boundY - ((imageHeight * scale) / 2.0f));

                Log.e("", "mFocusX:" + focusX + " mFocusY:" + focusY);
                Log.e("", "tempX:" + boundX + " tempY:" + boundY);
                Log.e("", "mImageWidth:" + imageWidth + " mImageHeight:" + imageHeight);
                Log.e("", "-----------------------" + boundX + "-----------------------");

                final float halfW = (imageWidth * scale) / 2.0f;
                final float halfH = (imageHeight * scale) / 2.0f;

                matrix.reset();
                matrix.postScale(scale, scale);
                matrix.postTranslate(focusX - halfW, focusY - halfH);
                setImageMatrix(matrix);
            }
        });
    }

    /**
     * With fill true, the fit is posted first, but it runs only after setImageBitmap has set the
     * drawable, since post just queues it.
     */
    public void setImageBitmap(Bitmap bitmap,boolean fill) {
        this.bitmap = bitmap;
        if (fill){
            fitBitmap(bitmap);
        }
        setImageBitmap(bitmap);
    }
    public void setInside() {
        final Bitmap b = bitmap;
        post(new Runnable() {
            @Override
            public void run() {
                resetState();


                focusX = getWidth() / 2.0f;
                focusY = getHeight() / 2.0f;

                posX = focusX;
                posY = focusY;

                imageHeight = b.getHeight();
                imageWidth = b.getWidth();

                // This is a fixed half size whatever the view size, so a 2000x1000 bitmap is shown
                // at 1000x500, centred, and may overflow a small view.
                scale = 0.5f;
                boundX = imageWidth * scale * validationRatio;
                boundX = Math.abs(boundX - ((imageWidth * scale) / 2.0f));
                boundY = imageHeight * scale * validationRatio;
                boundY = Math.abs(boundY - ((imageHeight * scale) / 2.0f));

                Log.e("", "mFocusX:" + focusX + " mFocusY:" + focusY);
                Log.e("", "tempX:" + boundX + " tempY:" + boundY);
                Log.e("", "mImageWidth:" + imageWidth + " mImageHeight:" + imageHeight);
                Log.e("", "-----------------------" + boundX + "-----------------------");

                final float halfW = (imageWidth * scale) / 2.0f;
                final float halfH = (imageHeight * scale) / 2.0f;

                matrix.reset();
                matrix.postScale(scale, scale);
                matrix.postTranslate(focusX - halfW, focusY - halfH);
                setImageMatrix(matrix);
            }
        });
    }

    public void setLastBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setMaxZoom(float maxZoom) {
        // A value not above minZoom is ignored so the range never inverts; setMinZoom applies the
        // same rule from the other side.
        if (maxZoom > minZoom) {
            this.maxZoom = maxZoom;
        }
    }

    public void setMinZoom(float minZoom) {
        if (minZoom < maxZoom) {
            this.minZoom = minZoom;
        }
    }

    public void setValidationRatio(float validationRatio) {
        // At 0.5 the bounds are zero, and the image centre cannot leave the view.
        if (validationRatio <= 0.f || validationRatio > 0.5f) {
            throw new IllegalArgumentException("Invalid validation ratio provided. It must be between 0 to 0.5");
        }
        this.validationRatio = validationRatio;
    }

    public interface TapListener {
        void onDoubleTapped();
        void onDown2();
    }


    public class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            // Rotation in degrees is the running sum of the detector's deltas with their sign
            // reversed; onTouch applies it around the image centre.
            rotation -= detector.getRotationDegreesDelta();
            return true;
        }

    }

    public class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            // The detector gives the focus movement since its last event, which is added to the
            // unclamped position.
            PointF d = detector.getFocusDelta();
            // Keep the focus point inside the view extended by the bound margins.
            posX += d.x;
            // Outside the range, the focus is pinned to the nearer limit and posX is reset to it,
            // so moving back takes effect at once. Example: width 1080 and boundX 270 give the
            // range -270 to 1350, and posX 1300 plus 100 becomes 1350.
            if(posX < -boundX || posX > GestureImageview.this.getWidth() + boundX) {
                if(posX < -boundX) {
                    clampedX = focusX = -boundX;
                }
                if(posX > (GestureImageview.this.getWidth() + boundX)) {
                    clampedX = focusX = GestureImageview.this.getWidth() + boundX;
                }
                posX = clampedX;
            } else {
                clampedX = focusX = posX;
            }
            // The vertical axis follows the same rule, using the view height and boundY.
            posY += d.y;
            if(posY < -boundY || posY > GestureImageview.this.getHeight() + boundY) {
                if(posY < -boundY) {
                    clampedY = focusY = -boundY;
                }
                if(posY > (GestureImageview.this.getHeight() + boundY)) {
                    clampedY = focusY = GestureImageview.this.getHeight() + boundY;
                }
                posY = clampedY;
            } else {
                clampedY = focusY = posY;
            }
            return true;
        }

    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Each pinch step multiplies the scale by that step's factor, so 0.54 times 1.1 gives
            // 0.594, and the result is clamped to minZoom..maxZoom.
            scale *= detector.getScaleFactor();
            scale = Math.max(minZoom, Math.min(scale, maxZoom));

            // The bounds depend on the scaled size, so they are recomputed here for the next move.
            boundX = imageWidth * scale * validationRatio;
            boundX = Math.abs(boundX - ((imageWidth * scale) / 2.0f));
            boundY = imageHeight * scale * validationRatio;
            boundY = Math.abs(boundY - ((imageHeight * scale) / 2.0f));

            return true;
        }
    }
}
