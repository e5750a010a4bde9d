package app.archive.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.nativeads.PlacementTable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * P4 rule: the archive's ad-mixing wrapper puts an ad in each wanted row as ads arrive (one
 * cached at a time), in the first rows only, never after the last item; the items keep their
 * order around the ads, removing or inserting an item before an ad moves it with the items, and
 * hiding takes every ad row out.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingIndicatorTest {

    /** A plain list of items, view type 7. */
    static final class Items extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> names = new ArrayList<>();

        Items(int count) {
            for (int i = 0; i < count; i++) {
                names.add("item" + i);
            }
        }

        @Override
        public int getItemCount() {
            return names.size();
        }

        @Override
        public int getItemViewType(int position) {
            return 7;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }
    }

    /** The rows as the list shows them: an item's name or "AD". */
    private static List<String> rows(LoadingIndicator wrapper, Items items) {
        List<String> rows = new ArrayList<>();
        for (int row = 0; row < wrapper.getItemCount(); row++) {
            rows.add(wrapper.getItemViewType(row) == LoadingIndicator.AD_VIEW_TYPE ? "AD"
                    : items.names.get(wrapper.adPlacer.positions.getOriginalPosition(row)));
        }
        return rows;
    }

    /** The wrapper over items, wanting ads at the given rows; each request brings one ad view of the ad stand-in later. */
    private static LoadingIndicator wrapper(Items items, int... adRows) {
        LoadingIndicator wrapper = new LoadingIndicator(RuntimeEnvironment.getApplication(), items);
        wrapper.adPlacer.pendingPositions = new PlacementTable(adRows);
        wrapper.setAdUnitId("mrect");
        ShadowLooper.idleMainLooper();
        return wrapper;
    }

    @Test
    public void adsFillTheWantedRowsAndFollowTheItems() {
        Items items = new Items(8);
        LoadingIndicator wrapper = wrapper(items, 2, 5, 9);
        // 9 is past the first rows the placer fills
        assertEquals(List.of("item0", "item1", "AD", "item2", "item3", "AD", "item4", "item5", "item6", "item7"), rows(wrapper, items));
        assertEquals(1, wrapper.adUnitHolder.cache.size());

        // no ad after the last item
        Items two = new Items(2);
        assertEquals(List.of("item0", "item1"), rows(wrapper(two, 2), two));

        items.names.remove(0);
        items.notifyItemRemoved(0);
        assertEquals(List.of("item1", "AD", "item2", "item3", "AD", "item4", "item5", "item6", "item7"), rows(wrapper, items));

        // an item put first moves the ads down; one added at the end leaves them
        items.names.add(0, "new");
        items.notifyItemInserted(0);
        items.names.add("last");
        items.notifyItemInserted(items.names.size() - 1);
        assertEquals(List.of("new", "item1", "AD", "item2", "item3", "AD", "item4", "item5", "item6", "item7", "last"), rows(wrapper, items));

        wrapper.hide();
        assertEquals(items.names, rows(wrapper, items));
    }
}
