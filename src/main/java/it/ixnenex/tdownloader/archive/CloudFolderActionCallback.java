/*
 * Callback for the cloud folder controller with two roles. onResult asks the presenter to create a
 * folder, named by the returned text, inside controller.folder. accept reacts to a Boolean flag by
 * refreshing the rectangle ad unit.
 */
package it.ixnenex.tdownloader.archive;

import it.appideas.totaldownloader.R;

import app.archive.adapter.LoadingIndicator;
import app.ads4.StringCallback;
import io.reactivex.functions.BiConsumer;
import timber.log.Timber;

public final class CloudFolderActionCallback implements StringCallback, BiConsumer {
    public final ArchiveCloudFolderViewController controller;
    public CloudFolderActionCallback(ArchiveCloudFolderViewController controller) {
        this.controller = controller;
    }
    @Override
    public void accept(Object value, Object error) {
        Boolean isBlock = (Boolean) value;
        // Acts only on an explicit false with the adapter already built; null or true leaves
        // everything as is.
        if(isBlock != null && !isBlock && controller.wrapperAdapter != null) {
            // isPendingReload keeps host.isReady(); the ad unit is set and the list redrawn only
            // while the host is not ready.
            controller.isPendingReload = controller.host.isReady();
            Timber.d("BLOCKED ADS REFRESH " + controller.isPendingReload);
            if (!controller.isPendingReload) {
                LoadingIndicator adapter = controller.wrapperAdapter;
                String string = controller.activity.getString(R.string.mopub_ad_unit_id_mrect);
                adapter.adUnitHolder.setAdUnitId(string);
                controller.wrapperAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResult(String result) {

        ((ArchiveCloudFolderPresenter)controller.presenter).createFolder(controller.folder, result);
    }
}
