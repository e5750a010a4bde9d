package app.browser.tabs;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The browser's tab list adapter, as far as swiping its rows away goes: a row swiped sideways out
 * of the list counts as pending, and TabReorderRunnable, run once its slide is over, closes the
 * collected tabs through the holder's browser when no row is pending any more.
 */
public abstract class TabRowAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** Receives the closed tabs; the holder reaches the browser controller. */
    public interface Callback {
    }

    /** A swiped row waiting for the others to finish, ordered from the highest position down. */
    public static final class PendingTab implements Comparable<PendingTab> {
        public int position;
        public View view;

        /**
         * Higher positions sort first, so closing a tab never shifts the position of a tab still
         * to be closed.
         */
        @Override
        public int compareTo(PendingTab other) {
            return other.position - position;
        }
    }

    public Callback controllerHolder;
    public final ArrayList<PendingTab> pendingTabs = new ArrayList<>();
    public int pendingCount;

    public TabRowAdapter(Callback controllerHolder) {
        this.controllerHolder = controllerHolder;
    }

    /**
     * The list the adapter is set on takes sideways swipes of its rows.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(@NonNull RecyclerView list, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder row, int direction) {
                // The row has slid out of the list.
                pendingCount++;
                new TabReorderRunnable(TabRowAdapter.this, row.itemView, row.getAdapterPosition(), controllerHolder).run();
            }
        }).attachToRecyclerView(recyclerView);
    }
}
