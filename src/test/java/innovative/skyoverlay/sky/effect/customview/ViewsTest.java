/*
 * Robolectric tests that host each custom view at a fixed size in a resumed activity, feed it
 * synthetic touches through dispatchTouchEvent, and check its fields, image matrix or drawn
 * pixels, which NATIVE graphics mode makes real. send steps a shared clock 50 ms per event and
 * gives every event of a gesture the time of its DOWN, so every sequence opens with DOWN. idle
 * advances the main looper so tap and long-press timers can fire between events.
 */
package innovative.skyoverlay.sky.effect.customview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import e.b.a.a.f.EditablePhoto;
import innovative.skyoverlay.sky.effect.customlibs.PhotoSortrView;
import myandroid.views.Vector2D;
import myandroid.views.myView;

/** The custom views' jobs, driven by real MotionEvents. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {
    /**
     * The first three equal MotionEvent's ACTION_DOWN, ACTION_UP and ACTION_MOVE; PDOWN and PUP
     * are ACTION_POINTER_DOWN (5) and ACTION_POINTER_UP (6) carrying pointer index 1 in the bits
     * from 8 up, meaning the second x,y pair given to send.
     */
    static final int DOWN = 0, UP = 1, MOVE = 2, PDOWN = 0x105, PUP = 0x106;
    long t = SystemClock.uptimeMillis(), down;
    int[] count = new int[3];

    /** Sends one event 50 ms after the last; xy holds each finger's x and y. */
    void send(View v, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            pp[i].id = i;
            pp[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
            pc[i].pressure = 1;
        }
        // At 50 ms a DOWN and its UP fall inside the tap timeout, so the pair reads as a quick tap
        // unless idle runs between them.
        t += 50;
        if (action == DOWN) down = t;
        v.dispatchTouchEvent(MotionEvent.obtain(down, t, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void sorterDrawsInOrderRaisesDragsScalesAndTurnsPhotos() {
        PhotoSortrView v = new PhotoSortrView(Robolectric.buildActivity(Activity.class).get());
        host(v, 200, 200);
        EditablePhoto red = new EditablePhoto(solid(40, 40, Color.RED), 50, 50);
        EditablePhoto blue = new EditablePhoto(solid(40, 40, Color.BLUE), 70, 70);
        v.photos.add(red);
        v.photos.add(blue);
        // A photo's x and y are its centre: red spans 30 to 70 and blue 50 to 90, so (60, 60)
        // shows the later-drawn blue, (35, 35) only red, and (5, 5) nothing, as no background is
        // painted.
        Bitmap b = drawn(v);
        assertEquals(Color.BLUE, b.getPixel(60, 60));
        assertEquals(Color.RED, b.getPixel(35, 35));
        assertEquals(0, b.getPixel(5, 5));

        // (40, 40) hits only red, which moves to the end of the list and so draws on top.
        send(v, DOWN, 40, 40);
        assertEquals(red, v.photos.get(1));
        assertEquals(Color.RED, drawn(v).getPixel(60, 60));
        // The centre moves by the finger's change: (50, 50) plus (60, 100) gives (110, 150).
        send(v, MOVE, 100, 140);
        assertEquals(110, red.x, 0.01);
        assertEquals(150, red.y, 0.01);
        // Another 400 px would put x at 510, but it stops at 200, the view's width.
        send(v, MOVE, 500, 140);
        assertEquals(200, red.x, 0.01);
        send(v, UP, 500, 140);

        // Two fingers on blue: span 20 to 40 and a quarter turn; then 8x, past the zoom limit, is refused.
        send(v, DOWN, 60, 70);
        // Both fingers sit on blue and clear of red, which now spans 180 to 220 in x.
        send(v, PDOWN, 60, 70, 80, 70);
        // The midpoint stays at (70, 70), so x holds at 70 while width doubles from 40 to 80 and
        // the angle reaches 90.
        send(v, MOVE, 70, 50, 70, 90);
        assertEquals(80, blue.width, 0.01);
        assertEquals(90, blue.angle, 0.01);
        assertEquals(70, blue.x, 0.01);
        send(v, MOVE, 70, -10, 70, 150);
        assertEquals(80, blue.width, 0.01);
        send(v, PUP, 70, 50, 70, 90);
        send(v, UP, 70, 50);

        // Per-axis scaling without rotation: a horizontal stretch widens only.
        v.flags = 2;
        send(v, DOWN, 60, 70);
        send(v, PDOWN, 60, 70, 80, 70);
        // The x gap goes from 20 to 40, so width doubles from 80 to 160; height keeps the 80 the
        // first pinch gave it, even though the photo stands a quarter turn round.
        send(v, MOVE, 50, 72, 90, 68);
        assertEquals(160, blue.width, 0.01);
        assertEquals(80, blue.height, 0.01);
        assertEquals(90, blue.angle, 0.01);
    }

    @Test
    public void sorterTapsClickLongClickAndTellTheTapListener() {
        PhotoSortrView v = new PhotoSortrView(Robolectric.buildActivity(Activity.class).get(), null, 0);
        host(v, 200, 200);
        v.setOnClickListener(x -> count[0]++);
        v.setOnLongClickListener(x -> ++count[1] > 0);
        v.tapListener = () -> count[2]++;
        // Two taps 50 ms apart, then a second's wait, count as one click and do not reach
        // tapListener.
        send(v, DOWN, 10, 10);
        send(v, UP, 10, 10);
        send(v, DOWN, 10, 10);
        send(v, UP, 10, 10);
        idle(1000);
        assertEquals(1, count[0]);
        assertEquals(0, count[2]);
        send(v, DOWN, 10, 10);
        idle(1000);
        send(v, UP, 10, 10);
        assertEquals(1, count[1]);
        idle(1000);
        send(v, DOWN, 10, 10);
        send(v, UP, 10, 10);
        idle(1000);
        assertEquals(1, count[2]);
        v.setColor("#00ff00");
        assertEquals(Color.GREEN, v.strokePaint.getColor());
    }

    @Test
    public void gestureImageFitsMovesWithinBoundsZoomsAndTurns() {
        GestureImageview g = new GestureImageview(Robolectric.buildActivity(Activity.class).get());
        host(g, 400, 400);
        g.setImageBitmap(solid(200, 100, Color.RED), true);
        idle(10);
        // A 200 by 100 bitmap fits a 400 by 400 view at scale 2, its centre (100, 50) landing on
        // the view's centre (200, 200).
        assertEquals(2, g.scale, 0.01);
        float[] p = {100, 50};
        g.getImageMatrix().mapPoints(p);
        assertEquals(200, p[0], 0.01);
        assertEquals(200, p[1], 0.01);

        send(g, DOWN, 200, 200);
        send(g, MOVE, 250, 230);
        p = new float[] {100, 50};
        g.getImageMatrix().mapPoints(p);
        assertEquals(250, p[0], 0.01);
        assertEquals(230, p[1], 0.01);
        // A further 1000 px to the right stops focusX at 400, the view's width.
        send(g, MOVE, 1250, 230);
        assertEquals(400, g.focusX, 0.01);
        // Moving back 100 px gives 300 at once: the overshoot is not kept, each move counting from
        // the last event.
        send(g, MOVE, 1150, 230);
        assertEquals(300, g.focusX, 0.01);
        send(g, UP, 1150, 230);

        // Pinch from a span of 100 to 300: the scale stops at maxZoom.
        send(g, DOWN, 250, 200);
        send(g, PDOWN, 250, 200, 350, 200);
        // The span steps through 100, 150, 200, 250 and 300 about x = 300; three times scale 2
        // would be 6, but it holds at 2.5.
        for (int d = 100; d <= 300; d += 50) send(g, MOVE, 300 - d / 2f, 200, 300 + d / 2f, 200);
        assertEquals(2.5, g.scale, 0.01);
        send(g, PUP, 150, 200, 450, 200);
        send(g, UP, 150, 200);

        // Two fingers a quarter turn clockwise about (300, 200).
        send(g, DOWN, 300, 100);
        send(g, PDOWN, 300, 100, 300, 300);
        // Each step turns both fingers 15 degrees about (300, 200) at radius 100, ending at (400,
        // 200) and (200, 200).
        for (int a = 15; a <= 90; a += 15) {
            double r = Math.toRadians(a), dx = 100 * Math.sin(r), dy = 100 * Math.cos(r);
            send(g, MOVE, (float) (300 + dx), (float) (200 - dy), (float) (300 - dx), (float) (200 + dy));
        }
        assertEquals(90, g.rotation, 0.01);
    }

    @Test
    public void gestureImageTellsItsTapListener() {
        GestureImageview g = new GestureImageview(Robolectric.buildActivity(Activity.class).get());
        host(g, 400, 400);
        g.setTapListener(new GestureImageview.TapListener() {
            public void onDoubleTapped() {
                count[0]++;
            }

            public void onDown2() {
                count[1]++;
            }
        });
        // One tap reaches onDown2; a second tap 50 ms after the first UP makes the pair a double
        // tap.
        send(g, DOWN, 10, 10);
        send(g, UP, 10, 10);
        assertEquals(1, count[1]);
        send(g, DOWN, 10, 10);
        send(g, UP, 10, 10);
        assertEquals(1, count[0]);
    }

    @Test
    public void gestureLayoutZoomsItsChildWithinOneToFourAndPansOnlyWhenZoomed() {
        GestureLayoutview g = new GestureLayoutview(Robolectric.buildActivity(Activity.class).get());
        View child = new View(g.getContext());
        g.addView(child, new LayoutParams(400, 400));
        host(g, 400, 400);
        send(g, DOWN, 200, 200);
        send(g, MOVE, 300, 200);
        send(g, UP, 300, 200);
        assertEquals(0, child.getTranslationX(), 0.01);

        send(g, DOWN, 150, 200);
        send(g, PDOWN, 150, 200, 250, 200);
        // The span grows tenfold, from 100 to 1000, about x = 200, the view's middle.
        for (int d = 100; d <= 1000; d += 100) send(g, MOVE, 200 - d / 2f, 200, 200 + d / 2f, 200);
        send(g, PUP, -300, 200, 700, 200);
        send(g, MOVE, -250, 200); // the finger left down drags on from where it is
        assertEquals(50, child.getTranslationX(), 0.01);
        send(g, UP, -250, 200);
        // The tenfold pinch leaves the scale at 4, its upper limit.
        assertEquals(4, child.getScaleX(), 0.01);

        // At zoom 4 the child may shift by (400 - 400 / 4) / 2 * 4 = 600 each way.
        send(g, DOWN, 200, 200);
        send(g, MOVE, 2000, 150);
        // The 1800 px drag to the right is clamped to that 600; the 50 px upward lies within
        // bounds and is kept whole.
        assertEquals(600, child.getTranslationX(), 0.01);
        assertEquals(-50, child.getTranslationY(), 0.01);
    }

    @Test
    public void squareLayoutTakesItsWidthAsHeight() {
        SquareLayout s = new SquareLayout(Robolectric.buildActivity(Activity.class).get());
        s.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        assertEquals(300, s.getMeasuredHeight());
    }

    @Test
    public void myViewDrawsABorderByItsPaintOverTheImage() {
        myView v = new myView(Robolectric.buildActivity(Activity.class).get());
        v.setImageDrawable(new ColorDrawable(Color.BLUE));
        v.paint.setColor(Color.RED);
        v.paint.setStrokeWidth(4);
        v.measure(View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 50, 50);
        Bitmap b = drawn(v);
        // (1, 1) lies inside the 4 px red stroke along the edge, and (25, 25) lies in the blue
        // image.
        assertEquals(Color.RED, b.getPixel(1, 1));
        assertEquals(Color.BLUE, b.getPixel(25, 25));
    }

    @Test
    public void vectorAngleBetweenIsDegreesFromFirstToSecond() {
        Vector2D a = new Vector2D(), b = new Vector2D();
        a.set(2, 0);
        b.set(0, 3);
        assertEquals(90, Vector2D.angleBetween(a, b), 0.001);
        assertEquals(-90, Vector2D.angleBetween(b, a), 0.001);
    }

    static Bitmap solid(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    static Bitmap drawn(View v) {
        // The view must already be laid out, because createBitmap rejects a zero width or height.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    static Activity host(View v, int w, int h) {
        // setup() creates, starts and resumes the activity; the idle then runs the layout pass, so
        // v has its w by h size before a test reads it.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        a.setContentView(v, new LayoutParams(w, h));
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
