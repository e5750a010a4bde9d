package app.archive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.nativeads.AdPlacer;
import app.nativeads.AdViewRequest;
import app.nativeads.NativeAdLoader;
import app.nativeads.PlacementTable;
import recycler.ItemSpacing;
import recycler.ScrollState;

/**
 * Wraps an archive adapter and mixes native ad rows between its items. Item positions are
 * translated through the ad placer's table; ad rows report {@link #AD_VIEW_TYPE}, a negative view
 * type, so the archive grids give them the full width.
 */
public final class LoadingIndicator extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int AD_VIEW_TYPE = -56;

    /** Rows that get an ad. The ad server's positioning cannot be had: one ad, in the third row. */
    public static final int[] AD_ROWS = {2};

    /** How ads react when items are inserted or removed (see AdsAdapterDataObserver). */
    public enum PlacementMode {
        /** Ads move together with the items around them. */
        MOVE_ALL_ADS_WITH_CONTENT,
        /** Ads keep their rows; the whole list is refreshed. */
        KEEP_ADS_FIXED,
        /** Like MOVE_ALL_ADS_WITH_CONTENT, except for changes at the end of the list. */
        INSERT_AT_END
    }

    public final Context context;

    public final RecyclerView.Adapter originalAdapter;

    /** Loads the ads for the current ad unit. */
    public final NativeAdLoader adUnitHolder;

    public final AdPlacer adPlacer;

    public final AdsAdapterDataObserver dataObserver;

    public PlacementMode placementMode = PlacementMode.INSERT_AT_END;

    /** Scroll position of the wrapped list, kept here for the screen that owns it. */
    public final ScrollState scrollState = new ScrollState();

    /** Layout settings registered for the ad rows. */
    public final List<ItemSpacing> spacings = new ArrayList<>();

    public LoadingIndicator(Context context, RecyclerView.Adapter originalAdapter) {
        this.context = context;
        this.originalAdapter = originalAdapter;
        this.adUnitHolder = new NativeAdLoader();
        this.adPlacer = new AdPlacer(adUnitHolder);
        adPlacer.pendingPositions = new PlacementTable(AD_ROWS);
        adPlacer.positionsReceived = true;
        adUnitHolder.request = new AdViewRequest(context, adUnitHolder, new DispatchingCallback(adUnitHolder, 0));
        adPlacer.placementListener = new AdapterAdListener(this);
        adPlacer.setItemCount(originalAdapter.getItemCount());
        this.dataObserver = new AdsAdapterDataObserver(this);
        originalAdapter.registerAdapterDataObserver(dataObserver);
    }

    /** Starts loading ads for this ad unit. */
    public final void setAdUnitId(String adUnitId) {
        adUnitHolder.setAdUnitId(adUnitId);
    }

    /** Registers layout settings for the ad rows. */
    public final void addSpacing(ItemSpacing spacing) {
        spacings.add(spacing);
    }

    /** Removes every ad row and drops the ads waiting in the cache; items stay as they are. */
    public final void clear() {
        adUnitHolder.cache.clear();
        adPlacer.removeAdsInRange(0, originalAdapter.getItemCount());
    }

    /** Takes the ad rows out of the list; ads already loaded stay cached for a later placement. */
    public final void hide() {
        adPlacer.removeAdsInRange(0, originalAdapter.getItemCount());
    }

    /** Removes the ads and stops following the wrapped adapter. */
    public final void destroy() {
        originalAdapter.unregisterAdapterDataObserver(dataObserver);
        clear();
        adUnitHolder.clear();
    }

    @Override
    public int getItemCount() {
        return adPlacer.totalCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (adPlacer.positions.isPlacedAd(position)) {
            return AD_VIEW_TYPE;
        }
        return originalAdapter.getItemViewType(adPlacer.positions.getOriginalPosition(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == AD_VIEW_TYPE) {
            FrameLayout container = new FrameLayout(context);
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new AdViewHolder(container);
        }
        return originalAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Ad rows show the placed ad's view; item rows are bound by the wrapped adapter.
        if (!(holder instanceof AdViewHolder)) {
            originalAdapter.onBindViewHolder(holder, adPlacer.positions.getOriginalPosition(position));
        } else {
            View adView = adPlacer.positions.getPlacedAd(position).view;
            // A view has one parent: it leaves the row that showed it before.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            ((ViewGroup) holder.itemView).removeAllViews();
            ((ViewGroup) holder.itemView).addView(adView);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof AdViewHolder)) {
            originalAdapter.onViewRecycled(holder);
        }
    }

    /** Row holding one native ad view. */
    public static final class AdViewHolder extends RecyclerView.ViewHolder {
        public AdViewHolder(FrameLayout container) {
            super(container);
        }
    }
}
