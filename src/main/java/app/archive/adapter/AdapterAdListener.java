/*
 * Forwards ad placement events to the wrapping LoadingIndicator adapter: each loaded or removed ad
 * triggers a full data-set refresh and then an insert or remove notice at the ad's position.
 */
package app.archive.adapter;

public final class AdapterAdListener implements app.nativeads.PlacementListener {
    public final LoadingIndicator adapter;

    public AdapterAdListener(LoadingIndicator recyclerViewAdapter) {
        this.adapter = recyclerViewAdapter;
    }

    @Override
    public final void onAdLoaded(int position) {
        LoadingIndicator recyclerViewAdapter = this.adapter;
        recyclerViewAdapter.notifyDataSetChanged();
        recyclerViewAdapter.notifyItemInserted(position);
    }

    @Override
    public final void onAdRemoved(int position) {
        LoadingIndicator recyclerViewAdapter = this.adapter;
        recyclerViewAdapter.notifyDataSetChanged();
        recyclerViewAdapter.notifyItemRemoved(position);
    }
}
