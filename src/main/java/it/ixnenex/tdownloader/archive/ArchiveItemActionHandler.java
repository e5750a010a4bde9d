/*
 * Reacts to a choice from the gallery's bottom sheet for the image at the controller's current
 * position. A delete choice first builds a confirmation dialog, and only its positive click calls
 * the presenter. A share choice goes to the presenter for cloud images and to the system chooser
 * for local ones.
 */
package it.ixnenex.tdownloader.archive;

import android.content.Intent;

import app.ads4.ClickListener;
import it.appideas.totaldownloader.R;
import it.ixnenex.LocalFileContentProvider;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.ImageSourceModel;
import it.ixnenex.tdownloader.view.widget.BottomSheetsMenu;
import it.ixnenex.tdownloader.view.widget.BottomSheetsMenuItem;

/**
 * The gallery's bottom-sheet menu for the image shown: 21 deletes it after a confirmation (as the
 * archive list does), 22 shares it: a cloud image by its share link, a local one as an image
 * stream, the same intent the archive list sends for one file.
 */
public final class ArchiveItemActionHandler implements BottomSheetsMenu.BottomSheetsMenuInteractionListener {
    public final GalleryImagesViewController controller;

    public ArchiveItemActionHandler(GalleryImagesViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemMenuSelected(BottomSheetsMenuItem item) {
        final GalleryImagesViewController c = controller;
        // The image is captured when the menu item is chosen, so the dialog's later click deletes
        // that image even if the gallery has moved to another one.
        final ImageSourceModel current = c.images.get(c.position);
        final ArchiveFilesPresenter presenter = (ArchiveFilesPresenter) c.presenter;
        switch (item.getIdItem()) {
            case 21: {
                // In sourceMode 2 the model is a CloudServiceObject, otherwise a
                // FileMetadataArchive. A model of the other type throws ClassCastException.
                String name = c.sourceMode == 2
                        ? ((it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject) current.getModel()).getName()
                        : ((FileMetadataArchive) current.getModel()).getNameFile();
                // For a file named "cat.jpg" this gives the confirm_deletion text, then " cat.jpg
                // ?".
                String content = c.hostActivity.getResources().getString(R.string.confirm_deletion) + " " + name + " ?";
                c.showNegativeDialog(c.hostActivity, R.string.delete_item_menu, content, new ClickListener() {
                    @Override
                    public void onClick() {
                        // deleteImage returns at once while the presenter's busy flag is set, so a
                        // second confirmation during a running operation does nothing.
                        presenter.deleteImage(c.sourceMode, current);
                    }
                }, R.color.archive_primary, R.string.delete);
                break;
            }
            case 22: {
                if (c.sourceMode == 2) {
                    presenter.shareCloudImage(current);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, LocalFileContentProvider.archiveUri((FileMetadataArchive) current.getModel()));
                    intent.setType("image/*");
                    c.startActivity(Intent.createChooser(intent, c.hostActivity.getResources().getText(R.string.send_to)));
                }
                break;
            }
            // Any other menu id is ignored.
            default:
                break;
        }
    }
}
