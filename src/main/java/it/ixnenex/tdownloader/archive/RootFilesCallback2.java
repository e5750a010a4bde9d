/*
 * Callback object for the root-files controller, used in three roles. As a click listener it opens
 * the settings section in the parent archive controller. As a BiConsumer it refreshes the wrapper
 * adapter after a Boolean result. As an Action it starts a presenter search for the controller's
 * rootPath and sortKey.
 */
package it.ixnenex.tdownloader.archive;

import app.archive.adapter.LoadingIndicator;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.settings.SettingsViewController;
import app.ads4.ClickListener;

import io.reactivex.functions.Action;
import io.reactivex.functions.BiConsumer;

public final class RootFilesCallback2 implements BiConsumer, ClickListener, Action {
    public final ArchiveRootFilesViewController controller;

    public RootFilesCallback2(ArchiveRootFilesViewController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onClick() {
        // Without a parent controller the click does nothing.
        if (controller.getParentController() != null)
            ((ArchiveViewController) controller.getParentController()).showSection("settings_tag", new SettingsViewController());
    }

    @Override
    public void accept(Object obj, Object obj2) {
        Boolean result = (Boolean) obj;
        Throwable error = (Throwable) obj2;

        ArchiveRootFilesViewController rootFiles = controller;
        // Only a false result updates anything, and only when a wrapper adapter exists and no
        // scroll is pending. If host.isReady() is false, the ad unit id is set from resources and
        // the whole adapter is refreshed. Otherwise every row is simply rebound.
        if (!result && rootFiles.wrapperAdapter != null && !rootFiles.scrollToPending) {
            rootFiles.isHidden = rootFiles.host.isReady();
            if (!rootFiles.isHidden) {
                rootFiles.wrapperAdapter.setAdUnitId(rootFiles.activity.getString(R.string.mopub_ad_unit_id_mrect));
                rootFiles.wrapperAdapter.notifyDataSetChanged();
            } else {
                LoadingIndicator adapter = rootFiles.wrapperAdapter;
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            }
        }
    }

    @Override
    public void run() {
        ArchiveRootFilesViewController rootFiles = controller;
        ((ArchiveFolderPresenter) rootFiles.presenter).startSearch(rootFiles.rootPath, rootFiles.sortKey);
    }
}
