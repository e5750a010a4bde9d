/*
 * MVP view contract through which an archive presenter moves the screen between loading, dialog,
 * content, empty and error states, and hands it either image models or a single cloud object to
 * display.
 */
package it.ixnenex.tdownloader.archive;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.model.ImageSourceModel;

import java.util.List;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface ArchiveView extends MvpView
{
    void hideLoading();

    void closeDialogs();

    void stopDialogs();

    void showImages(List<ImageSourceModel> list);

    void showImage(ImageSourceModel imageSourceModel);

    void showCloudObject(CloudServiceObject cloudServiceObject);

    void showEmpty();

    void showContent();

    void showError();

    // Loading a cloud object failed (ArchiveCallback).
    void showCloudObjectError();
}
