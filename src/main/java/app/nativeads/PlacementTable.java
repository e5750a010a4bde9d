package app.nativeads;

import java.util.Arrays;

/**
 * Where ads sit in a list that mixes items and ads. "Original" positions count items only;
 * "adjusted" positions count items and ads. Pending entries are the slots still waiting for an ad,
 * placed entries the slots that hold one. Both tables are kept sorted.
 */
public final class PlacementTable {
    public int[] pendingOriginal;
    public int[] pendingAdjusted;
    public int pendingCount;

    public int[] placedOriginal;
    public int[] placedAdjusted;
    public NativeAd[] placedAds;
    public int placedCount;

    /** A table that asks for an ad at each of the given adjusted positions (sorted ascending). */
    public PlacementTable(int[] desiredPositions) {
        int count = desiredPositions.length;
        pendingOriginal = new int[count];
        pendingAdjusted = new int[count];
        placedOriginal = new int[count];
        placedAdjusted = new int[count];
        placedAds = new NativeAd[count];
        // Every earlier slot will also hold an ad, so slot i sits i items "behind" its adjusted
        // position. Until those ads are placed it sits i rows higher too: placeAd moves each later
        // slot down one row.
        for (int i = 0; i < count; i++) {
            pendingAdjusted[i] = desiredPositions[i] - i;
            pendingOriginal[i] = desiredPositions[i] - i;
        }
        pendingCount = count;
    }

    /** Plain binary search; a miss returns the bitwise complement of the insertion point. */
    private static int binarySearch(int[] array, int count, int value) {
        int low = 0;
        int high = count - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else if (midValue > value) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return ~low;
    }

    /** First index whose value is at least {@code value}: entries there move when an item is inserted. */
    public static int insertionIndex(int[] array, int count, int value) {
        int index = binarySearch(array, count, value);
        if (index < 0) {
            return ~index;
        }
        int duplicate = array[index];
        while (index >= 0 && array[index] == duplicate) {
            index--;
        }
        return index + 1;
    }

    /** First index whose value is above {@code value}: entries there move when an item is removed. */
    public static int removalIndex(int[] array, int count, int value) {
        int index = binarySearch(array, count, value);
        if (index < 0) {
            return ~index;
        }
        int duplicate = array[index];
        while (index < count && array[index] == duplicate) {
            index++;
        }
        return index;
    }

    /** Position of an item once the ads placed before it are counted. */
    public int getAdjustedPosition(int originalPosition) {
        return originalPosition + removalIndex(placedOriginal, placedCount, originalPosition);
    }

    /** Whether the row at this adjusted position holds a placed ad. */
    public boolean isPlacedAd(int adjustedPosition) {
        return binarySearch(placedAdjusted, placedCount, adjustedPosition) >= 0;
    }

    /** The ad shown at this adjusted position, or null when the row is an item. */
    public NativeAd getPlacedAd(int adjustedPosition) {
        int index = binarySearch(placedAdjusted, placedCount, adjustedPosition);
        return index < 0 ? null : placedAds[index];
    }

    /** Item position of an adjusted row, or -1 when the row is an ad. */
    public int getOriginalPosition(int adjustedPosition) {
        int index = binarySearch(placedAdjusted, placedCount, adjustedPosition);
        if (index >= 0) {
            return -1;
        }
        // ~index ads come before this row.
        return adjustedPosition - ~index;
    }

    /** Row count of a list holding {@code originalCount} items plus the ads among them. */
    public int getAdjustedCount(int originalCount) {
        if (originalCount == 0) {
            return 0;
        }
        return getAdjustedPosition(originalCount - 1) + 1;
    }

    /** Whether an ad is wanted, and not yet placed, at this adjusted position. */
    public boolean shouldPlaceAd(int adjustedPosition) {
        return binarySearch(pendingAdjusted, pendingCount, adjustedPosition) >= 0;
    }

    /** The next adjusted position after this one that still waits for an ad, or -1. */
    public int nextInsertionPosition(int adjustedPosition) {
        int index = removalIndex(pendingAdjusted, pendingCount, adjustedPosition);
        return index == pendingCount ? -1 : pendingAdjusted[index];
    }

