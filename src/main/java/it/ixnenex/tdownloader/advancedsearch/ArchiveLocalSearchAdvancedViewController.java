/*
 * Shows local archive search results inside the advanced search screen and reacts to taps on them.
 * onCreateView inflates a themed layout, binds the views, wires a thumbnail adapter to the items
 * list and subscribes to the parent AdvancedSearchViewController's pageSelectSubject;
 * onDestroyView disposes that subscription and unbinds. Results arrive through showArchiveList,
 * which replaces the list contents and switches the hint and empty labels. Item taps open an image
 * gallery, start a one-item playlist or hand the file to FileOpenHelper. Menu taps build a bottom
 * sheet on the parent's views, so the parent must be an AdvancedSearchViewController.
 */
package it.ixnenex.tdownloader.advancedsearch;

import android.app.Activity;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import app.archive.adapter.ArchiveFilesAdapter;
import app.archive.adapter.ArchiveFilesThumbAdapter;
import app.archivesearch.ArchiveMenuListener;
import app.archivesearch.ArchiveSearchPresenter;
import app.archivesearch.ArchiveSearchView;
import app.ads4.CastSupportChecker;
import app.callbacks.CallbackDispatcher;
import app.media2.ArchiveFileSource;
import app.media2.ArchiveMediaItem;
import app.media2.ControllerCallback;
import app.media2.Dispatcher2;
import app.media2.MediaItem2;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import app.prefs.AppUtils;
import app.prefs.FileOpenHelper;
import app.prefs.KeyboardUtils;
import ui.toast.ToastHelper;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.archive.ArchiveEntry;
import it.ixnenex.tdownloader.archive.MediaFileItem;
import it.ixnenex.tdownloader.archive.GalleryImagesViewController;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.view.MySlideInUpAnimator;
import it.ixnenex.tdownloader.view.widget.BottomSheetsMenu;
import it.ixnenex.tdownloader.view.widget.BottomSheetsMenuItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class ArchiveLocalSearchAdvancedViewController extends BaseController implements ArchiveFilesAdapter.ArchiveFilesListener, ArchiveSearchView {

  /**
   * Backing list given to the adapter in onCreateView; showArchiveList replaces its contents and
   * onAttach reads its size.
   */
  public final ArrayList<ArchiveEntry> items = new ArrayList<>();
  @BindView(R.id.rv_search_local_files)
  RecyclerView rvSearchLocalFiles;
  @BindView(R.id.hint_search)
  AppCompatTextView hintSearch;
  @BindView(R.id.tv_no_items_search)
  AppCompatTextView tvNoItemsSearch;
  public View rootView;
  public ContextThemeWrapper themeWrapper;
  public ControllerCallback searchConsumer;
  public Disposable searchSubscription;
  public boolean searchActive;
  public String query;
  public ArchiveFilesThumbAdapter adapter;
  public Unbinder unbinder;
  /**
   * Activity captured in onCreateView; the toasts and resource lookups below use it, so they need
   * the view to have been created.
   */
  public Activity activity2;

  @Override
  public void onFolderClick(ArchiveEntry item) {

  }

  @Override
  public void onItemClick(ArchiveEntry item, int position) {

    // When CastSupportChecker accepts the item it is handled in the app, either as an image or as
    // a track; otherwise the else branch passes the file on.
    if (CastSupportChecker.getInstance().canPlayOnCast(item, null)) {

      ArrayList<MediaItem2> mediaItems2 = new ArrayList<>();

      int indexPlay = 0;

      String externalStoragePath;
      // The storage root is kept only when the file lies under it: a path /storage/x/a.jpg with
      // root /storage/x keeps /storage/x, while any other path or a null root gives null. Only the
      // gallery branch uses it.
      if (AppUtils.getExternalStoragePath(activity2) != null && ((FileMetadataArchive) item.getModel()).getPathFile().startsWith(AppUtils.getExternalStoragePath(activity2))) {
        externalStoragePath = AppUtils.getExternalStoragePath(activity2);
      } else {
        externalStoragePath = null;
      }


      if (item.getName() != null && AppUtils.isImageExtension(item.getName())) {


        // The gallery goes onto the parent's router, not this child controller's.
        Router router = getParentController().getRouter();

        GalleryImagesViewController controller2 = new GalleryImagesViewController(null, item, ((FileMetadataArchive) item.getModel()).getPathFolderRelativeToRoot(), 1, externalStoragePath);

        Dispatcher2.pushWithEasing(CallbackDispatcher.withHorizontalEasing(RouterTransaction.with(controller2)), "gallery_images", router);


      } else {


        // Builds a list of at most one entry from the tapped file. Only a non-null extension on a
        // video or audio name adds anything: 'mpv' files become an ArchiveMediaItem and the rest
        // an ArchiveFileSource.
        FileMetadataArchive fileMetadata = ((FileMetadataArchive) item.getModel());
        String playlistTag;

        String extension = fileMetadata.getExtensionFile();

        if (extension != null) {
          // TRACCE DA FILES LOCALI
          if (AppUtils.isVideoExtension(item.getName()) || AppUtils.isAudioExtension(item.getName())) {


            if (extension.equalsIgnoreCase("mpv")) {

              ArchiveMediaItem mediaItem = new ArchiveMediaItem(fileMetadata);

              mediaItems2.add(mediaItem);


            } else {


              ArchiveFileSource fileSource = new ArchiveFileSource(fileMetadata);

              mediaItems2.add(fileSource);

              // The list holds a single entry here, so size() - 1 is 0, the same as the default
              // index.
              if (fileMetadata.getUuidFile().equalsIgnoreCase(((FileMetadataArchive) item.getModel()).getUuidFile())) {
                indexPlay = mediaItems2.size() - 1;
              }


            }


          }
        }


        if (mediaItems2.size() > 0) {


          // Tag example: a first title of 'song' gives 'single_filesong_local'.
          playlistTag = "single_file".concat(mediaItems2.get(0).getTitle()).concat("_").concat("local");

          // getActivity() is null while detached, so the playlist starts only when attached; the
          // cast assumes the host is MainRouterActivity.
          if (getActivity() != null) {
            ((MainRouterActivity) getActivity()).startPlayList(mediaItems2, indexPlay, playlistTag, null, "", "archive_folder", "");
          }


        } else {

          // Reached when the file is neither an image nor a video or audio file with an extension,
          // because the list stayed empty.
          ToastHelper.makeCustomToast(activity2, activity2.getString(R.string.file_not_valid), null, activity2.getResources().getColor(R.color.white),
              activity2.getResources().getColor(R.color.archive_primary_dark), Toast.LENGTH_SHORT, false).show();
        }


      }
    } else {
      // the file cannot be opened inside the app, so it is handed to an external one
      Toast.makeText(getActivity(), "file not open inside app", Toast.LENGTH_SHORT).show();
      FileMetadataArchive fileMetadata = ((FileMetadataArchive) item.getModel());
      FileOpenHelper.openFile(activity2, new File(fileMetadata.getPathFile()), fileMetadata.getMimeTypeFile());


    }
  }

  @Override
  public void onMenuClick(ArchiveEntry item, int position) {
    // Relies on the parent being an AdvancedSearchViewController; its activity, inflater and
    // bottom sheet host the menu, and the keyboard is hidden through its root view first.
    AdvancedSearchViewController parentController = (AdvancedSearchViewController) getParentController();

    // Menu selections go to this listener, built with this controller and the tapped item.
    ArchiveMenuListener listener = new ArchiveMenuListener(this, item);

    KeyboardUtils.hideKeyboard(parentController.rootView);

    BottomSheetsMenu bottomSheetsMenu = new BottomSheetsMenu(parentController.activity, parentController.bottomsheet);

    View viewMenuHeader = parentController.layoutInflater.inflate(R.layout.bottom_sheets_menu__header_layout, null, false);

    TextView textViewHeader = viewMenuHeader.findViewById(R.id.tv_header);

    textViewHeader.setText(item.getPath());

    BottomSheetsMenuItem menuItemTagFile = new BottomSheetsMenuItem(parentController.activity, R.drawable.ic_folder_black_24dp,
        R.string.show_parent_folder, 24, R.color.archive_primary);

    BottomSheetsMenuItem menuItemAddToPlaylist = new BottomSheetsMenuItem(parentController.activity, R.drawable.ic_playlist_add_black_24dp, R.string.add_to_playlist, 25);


    // Show parent folder is always offered.
    bottomSheetsMenu.addMenuItem(menuItemTagFile);

    // Add to playlist is offered only for video or audio names that AppUtils reports as neither
    // FLAC nor QuickTime.
    if (AppUtils.isVideoExtension(item.getName()) || AppUtils.isAudioExtension(item.getName())) {
      if (!AppUtils.isFlac(item.getName()) && !AppUtils.isQuickTime(item.getName())) {
        bottomSheetsMenu.addMenuItem(menuItemAddToPlaylist);
      }
    }

    bottomSheetsMenu.addHeader(viewMenuHeader);

    bottomSheetsMenu.setBottomSheetsMenuListener(listener);

    parentController.bottomsheet.showWithSheetView(bottomSheetsMenu, null);


  }

  @Override
  public void onSearchComplete() {

    // Shows the track_added_in_playlist message; onSearchError shows error_operation the same way.
    // Both use activity2, so onCreateView must have run.
    ToastHelper.makeCustomToast(activity2, activity2.getString(R.string.track_added_in_playlist), null, activity2.getResources().getColor(R.color.white),
        activity2.getResources().getColor(R.color.archive_primary_dark), Toast.LENGTH_SHORT, false).show();
  }

  @Override
  public void onSearchError() {

    ToastHelper.makeCustomToast(activity2, activity2.getString(R.string.error_operation), null, activity2.getResources().getColor(R.color.white),
        activity2.getResources().getColor(R.color.archive_primary_dark), Toast.LENGTH_SHORT, false).show();


  }

  @Override
  public void onSelectionChanged(HashMap selection, int size) {

  }

  @Override
  public void onSelectionModeStarted() {

  }


  @Override
  public void onAttach(@NonNull View view) {
    super.onAttach(view);

    // Keeps the hint hidden when the list already has results, for example when the controller is
    // attached again after an earlier search.
    if (items.size() > 0) {
      hintSearch.setVisibility(View.GONE);
    }
  }

  @Override
  public void showArchiveList(List<MediaFileItem> response) {


    // Removal is notified with the old size before clear(), then insertion with the new size. For
    // example, 5 old and 3 new results notify removal of positions 0 to 4 and insertion of 0 to 2.
    adapter.notifyItemRangeRemoved(0, items.size());
    items.clear();
    items.addAll(response);
    adapter.notifyItemRangeInserted(0, response.size());

    Log.d("ArchiveLocalSearch", "founded: " + response.size());

    // The hint is hidden after any response; the empty label shows only when there are zero
    // results.
    hintSearch.setVisibility(View.GONE);
    if (items.size() == 0) {
      tvNoItemsSearch.setVisibility(View.VISIBLE);
    } else {
      tvNoItemsSearch.setVisibility(View.GONE);
    }


  }

  @Override
  public void onDestroyView(@NonNull View view) {
    super.onDestroyView(view);
    // Disposing ends delivery from the parent's pageSelectSubject to a controller whose views are
    // gone; unbind then clears the bound view fields.
    if (searchSubscription != null) {
      searchSubscription.dispose();
    }
    unbinder.unbind();
  }


  @NonNull
  @Override
  public MvpBasePresenter createPresenter() {
    // Delegates to createPresenterInstance, so each call yields a new ArchiveSearchPresenter.
    return (ArchiveSearchPresenter) createPresenterInstance();
  }

  @Override
  public void setSearching(Boolean isSearching) {

    // isSearching is unboxed, so a null Boolean throws NullPointerException. true shows the
    // track_added_in_playlist toast and false the error_operation toast.
    if (isSearching) {
      ToastHelper.makeCustomToast(activity2, activity2.getString(R.string.track_added_in_playlist), null, activity2.getResources().getColor(R.color.white),
          activity2.getResources().getColor(R.color.archive_primary_dark), Toast.LENGTH_SHORT, false).show();
    } else {
      ToastHelper.makeCustomToast(activity2, activity2.getString(R.string.error_operation), null, activity2.getResources().getColor(R.color.white),
          activity2.getResources().getColor(R.color.archive_primary_dark), Toast.LENGTH_SHORT, false).show();
    }
  }

  @NonNull
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {

    themeWrapper = new ContextThemeWrapper(getActivity(), R.style.Archive_Files_Theme);
    activity2 = getActivity();
    // The inflater is cloned onto the Archive_Files_Theme wrapper, so the inflated views take that
    // theme instead of the host's.
    LayoutInflater layoutInflater = inflater.cloneInContext(themeWrapper);

    rootView = layoutInflater.inflate(R.layout.archive_local_search_controller_view, container, false);

    // Must come before the adapter and RecyclerView setup below, because rvSearchLocalFiles,
    // hintSearch and tvNoItemsSearch are null until bound.
    unbinder = ButterKnife.bind(this, rootView);
    adapter = new ArchiveFilesThumbAdapter(activity2, items, this, false);
    adapter.viewType = 2;

    searchConsumer = new ControllerCallback(this, 13);
    // Kept in searchSubscription so onDestroyView can dispose it; each event from the parent's
    // pageSelectSubject goes to searchConsumer.
    searchSubscription = ((AdvancedSearchViewController) getParentController()).pageSelectSubject.subscribe(searchConsumer);

    rvSearchLocalFiles.setLayoutManager(new LinearLayoutManager(activity2));
    rvSearchLocalFiles.setAdapter(adapter);

    MySlideInUpAnimator animator2 = new MySlideInUpAnimator(new OvershootInterpolator());

    rvSearchLocalFiles.setItemAnimator(animator2);

    // Durations are in milliseconds: 250 for additions and 350 for removals. They animate the
    // notifications sent by showArchiveList.
    rvSearchLocalFiles.getItemAnimator().setAddDuration(250);
    rvSearchLocalFiles.getItemAnimator().setRemoveDuration(350);

    // Index 1 of getCompoundDrawables is the top drawable, so both labels must have one or this
    // throws NullPointerException. mutate() gives this view its own drawable state, so the
    // archive_primary tint does not reach other users of the same drawable.
    DrawableCompat.setTint(DrawableCompat.wrap(hintSearch.getCompoundDrawables()[1].mutate()), activity2.getResources().getColor(R.color.archive_primary));
    DrawableCompat.setTint(DrawableCompat.wrap(tvNoItemsSearch.getCompoundDrawables()[1].mutate()), activity2.getResources().getColor(R.color.archive_primary));


    return rootView;
  }


  @NonNull
  public MvpBasePresenter createPresenterInstance() {
    return new ArchiveSearchPresenter();
  }


}
