/*
 * Turns raw touch events into a drag sequence: the caller feeds every MotionEvent to handleTouch,
 * which passes it to a GestureDetectorCompat and tracks DOWN, UP and CANCEL itself. Scrolls
 * reported by the detector become onDragStart for the first scroll of a gesture and onDrag after
 * that, and the dragging flag is shared between both paths. When the gesture ends while dragging,
 * onDragEnd receives the last recorded event and the ending one. Single tap-ups are forwarded as
 * onSingleTap.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.MotionEventCompat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class DragGestureDetector {

    public static String TAG = "DragGestureDetector";

    public interface DragListener {
        boolean onDragStart(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
        boolean onSingleTap();
        boolean onDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
        boolean onDragEnd(MotionEvent lastMoveEvent, MotionEvent currentEvent);
    }

    private DragListener listener;
    /**
     * The latest event of the current gesture, handed to onDragEnd as its first argument.
     */
    private MotionEvent lastEvent;
    private boolean dragging = false;
    private GestureDetectorCompat gestureDetector;

    public DragGestureDetector(Context context, DragListener listener) {
        gestureDetector = new GestureDetectorCompat(context, new GestureListener());
        this.listener = listener;
    }

    public void handleTouch(MotionEvent event) {
        // The detector must see every event, including DOWN, to report scrolls and taps.
        gestureDetector.onTouchEvent(event);
        int action = MotionEventCompat.getActionMasked(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastEvent = event;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Log.d(TAG, "Action was UP");
                if (dragging) {
                    listener.onDragEnd(lastEvent, event);
                }
                // This is cleared on every UP or CANCEL so that the next gesture starts with
                // onDragStart again.
                dragging = false;
                lastEvent = event;
                break;
        }
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (listener != null) {
                if (!dragging) {
                    listener.onDragStart(e1, e2, distanceX, distanceY);
                    dragging = true;
                } else {
                    listener.onDrag(e1, e2, distanceX, distanceY);
                }
                // A copy, since the caller may recycle e2 once it has been handled.
                lastEvent = MotionEvent.obtain(e2);
            }
            // Returning true claims the scroll even when no listener is set.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return listener.onSingleTap();
        }
    }
}
