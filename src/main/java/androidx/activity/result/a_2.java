package androidx.activity.result;

import android.view.MenuItem;
import android.view.ViewGroup;
import androidx.appcompat.widget.PopupMenu;
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader;
import io.realm.Realm;
import io.reactivex.functions.Consumer;
import app.media2.CloudListView;
import app.media2.DisposablePresenter;
import app.media2.FileItemState;
import app.media2.PlaylistPresenter;
import app.media2.PlaylistsView;
import app.media2.CloudProviderPresenter;
import app.media2.SearchPresenter;
import app.prefs.AppUtils;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewController;
import playlist.adapters.PlaylistCatalogAdapter;
import account.CloudAccount;
import it.ixnenex.tdownloader.playlists.PickTracksArchiveAppController;
import java.util.List;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;

/**
 * The app's lambdas that the minifier merged here; each kind is one of them, and only the kinds
 * below are written so far. Kind 21 (a Realm transaction) deletes the stored
 * playlist in target together with its track entries (each track entry belongs to one playlist:
 * copies get fresh ids), so no entry of the deleted playlist is left behind. A null playlist throws
 * NullPointerException, which the caller reports as a failed delete. Kind 1 is the language menu
 * of the consent layer's header (target): a picked item's id is its index in the offered languages.
 */
public final class a_2 implements Realm.Transaction, PopupMenu.OnMenuItemClickListener, Consumer {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void execute(Realm realm) {
        switch (this.kind) {
            case 21:
                PlayListGroupEntry playlist = (PlayListGroupEntry) this.target;
                if (playlist.getTrackEntryList() != null) {
                    playlist.getTrackEntryList().deleteAllFromRealm();
                }
                playlist.deleteFromRealm();
                break;
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (this.kind) {
            case 1:
                UCSecondLayerHeader.ViewModel model = ((UCSecondLayerHeader) this.target).n;
                UCSecondLayerHeader.Language language = model.getLanguage();
                model.onLanguageSelected(language.a.get(item.getItemId()).a);
                return true;
            default:
                return false;
        }
    }

    /**
     * Results of the playlist screens' loads, delivered on the main thread. Kind 17: the sorted
     * media-storage tracks for the SearchPresenter in target (the search may run again). Kind 18:
     * the archive tracks re-sorted by date for the PickTracksArchiveAppController in target, put in
     * place of its list. Kind 19: the archive tracks of a first load for the DisposablePresenter in
     * target (closes the wait dialog its view showed). Kind 23: the stored playlists for the
     * PlaylistPresenter in target. Kind 25: the sorted cloud accounts for the CloudProviderPresenter
     * in target; its loadingStarted stays set, so the accounts are loaded once per presenter.
     * Kind 24 with a StorageMigrator in target: the storage migration ended well, so its service
     * leaves the foreground and stops, as it does after an error (MigrationErrorHandler). Kind 24
     * with a PlaylistsCatalogViewController in target: the premium check of the playlist catalog
     * (false loads the catalog's MREC ad). Kind 22 (the player's configuration changes) is not
     * written yet and does nothing.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final void accept(Object value) {
        switch (this.kind) {
            case 17: {
                SearchPresenter presenter = (SearchPresenter) this.target;
                presenter.searching = false;
                if (presenter.getView() != null) {
                    presenter.getView().showTracks((List<FileItemState>) value);
                }
                break;
            }
            case 18: {
                PickTracksArchiveAppController controller = (PickTracksArchiveAppController) this.target;
                controller.tracks.clear();
                controller.tracks.addAll((List<FileItemState>) value);
                controller.adapter.notifyDataSetChanged();
                break;
            }
            case 19: {
                DisposablePresenter presenter = (DisposablePresenter) this.target;
                presenter.busy = false;
                if (presenter.getView() != null) {
                    presenter.getView().closeDialogs();
                    presenter.getView().showTracks((List<FileItemState>) value);
                }
                break;
            }
            case 23: {
                PlaylistPresenter presenter = (PlaylistPresenter) this.target;
                presenter.loading = false;
                PlaylistsView view = presenter.getView();
                if (view != null) {
                    view.closeDialogs();
                    view.showPlaylists((List<PlayListGroupEntry>) value);
                }
                break;
            }
            case 24: {
                if (this.target instanceof app.storage.StorageMigrator && ((app.storage.StorageMigrator) this.target).host != null) {
                    ((it.ixnenex.tdownloader.services.MigrationStorageService) ((app.storage.StorageMigrator) this.target).host).stopMigration();
                } else if (this.target instanceof PlaylistsCatalogViewController && !((Boolean) value).booleanValue()) {
                    // Not premium: the catalog's adapter gets its MREC (300x250 dp) and loads it; the
                    // adapter, told of the load, shows it in the first playlist row.
                    PlaylistsCatalogViewController catalog = (PlaylistsCatalogViewController) this.target;
                    PlaylistCatalogAdapter adapter = catalog.playlistAdapter;
                    if (adapter != null && adapter.adView == null && catalog.activity != null) {
                        adapter.adView = new MaxAdView(catalog.activity.getString(R.string.mopub_ad_unit_id_mrect), MaxAdFormat.MREC, catalog.activity);
                        adapter.adView.setLayoutParams(new ViewGroup.LayoutParams((int) AppUtils.dpToPx(300.0F, catalog.activity), (int) AppUtils.dpToPx(250.0F, catalog.activity)));
                        adapter.adView.setListener(adapter);
                        adapter.adView.loadAd();
                    }
                }
                break;
            }
            case 25: {
                CloudListView view = ((CloudProviderPresenter) this.target).getView();
                if (view != null) {
                    view.closeDialogs();
                    view.showItems((List<CloudAccount>) value);
                }
                break;
            }
        }
    }
}
