package app.media2;

import it.ixnenex.tdownloader.archive.FileMetadataArchiveRepository;

public final class DisposablePresenter extends z9.a_2<TracksView>
{
    public bj.d_2 disposable;
    public boolean loading;
    public final FileMetadataArchiveRepository archive = FileMetadataArchiveRepository.getInstance();

    /**
     * The superclass b runs first; disposable goes to yi.c_2.a only once assigned.
     */
    @Override
    public final void b(boolean b) {
        super.b(b);
        if (this.disposable != null) {
            yi.c_2.a(this.disposable);
        }
    }
}
