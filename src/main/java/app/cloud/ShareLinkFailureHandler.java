package app.cloud;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.cloudmanagercore.model.dropbox.RequestGetSharedLinkModel;
import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Fallback when creating a shared link fails, typically because the item already has one: the
 * existing links of the item are listed and the first one is mapped by DropboxMapper (kind 2).
 */
public final class ShareLinkFailureHandler implements Function<Throwable, Single> {
    public final DropBoxCloudService service;
    public final CloudServiceObject item;

    public ShareLinkFailureHandler(DropBoxCloudService service, CloudServiceObject item) {
        this.service = service;
        this.item = item;
    }

    @Override
    public final Single apply(Throwable throwable) {
        RequestGetSharedLinkModel request = new RequestGetSharedLinkModel();
        request.setPath(this.item.getPath());
        return this.service.client.getSharedLinkElement(request).map(new DropboxMapper(this, 2));
    }
}
