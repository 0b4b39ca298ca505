/*
 * A layout that pinch-zooms and drags its first child by setting that child's scale and
 * translation. One touch listener tracks a drag or zoom mode from the touch actions. It passes
 * each event to a ScaleGestureDetector, whose callbacks on this class change zoomScale, and then
 * it clamps the translation and applies it. Zoom stays between 1 and 4, and the translation is
 * kept where the scaled child still covers its own unscaled area.
 */
package innovative.skyoverlay.sky.effect.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

public class GestureLayoutview extends RelativeLayout implements ScaleGestureDetector.OnScaleGestureListener {

	public GestureLayoutview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	public GestureLayoutview(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GestureLayoutview(Context context) {
		super(context);
		init(context);
	}

	public enum TouchMode {NONE, DRAG, ZOOM}

	public float translateX = 0;
	public float translateY = 0;
	/**
	 * The last accepted scale factor; 0 means the next step is taken without comparing signs.
	 */
	public float lastScaleFactor = 0;
	public TouchMode mode = TouchMode.NONE;
	public float savedTranslateX = 0;
	public float savedTranslateY = 0;
	public float zoomScale = 1;
	public float touchStartX = 0;
	public float touchStartY = 0;


	/**
	 * Only the first child is transformed, so the layout expects at least one child.
	 */
	public View getContentView() {
		return getChildAt(0);
	}

	public void applyTransform() {
		getContentView().setScaleX(zoomScale);
		getContentView().setScaleY(zoomScale);
		getContentView().setTranslationX(translateX);
		getContentView().setTranslationY(translateY);
	}

	public final void init(Context context) {
		final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context, this);

		setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {

				switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
						Log.i("ZoomLayout", "DOWN");

						// A drag starts only when zoomed in. The start point is the finger minus
						// the saved offset, so with an offset of 100 and a touch at 400 the start
						// is 300, and a move to 450 gives a translation of 150.
						if (zoomScale > 1) {
							mode = TouchMode.DRAG;

							touchStartX = motionEvent.getX() - savedTranslateX;
							touchStartY = motionEvent.getY() - savedTranslateY;
						}
						break;
					case MotionEvent.ACTION_POINTER_UP:
						mode = TouchMode.DRAG;
						// The drag goes on from the finger left down, with the content where it is.
						int rest = motionEvent.getActionIndex() == 0 ? 1 : 0;
						touchStartX = motionEvent.getX(rest) - translateX;
						touchStartY = motionEvent.getY(rest) - translateY;
						break;
					case MotionEvent.ACTION_POINTER_DOWN:
						mode = TouchMode.ZOOM;
						break;
					case MotionEvent.ACTION_MOVE:
						if (mode == TouchMode.DRAG) {
							translateX = motionEvent.getX() - touchStartX;
							translateY = motionEvent.getY() - touchStartY;
						}
						break;
					case MotionEvent.ACTION_UP:
						Log.i("ZoomLayout", "UP");

						// The offset reached is kept so the next drag continues from it.
						mode = TouchMode.NONE;
						savedTranslateX = translateX;
						savedTranslateY = translateY;
						break;
				}

				scaleDetector.onTouchEvent(motionEvent);

				// This reads as a drag at zoom 1 or more, or a zoom. Disallowing intercept keeps
				// the parent from taking the gesture.
				if (mode == TouchMode.DRAG && zoomScale >= 1 || mode == TouchMode.ZOOM) {
					getParent().requestDisallowInterceptTouchEvent(true);

					// The limit works out to width times (zoom minus 1) over 2. A 1000-pixel child
					// at zoom 2 grows 500 past each side about its centre pivot, so the
					// translation stays within ±500; at zoom 1 the limit is 0.
					float maxDx = (getContentView().getWidth() - (getContentView().getWidth() / zoomScale)) / 2 * zoomScale;
					float maxDy = (getContentView().getHeight() - (getContentView().getHeight() / zoomScale)) / 2 * zoomScale;
					translateX = Math.min(Math.max(translateX, -maxDx), maxDx);
					translateY = Math.min(Math.max(translateY, -maxDy), maxDy);

					Log.i("ZoomLayout", "Width: " + getContentView().getWidth() + ", scale " + zoomScale + ", dx " + translateX + ", max " + maxDx);

					applyTransform();
				}

				return true;
			}
		});
	}

	@Override
	public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
		float scaleFactor = scaleGestureDetector.getScaleFactor();
		Log.i("ZoomLayout", "onScale" + scaleFactor);

		// A step whose sign differs from the last accepted one is skipped and clears the last
		// factor, so the step after it is accepted.
		if (lastScaleFactor == 0 || (Math.signum(scaleFactor) == Math.signum(lastScaleFactor))) {
			zoomScale *= scaleFactor;
			// Example: a zoom of 3 times 1.5 would be 4.5 and is clamped to 4.
			zoomScale = Math.max(1, Math.min(zoomScale, 4));
			lastScaleFactor = scaleFactor;
		} else {
			lastScaleFactor = 0;
		}

		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
		Log.i("ZoomLayout", "onScaleBegin");
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
		Log.i("ZoomLayout", "onScaleEnd");
	}
}
