/*
 * Presenter for a tracks view that holds one Disposable for its running work and disposes it when
 * the view detaches.
 */
package app.media2;

import it.ixnenex.tdownloader.archive.FileMetadataArchiveRepository;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import io.reactivex.disposables.Disposable;

public final class DisposablePresenter extends MvpBasePresenter<TracksView>
{
    public Disposable disposable;
    public boolean busy;
    /**
     * The archive repository singleton is fetched once, when the presenter is built.
     */
    public final FileMetadataArchiveRepository archive = FileMetadataArchiveRepository.getInstance();

    /**
     * The superclass detachView runs first; disposable is disposed only once assigned.
     */
    @Override
    public final void detachView(boolean b) {
        super.detachView(b);
        if (this.disposable != null) {
            this.disposable.dispose();
        }
    }
}
