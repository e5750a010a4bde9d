package app.nativeads;

import android.os.Handler;
import android.os.Looper;

/**
 * Decides where ads go in a list of items. It waits until both the ad positions and the first ad
 * have arrived, then fills the slots inside the visible range with ads taken from the loader.
 */
public final class AdPlacer {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final NativeAdLoader loader;

    /** The table in use; empty until positions and ads have both arrived. */
    public PlacementTable positions = new PlacementTable(new int[0]);

    /** Positions received before the first ad; they replace {@link #positions} once an ad is there. */
    public PlacementTable pendingPositions = new PlacementTable(new int[0]);

    public boolean positionsReceived;

    public boolean adsReceived;

    public boolean adsPlaced;

    /** Set while {@link #placementRunnable} is posted and has not run yet. */
    public boolean placementPending;

    /** Rows currently shown, adjusted positions, end exclusive. */
    public int visibleStart;

    public int visibleEnd;

    /** Row count including the placed ads. */
    public int totalCount;

    /** Told about every ad row added or removed; may be null. */
    public PlacementListener placementListener;

    public final Runnable placementRunnable = new Runnable() {
        @Override
        public void run() {
            if (placementPending) {
                placeAdsInVisibleRange();
                placementPending = false;
            }
        }
    };

    public AdPlacer(NativeAdLoader loader) {
        this.loader = loader;
        loader.listener = new PlacerSourceListener(this);
    }

    /** Fills the visible range and, when that took an ad, the 6 rows after it. */
    private void placeAdsInVisibleRange() {
        if (tryPlaceAds(visibleStart, visibleEnd)) {
            tryPlaceAds(visibleEnd, visibleEnd + 6);
        }
    }

    /** Records the item count of the wrapped list; the row count then includes the placed ads. */
    public final void setItemCount(int originalCount) {
        totalCount = positions.getAdjustedCount(originalCount);
        if (adsPlaced && !placementPending) {
            placementPending = true;
            handler.post(placementRunnable);
        }
    }

    /**
     * Places ads in the pending slots between the adjusted positions start (inclusive) and end
     * (exclusive). Returns false when the loader ran out of ads before the range was filled.
     */
    public final boolean tryPlaceAds(int start, int end) {
        int position = start;
        int last = end - 1;
        while (position <= last && position != -1 && position < totalCount) {
            if (positions.shouldPlaceAd(position)) {
                NativeAd ad = loader.dequeueAd();
                if (ad == null) {
                    return false;
                }
                positions.placeAd(position, ad);
                totalCount++;
                if (placementListener != null) {
                    placementListener.onAdLoaded(position);
                }
                // The ad pushed the rest of the range down one row.
                last++;
            }
            position = positions.nextInsertionPosition(position);
        }
        return true;
    }

    /**
     * Removes the ads placed between the items at original positions start and end, and returns
     * how many were removed.
     */
    public final int removeAdsInRange(int originalStart, int originalEnd) {
        int adjustedStart = positions.getAdjustedPosition(originalStart);
        int adjustedEnd = positions.getAdjustedPosition(originalEnd);
        int[] placed = positions.getPlacedAdPositions();
        java.util.ArrayList<Integer> removed = new java.util.ArrayList<>();
        for (int i = placed.length - 1; i >= 0; i--) {
            int position = placed[i];
            if (position < adjustedStart || position >= adjustedEnd) {
                continue;
            }
            removed.add(position);
            if (position < visibleStart) {
                visibleStart--;
            }
            totalCount--;
        }
        int cleared = positions.clearAdsInRange(adjustedStart, adjustedEnd);
        // Positions are reported from the last to the first, so each stays valid when reported.
        if (placementListener != null) {
            for (int position : removed) {
                placementListener.onAdRemoved(position);
            }
        }
        return cleared;
    }
}