    /** Adjusted positions of the placed ads, ascending. */
    public int[] getPlacedAdPositions() {
        return Arrays.copyOf(placedAdjusted, placedCount);
    }

    /**
     * Puts an ad into a pending slot. The slot moves to the placed table and every later slot, pending
     * or placed, moves down one row.
     */
    public void placeAd(int adjustedPosition, NativeAd ad) {
        int pendingIndex = binarySearch(pendingAdjusted, pendingCount, adjustedPosition);
        if (pendingIndex < 0) {
            return;
        }
        int originalPosition = pendingOriginal[pendingIndex];
        int placedIndex = removalIndex(placedOriginal, placedCount, originalPosition);
        if (placedCount == placedOriginal.length) {
            int size = placedCount + 1;
            placedOriginal = Arrays.copyOf(placedOriginal, size);
            placedAdjusted = Arrays.copyOf(placedAdjusted, size);
            placedAds = Arrays.copyOf(placedAds, size);
        }
        System.arraycopy(placedOriginal, placedIndex, placedOriginal, placedIndex + 1, placedCount - placedIndex);
        System.arraycopy(placedAdjusted, placedIndex, placedAdjusted, placedIndex + 1, placedCount - placedIndex);
        System.arraycopy(placedAds, placedIndex, placedAds, placedIndex + 1, placedCount - placedIndex);
        placedOriginal[placedIndex] = originalPosition;
        placedAdjusted[placedIndex] = adjustedPosition;
        placedAds[placedIndex] = ad;
        placedCount++;
        int remaining = pendingCount - pendingIndex - 1;
        System.arraycopy(pendingOriginal, pendingIndex + 1, pendingOriginal, pendingIndex, remaining);
        System.arraycopy(pendingAdjusted, pendingIndex + 1, pendingAdjusted, pendingIndex, remaining);
        pendingCount--;
        for (int i = pendingIndex; i < pendingCount; i++) {
            pendingAdjusted[i]++;
        }
        for (int i = placedIndex + 1; i < placedCount; i++) {
            placedAdjusted[i]++;
        }
    }

    /**
     * Removes the placed ads whose adjusted position lies in [start, end); their slots become pending
     * again and later rows move up. Returns how many ads were removed.
     */
    public int clearAdsInRange(int adjustedStart, int adjustedEnd) {
        int removed = 0;
        for (int i = placedCount - 1; i >= 0; i--) {
            int position = placedAdjusted[i];
            if (position < adjustedStart || position >= adjustedEnd) {
                continue;
            }
            int originalPosition = placedOriginal[i];
            System.arraycopy(placedOriginal, i + 1, placedOriginal, i, placedCount - i - 1);
            System.arraycopy(placedAdjusted, i + 1, placedAdjusted, i, placedCount - i - 1);
            System.arraycopy(placedAds, i + 1, placedAds, i, placedCount - i - 1);
            placedCount--;
            placedAds[placedCount] = null;
            for (int j = i; j < placedCount; j++) {
                placedAdjusted[j]--;
            }
            for (int j = 0; j < pendingCount; j++) {
                if (pendingAdjusted[j] > position) {
                    pendingAdjusted[j]--;
                }
            }
            int pendingIndex = insertionIndex(pendingOriginal, pendingCount, originalPosition);
            if (pendingCount == pendingOriginal.length) {
                pendingOriginal = Arrays.copyOf(pendingOriginal, pendingCount + 1);
                pendingAdjusted = Arrays.copyOf(pendingAdjusted, pendingCount + 1);
            }
            System.arraycopy(pendingOriginal, pendingIndex, pendingOriginal, pendingIndex + 1, pendingCount - pendingIndex);
            System.arraycopy(pendingAdjusted, pendingIndex, pendingAdjusted, pendingIndex + 1, pendingCount - pendingIndex);
            pendingOriginal[pendingIndex] = originalPosition;
            pendingAdjusted[pendingIndex] = position;
            pendingCount++;
            removed++;
        }
        return removed;
    }
}
