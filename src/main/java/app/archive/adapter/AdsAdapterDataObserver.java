/*
 * Keeps a LoadingIndicator, which mixes ads among the rows of an original adapter, in step with
 * changes that the original adapter reports. Each callback maps original positions to adjusted
 * positions through adPlacer.positions, updates the placer's item count, and shifts the stored ad
 * positions so they stay beside the same content rows. With placement mode KEEP_ADS_FIXED, or
 * INSERT_AT_END when the change reaches the end of the list, the fine-grained path is skipped and
 * a full refresh is sent instead; moves always get a full refresh.
 */
package app.archive.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.nativeads.PlacementTable;

public final class AdsAdapterDataObserver extends RecyclerView.AdapterDataObserver {
    public final LoadingIndicator adapter;

    public AdsAdapterDataObserver(LoadingIndicator recyclerViewAdapter) {
        super();
        this.adapter = recyclerViewAdapter;
    }

    @Override
    public final void onChanged() {
        LoadingIndicator recyclerViewAdapter = this.adapter;
        recyclerViewAdapter.adPlacer.setItemCount(recyclerViewAdapter.originalAdapter.getItemCount());
        recyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int count) {
        LoadingIndicator recyclerViewAdapter = this.adapter;
        PlacementTable adsStructure = recyclerViewAdapter.adPlacer.positions;
        // Maps the first and last changed rows separately, so the notified range also covers any
        // ads sitting between them: if positions 2 and 4 map to 3 and 6, four rows starting at 3
        // are refreshed.
        int lastAdjusted = adsStructure.getAdjustedPosition((positionStart + count) - 1);
        PlacementTable structure = recyclerViewAdapter.adPlacer.positions;
        int firstAdjusted = structure.getAdjustedPosition(positionStart);
        recyclerViewAdapter.notifyItemRangeChanged(firstAdjusted, (lastAdjusted - firstAdjusted) + 1);
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int count) {
        LoadingIndicator recyclerViewAdapter = this.adapter;
        // The start is mapped before setItemCount and before any ad is shifted, so it uses the ad
        // layout as it was before this insertion.
        int adjustedStart = recyclerViewAdapter.adPlacer.positions.getAdjustedPosition(positionStart);
        int itemCount = recyclerViewAdapter.originalAdapter.getItemCount();
        recyclerViewAdapter.adPlacer.setItemCount(itemCount);
        // itemCount is the count after the insertion, so inserting 2 rows at position 8 when the
        // list now holds 10 counts as at the end, since 8 + 2 >= 10.
        boolean atEnd = positionStart + count >= itemCount;
        LoadingIndicator.PlacementMode placementMode = recyclerViewAdapter.placementMode;
        if (LoadingIndicator.PlacementMode.KEEP_ADS_FIXED != placementMode && (LoadingIndicator.PlacementMode.INSERT_AT_END != placementMode || !atEnd)) {
            PlacementTable adsStructure = recyclerViewAdapter.adPlacer.positions;
            // Each pass moves every pending and placed ad at or after the insertion point down by
            // one row, in both original and adjusted terms, so count passes shift them by count.
            // The start index is looked up again on each pass because the previous pass changed
            // the arrays.
            for (int inserted = 0; inserted < count; inserted++) {
                int pendingCount = adsStructure.pendingCount;
                int[] pendingOriginal = adsStructure.pendingOriginal;
                for (int index = PlacementTable.insertionIndex(pendingOriginal, pendingCount, positionStart); index < adsStructure.pendingCount; index++) {
                    pendingOriginal[index] = pendingOriginal[index] + 1;
                    adsStructure.pendingAdjusted[index] = adsStructure.pendingAdjusted[index] + 1;
                }
                int placedCount = adsStructure.placedCount;
                int[] placedOriginal = adsStructure.placedOriginal;
                for (int index = PlacementTable.insertionIndex(placedOriginal, placedCount, positionStart); index < adsStructure.placedCount; index++) {
                    placedOriginal[index] = placedOriginal[index] + 1;
                    adsStructure.placedAdjusted[index] = adsStructure.placedAdjusted[index] + 1;
                }
            }
            recyclerViewAdapter.notifyItemRangeInserted(adjustedStart, count);
        } else {
            recyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onItemRangeMoved(int fromPosition, int toPosition, int count) {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int count) {
        LoadingIndicator recyclerViewAdapter = this.adapter;
        int adjustedStart = recyclerViewAdapter.adPlacer.positions.getAdjustedPosition(positionStart);
        int itemCount = recyclerViewAdapter.originalAdapter.getItemCount();
        recyclerViewAdapter.adPlacer.setItemCount(itemCount);
        boolean atEnd = positionStart + count >= itemCount;
        LoadingIndicator.PlacementMode placementMode = recyclerViewAdapter.placementMode;
        if (LoadingIndicator.PlacementMode.KEEP_ADS_FIXED != placementMode && (LoadingIndicator.PlacementMode.INSERT_AT_END != placementMode || !atEnd)) {
            // itemCount is already the reduced count, so count + itemCount is the count before
            // removal; this captures the adjusted total before any ad is shifted.
            int adjustedCountBefore = recyclerViewAdapter.adPlacer.positions.getAdjustedCount(count + itemCount);
            PlacementTable adsStructure = recyclerViewAdapter.adPlacer.positions;
            for (int removed = 0; removed < count; removed++) {
                int pendingCount = adsStructure.pendingCount;
                int[] pendingOriginal = adsStructure.pendingOriginal;
                for (int index = PlacementTable.removalIndex(pendingOriginal, pendingCount, positionStart); index < adsStructure.pendingCount; index++) {
                    pendingOriginal[index] = pendingOriginal[index] - 1;
                    adsStructure.pendingAdjusted[index] = adsStructure.pendingAdjusted[index] - 1;
                }
                int placedCount = adsStructure.placedCount;
                int[] placedOriginal = adsStructure.placedOriginal;
                for (int index = PlacementTable.removalIndex(placedOriginal, placedCount, positionStart); index < adsStructure.placedCount; index++) {
                    placedOriginal[index] = placedOriginal[index] - 1;
                    adsStructure.placedAdjusted[index] = adsStructure.placedAdjusted[index] - 1;
                }
            }
            // The drop in adjusted total can exceed count when ads leave with the removed rows,
            // and the start is moved back by that surplus. Example: removing 2 rows while the
            // total falls from 12 to 9 reports 3 rows, starting one before adjustedStart.
            int removedAdjusted = adjustedCountBefore - recyclerViewAdapter.adPlacer.positions.getAdjustedCount(itemCount);
            recyclerViewAdapter.notifyItemRangeRemoved(adjustedStart - (removedAdjusted - count), removedAdjusted);
        } else {
            recyclerViewAdapter.notifyDataSetChanged();
        }
    }
}
