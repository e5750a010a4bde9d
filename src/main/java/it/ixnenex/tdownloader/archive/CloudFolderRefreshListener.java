/*
 * Swipe-to-refresh handler for the cloud folder screen that also reacts to a Boolean flag.
 * onRefresh reloads controller.folderPath through the presenter, and accept updates the wrapper
 * adapter's rectangle ad unit.
 */
package it.ixnenex.tdownloader.archive;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import it.appideas.totaldownloader.R;

import app.archive.adapter.LoadingIndicator;
import io.reactivex.functions.BiConsumer;
import timber.log.Timber;

public final class CloudFolderRefreshListener implements BiConsumer, SwipeRefreshLayout.OnRefreshListener {
    public final ArchiveCloudFolderViewController controller;
    public CloudFolderRefreshListener(ArchiveCloudFolderViewController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Object value, Object error) {
        Boolean isBlock = (Boolean) value;
        // Boolean.FALSE.equals keeps a null flag from being unboxed; only false, with the adapter
        // built, goes on.
        if(Boolean.FALSE.equals(isBlock) && controller.wrapperAdapter != null) {
            controller.isPendingReload = controller.host.isReady();
            Timber.d("BLOCK ADV " + controller.isPendingReload);
            // When the host reports ready the adapter is cleared; otherwise its ad unit id is set
            // and the data set refreshed.
            if (!controller.isPendingReload) {
                LoadingIndicator adapter = controller.wrapperAdapter;
                String string = controller.activity.getString(R.string.mopub_ad_unit_id_mrect);
                adapter.adUnitHolder.setAdUnitId(string);
                controller.wrapperAdapter.notifyDataSetChanged();
            } else controller.wrapperAdapter.clear();
        }
    }

    @Override
    public void onRefresh() {

        ((ArchiveCloudFolderPresenter)controller.presenter).loadFolder(controller.folderPath, null, false);
    }
}
