/*
 * Feeds every touch event reaching the RecyclerView to a GestureDetector, and on a single tap
 * finds the child view under the finger and reports its adapter position to the ClickListener. It
 * only watches events and never claims them, so scrolling and the children's own touch handling
 * carry on unchanged.
 */
package touch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a tap on a RecyclerView item into a click callback with the item's position.
 */
public class ThemeTouchListener implements RecyclerView.OnItemTouchListener {

    /**
     * Told which item was tapped.
     */
    public interface ClickListener {
        void onClick(View view, int position);
    }

    public final GestureDetector gestureDetector;

    public ThemeTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && clickListener != null) {
                    int position = recyclerView.getChildAdapterPosition(child);
                    // NO_POSITION comes back for a child whose adapter position is not known, such
                    // as one being removed; such taps are dropped.
                    if (position != RecyclerView.NO_POSITION) {
                        clickListener.onClick(child, position);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false leaves the gesture with the RecyclerView, so onTouchEvent below is never
        // handed these events.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
