/*
 * One callback object covers an upload's outcome and its subscription: as a BiConsumer it tells
 * the presenter's view about a successful upload, and as a Consumer it stores the subscription's
 * Disposable in slot 0 of a loader's disposables array.
 */
package it.ixnenex.tdownloader.archive;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

/**
 * One class serves two callbacks, so holder's type depends on the role: ArchiveCloudFolderPresenter for
 * results, FolderListLoader for subscriptions.
 */
public final class CloudUploadCallback implements BiConsumer, Consumer
{
	public final Object holder;
	
	public CloudUploadCallback(final Object holder) {
		this.holder = holder;
	}
	
	@Override
	public void accept(final Object o, final Object o2) throws Exception {
		final CloudServiceObject cloudServiceObject = (CloudServiceObject)o;
		final Throwable t = (Throwable)o2;
		// A holder of any other type throws ClassCastException here.
		final MvpBasePresenter presenter = (ArchiveCloudFolderPresenter)this.holder;
		if (presenter.getView() != null) {
			// Errors produce no view call; the view hears only about success, and nothing happens
			// without an attached view.
			if (t == null) {
				((ArchiveCloudFolderView)presenter.getView()).onUploadCompleted(cloudServiceObject);
			}
		}
	}
	
	@Override
	public void accept(final Object handle) throws Exception {
		final Disposable subscriptionHandle = (Disposable)handle;
		final Object[] disposables = ((FolderListLoader)this.holder).disposables;
		// Slot 0 is overwritten each time, so a later subscription replaces the handle stored
		// earlier.
		disposables[0] = subscriptionHandle;
	}
}
