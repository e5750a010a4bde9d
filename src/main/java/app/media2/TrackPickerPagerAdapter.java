/*
 * Supplies the two pages of a track picker, each hosted in its own Conductor router: page 0 is an
 * archive picker and page 1 a media-storage picker. When a page's router is empty, the picker
 * controller is created and set as root under a tag. When the router already has a root, the
 * existing controller is found by that tag. Either way the controller is stored on the hosting
 * PickLocalTracksController, its adapter receives the host's importedPaths set and is redrawn, and
 * page changes are published through indexSubject.
 */
package app.media2;

import android.view.ViewGroup;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.viewpager.RouterPagerAdapter;

import playlist.adapters.PlayListChooseAdapter;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.playlists.PickLocalTracksController;
import it.ixnenex.tdownloader.playlists.PickTracksArchiveAppController;
import it.ixnenex.tdownloader.playlists.PickTracksMediaStorageViewController;

import java.util.HashSet;

public final class TrackPickerPagerAdapter extends RouterPagerAdapter {

  public final PickLocalTracksController controller;

  /**
   * controller receives the child references and index updates, while host is passed to
   * RouterPagerAdapter as the owning controller.
   */
  public TrackPickerPagerAdapter(PickLocalTracksController controller,
                                 PickLocalTracksController host) {
    super(host);
    this.controller = controller;
  }

  @Override
  public final void configureRouter(Router router, int position) {
    PickLocalTracksController controller = this.controller;
    if (!router.hasRootController()) {
      if (position == 0) {
        controller.archiveController = new PickTracksArchiveAppController();
        router.setRoot(
            RouterTransaction.with(controller.archiveController)
                .tag("pich_archive"));
        PickTracksArchiveAppController archiveController = controller.archiveController;
        HashSet<String> a = controller.importedPaths;
        PlayListChooseAdapter pca = archiveController.adapter;
        // The adapter receives the same HashSet instance, not a copy, so changes to importedPaths
        // are seen by both.
        pca.selectedPaths = a;
        pca.notifyDataSetChanged();
      } else {
        controller.mediaStorageController = new PickTracksMediaStorageViewController();
        router.setRoot(
            RouterTransaction.with(controller.mediaStorageController)
                .tag("pich_media_storage"));
        HashSet<String> md = controller.importedPaths;
        PickTracksMediaStorageViewController msc = controller.mediaStorageController;
        PlayListChooseAdapter pca = msc.adapter;
        pca.selectedPaths = md;
        pca.notifyDataSetChanged();
      }
    } else {
      if (position == 0) {
        // These tags must match the ones given at setRoot; otherwise the lookup returns null and
        // the adapter access below fails.
        Controller r = router.getControllerWithTag("pich_archive");
        controller.archiveController = (PickTracksArchiveAppController) r;
        HashSet<String> md = controller.importedPaths;
        PlayListChooseAdapter pca =
            controller.archiveController.adapter;
        pca.selectedPaths = md;
        pca.notifyDataSetChanged();
      } else {
        controller.mediaStorageController =
            (PickTracksMediaStorageViewController) router
                .getControllerWithTag("pich_media_storage");
        HashSet<String> hashSetImportedPaths = controller.importedPaths;
        PickTracksMediaStorageViewController msc = controller.mediaStorageController;
        PlayListChooseAdapter pca = msc.adapter;
        pca.selectedPaths = hashSetImportedPaths;
        pca.notifyDataSetChanged();
      }
    }
  }

  @Override
  public final int getCount() {
    return 2;
  }

  @Override
  public final CharSequence getPageTitle(int position) {
    Controller controller = this.controller;
    // Position 0 is titled with archive_app, position 1 with archive_device, and any other
    // position with an empty string.
    return (CharSequence) (position != 0
        ? position != 1 ?
        "" :
        controller.getActivity().getString(R.string.archive_device)
        : controller.getActivity().getString(R.string.archive_app));
  }

  @Override
  public final void setPrimaryItem(ViewGroup container, int position, Object object) {
    super.setPrimaryItem(container, position, object);
    // Each time the visible page is set, its position is emitted to indexSubject, so the same
    // position can be emitted more than once.
    this.controller.indexSubject.onNext(position);
  }
}
