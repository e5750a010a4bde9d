package app.media2;

import disposables.SubscriptionHandle;
import mvp.ArchiveCloudAccountsPresenter;

public final class SearchPresenter extends ArchiveCloudAccountsPresenter<TrackListView> {

    public final MediaQueryLoader mediaQueryLoader;

    public SubscriptionHandle subscription;
    public boolean searching;

    public SearchPresenter() {
        mediaQueryLoader = new MediaQueryLoader();
    }

    /**
     * Every change of loading state also disposes the running subscription, if one exists.
     */
    @Override
    public final void setLoading(boolean loading) {
        super.setLoading(loading);
        if (subscription != null) {
            subscription.dispose();
        }
    }
}
