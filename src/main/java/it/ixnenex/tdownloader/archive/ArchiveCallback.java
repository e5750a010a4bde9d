/*
 * Routes asynchronous results back to archive presenters and controllers. The type it was built
 * with picks the behaviour, and target is cast to whatever that role expects. As a BiConsumer it
 * ends folder-upload and cloud-object requests, clearing the presenter's busy flag and telling the
 * view of success or failure. As a Consumer it shows or hides a controller's options menu from a
 * page index, and as an AuthCancelHandler it toasts that cloud setup failed.
 */
package it.ixnenex.tdownloader.archive;

import android.content.Context;

import callbacks.AuthCancelHandler;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import it.appideas.totaldownloader.R;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import ui.toast.ToastHelper;

/**
 * One class serving several callbacks. For accept(o, o2), type 0 expects an ArchiveFolderPresenter
 * target with a Boolean value. Any other type expects an ArchiveFilesPresenter with a
 * CloudServiceObject. A mismatch throws ClassCastException.
 */
public final class ArchiveCallback implements
        BiConsumer,
        Consumer,
        AuthCancelHandler {

    public final int type;
    public final Object target;

    public ArchiveCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onCancel() {
        // Here target must be an ArchiveCloudAccountsInfoViewController, a third possible target
        // type beside the two in the class comment.
        ArchiveCloudAccountsInfoViewController controller = (ArchiveCloudAccountsInfoViewController) target;
        Context context = controller.context;
        ToastHelper.makeCustomToast(context,
                context.getString(R.string.error_configure_cloud_service),
                null,
                context.getResources().getColor(R.color.white),
                context.getResources().getColor(R.color.archive_primary_dark),
                0, false
        ).show();
    }

    @Override
    public void accept(Object o, Object o2) {
        // RxJava passes either a value with a null throwable or a null value with the throwable,
        // so on error o is null.
        Throwable throwable = (Throwable) o2;
        switch (type) {
            case 0: {
                Boolean result = (Boolean) o;
                ArchiveFolderPresenter p = (ArchiveFolderPresenter) target;
                // The flag is cleared before any view check, so the presenter is freed even with
                // no view attached.
                p.running = false;
                if (p.getView() != null) p.getView().releaseDialogs();
                // The throwable test comes first, so a null result is never unboxed when an error
                // arrived.
                if (throwable != null || !result) {
                    if (p.getView() != null)
                        p.getView().onCreateUploadError();

                } else {
                    if (p.getView() != null)
                        ((ArchiveRootFilesView) p.getView())
                                .onCreateUploadSuccess();
                }
                break;
            }
            default: {
                CloudServiceObject obj = (CloudServiceObject) o;
                ArchiveFilesPresenter p = (ArchiveFilesPresenter) target;
                p.busy = false;
                if (p.getView() != null) p.getView().stopDialogs();
                if (throwable != null) {
                    if (p.getView() != null)
                        ((ArchiveView) p.getView())
                                .showCloudObjectError();

                } else {
                    if (p.getView() != null)
                        p.getView().showCloudObject(obj);
                }
                break;
            }
        }
    }

    @Override
    public void accept(Object o) throws Exception {
        Integer index = (Integer) o;
        Integer first = 0;
        ArchiveRootFilesViewController c =
                (ArchiveRootFilesViewController) target;
        // Index 0 shows the options menu; any other index hides it.
        if (index == first) c.setOptionsMenuHidden(false);
        else c.setOptionsMenuHidden(true);
    }
}
