/*
 * ViewPager adapter for an image gallery. Each page is a Conductor Router whose root is an
 * ImageSingleInGalleryViewController, built from the image at that position in the owning
 * GalleryImagesViewController's images list. The adapter reads images, sourceMode, ownerModel and
 * removedIndex from that controller, and writes its position and toolbar title, so the page count
 * follows the list directly. Routers are recorded by position when they are instantiated, which
 * lets getItemPosition recognise the router of a removed image.
 */
package it.ixnenex.tdownloader.archive;

import android.view.ViewGroup;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.viewpager.RouterPagerAdapter;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.ImageSourceModel;

import java.util.HashMap;

import cloud.AbstractCloudService;

public final class GalleryImagesPagerAdapter extends RouterPagerAdapter {
    /**
     * Maps position to router. Entries are added in instantiateItem and removed in getItemPosition
     * for the removed page.
     */
    public final HashMap<Integer, Router> routers;
    public final GalleryImagesViewController controller;

    public GalleryImagesPagerAdapter(final GalleryImagesViewController controller, final Controller controller2) {
        super(controller2);
        this.routers = new HashMap<Integer, Router>();
        this.controller = controller;
    }

    @Override
    public final void configureRouter(final Router router, final int n) {
        // A router that already has a root keeps it; a new page controller is built only for an
        // empty router.
        if (!router.hasRootController()) {
            final ImageSourceModel imageSourceModel = this.controller.images.get(n);
            final AbstractCloudService abstractCloudService = this.controller.ownerModel;
            final int sourceMode = this.controller.sourceMode;
            final ImageSingleInGalleryViewController imageController = new ImageSingleInGalleryViewController(0);
            // The page gets the gallery as its target controller, along with its image, the owning
            // cloud service, its index and the gallery's sourceMode.
            imageController.setTargetController(this.controller);
            imageController.imageSourceModel = imageSourceModel;
            imageController.sourceModel = abstractCloudService;
            imageController.position = n;
            imageController.mode = sourceMode;
            router.setRoot(RouterTransaction.with(imageController));
        }
    }

    @Override
    public final void destroyItem(final ViewGroup viewGroup, final int n, final Object o) {
        final Router router = (Router)o;
        super.destroyItem(viewGroup, n, o);
    }

    @Override
    public final int getCount() {
        return this.controller.images.size();
    }

    @Override
    public final int getItemPosition(final Object obj) {
        // removedIndex marks the page just taken out of images. If the router matches, -2
        // (PagerAdapter.POSITION_NONE) tells the pager to drop it, and resetting the index to -1
        // makes the match happen only once.
        final Router router = this.routers.get(this.controller.removedIndex);
        if (router != null && router.equals(obj)) {
            this.routers.remove(this.controller.removedIndex);
            this.controller.removedIndex = -1;
            return -2;
        }
        return super.getItemPosition(obj);
    }

    @Override
    public final CharSequence getPageTitle(final int position) {
        if (this.controller.sourceMode == 2) {
            ((CloudImageSource)this.controller.images.get(position).getModel()).getModel().getName();
        }
        else {
            ((FileMetadataArchive)this.controller.images.get(position).getModel()).getNameFile();
        }
        return "";
    }

    @Override
    public final Object instantiateItem(final ViewGroup viewGroup, final int n) {
        final Router router = (Router)super.instantiateItem(viewGroup, n);
        this.routers.put(n, router);
        return router;
    }

    @Override
    public final void setPrimaryItem(final ViewGroup viewGroup, final int n, final Object o) {
        super.setPrimaryItem(viewGroup, n, o);
        // Keeps the gallery's position in step with the page being shown, then sets the toolbar
        // title from that image.
        this.controller.position = n;
        // With no images left, the toolbar title is not changed.
        if (this.controller.images.size() > 0) {
            final ImageSourceModel imageSourceModel = this.controller.images.get(n);
            // In mode 2 the models are cloud objects and their name is used; in other modes they
            // are FileMetadataArchive records and nameFile is used.
            if (this.controller.sourceMode == 2) {
                this.controller.toolbar.setTitle(((CloudServiceObject)imageSourceModel.getModel()).getName());
            }
            else {
                this.controller.toolbar.setTitle(((FileMetadataArchive)imageSourceModel.getModel()).getNameFile());
            }
        }
    }
}
