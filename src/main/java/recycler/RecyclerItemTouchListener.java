package recycler;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports single taps on the rows of a RecyclerView. Touches are only watched, never taken, so the
 * rows keep their own touch handling. A tap on a small clickable control inside a row (a close
 * button, for example) is left to that control and not reported as a tap on the row.
 */
public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

    /**
     * Receives the tapped row and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public final RecyclerView recyclerView;
    public final OnItemClickListener listener;
    public final GestureDetector gestureDetector;

    public RecyclerItemTouchListener(RecyclerView recyclerView, OnItemClickListener listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e) && listener != null) {
            int position = rv.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && !hitsInnerControl(child, (int) e.getRawX(), (int) e.getRawY())) {
                listener.onItemClick(child, position);
            }
        }
        return false;
    }

    /**
     * True when the point lies on a clickable view inside the row that covers less than half of
     * the row.
     */
    private static boolean hitsInnerControl(View row, int rawX, int rawY) {
        View target = deepestClickable(row, rawX, rawY, null);
        if (target == null || target == row) {
            return false;
        }
        long rowArea = (long) row.getWidth() * row.getHeight();
        long targetArea = (long) target.getWidth() * target.getHeight();
        return targetArea * 2 < rowArea;
    }

    private static View deepestClickable(View view, int rawX, int rawY, View found) {
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        Rect rect = new Rect();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        if (!rect.contains(rawX, rawY)) {
            return found;
        }
        if (view.isClickable()) {
            found = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Later children are drawn on top, so they are checked last and win.
            for (int i = 0; i < group.getChildCount(); i++) {
                found = deepestClickable(group.getChildAt(i), rawX, rawY, found);
            }
        }
        return found;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
