/*
 * A single mapping class whose behaviour is chosen by mode. Mode 1 converts a Dropbox folder
 * listing into a CloudServiceListInFolderModel. Mode 0 passes one Entry to
 * DropBoxCloudService.toCloudObject. Any other mode builds a CloudServiceObject from the first
 * link of a shared-link response. owner must be a DropBoxCloudService for modes 0 and 1 and a
 * ShareLinkFailureHandler otherwise, or the cast fails with ClassCastException.
 */
package app.cloud;

import cloud.CloudEndpoints;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceListInFolderModel;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.cloudmanagercore.model.dropbox.Entry;
import it.ixnenex.cloudmanagercore.model.dropbox.ListInFolderResponseModel;
import it.ixnenex.cloudmanagercore.model.dropbox.ListSharedLinkResponseModel;

import java.util.ArrayList;

import app.consent.ErrorLogger;
import io.reactivex.functions.Function;

public final class DropboxMapper implements Function {
    public final int mode;
    public final Object owner;

    public DropboxMapper(Object owner, int n) {
        this.mode = n;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object object) {
        switch (this.mode) {
            default: {
                ListSharedLinkResponseModel listSharedLinkResponseModel = (ListSharedLinkResponseModel)object;
                ((ShareLinkFailureHandler)this.owner).service.getClass();
                // Only the first link is used. An empty link list makes get(0) throw
                // IndexOutOfBoundsException.
                Entry entry = (Entry)listSharedLinkResponseModel.getLinks().get(0);
                CloudServiceObject cloudServiceObject = new CloudServiceObject();
                cloudServiceObject.setType(ErrorLogger.parseType(entry.getTag()));
                cloudServiceObject.setId(entry.getId());
                cloudServiceObject.setModifiedAt(entry.getServerModified());
                cloudServiceObject.setName(entry.getName());
                cloudServiceObject.setPath(entry.getPathDisplay());
                cloudServiceObject.setSize(entry.getSize());
                cloudServiceObject.setUrlWebFile(entry.getUrl());
                // The thumbnail URL puts the lower-case path into a JSON arg parameter and asks
                // for a w640h480 image.
                cloudServiceObject.setUrlThumbFile(CloudEndpoints.dropboxContent() + "files/get_thumbnail?arg={\"path\":\"" + entry.getPathLower() + "\",\"size\":\"w640h480\"}");
                // For a shared link, the link URL serves as both the web URL and the stream URL.
                cloudServiceObject.setUrlShowOrStream(entry.getUrl());
                // The mime type is the text after the last dot. For "report.pdf", lastIndexOf
                // gives 6 and substring(7) gives "pdf". For "a.tar.gz" the result is "gz". A name
                // with no dot leaves the mime type unset.
                int n = entry.getName().lastIndexOf(".");
                if (n != -1) {
                    String name = entry.getName();
                    n++;
                    cloudServiceObject.setMimeType(name.substring(n));
                }
                return cloudServiceObject;
            }
            case 1: {
                ListInFolderResponseModel listInFolderResponseModel = (ListInFolderResponseModel)object;
                ((DropBoxCloudService)this.owner).getClass();
                CloudServiceListInFolderModel cloudServiceListInFolderModel = new CloudServiceListInFolderModel();
                // The hasMore flag and cursor are copied so the caller can ask Dropbox for the
                // next page.
                cloudServiceListInFolderModel.setHasMore(listInFolderResponseModel.isHasMore());
                cloudServiceListInFolderModel.setDataForContinue(listInFolderResponseModel.getCursor());
                ArrayList<CloudServiceObject> list = new ArrayList<>();
                for (Entry entry : listInFolderResponseModel.getEntries()) {
                    CloudServiceObject cloudServiceObject = new CloudServiceObject();
                    cloudServiceObject.setType(ErrorLogger.parseType(entry.getTag()));
                    cloudServiceObject.setId(entry.getId());
                    cloudServiceObject.setModifiedAt(entry.getServerModified());
                    cloudServiceObject.setName(entry.getName());
                    cloudServiceObject.setPath(entry.getPathDisplay());
                    cloudServiceObject.setSize(entry.getSize());
                    // Each entry gets the same generic download endpoint, which does not name the
                    // file itself.
                    cloudServiceObject.setUrlShowOrStream(CloudEndpoints.dropboxContent() + "files/download");
                    // The web URL is built from the lower-case path with dl=1 appended.
                    cloudServiceObject.setUrlWebFile("https://www.dropbox.com/home" + entry.getPathLower() + "?dl=1");
                    cloudServiceObject.setUrlThumbFile(CloudEndpoints.dropboxContent() + "files/get_thumbnail?arg={\"path\":\"" + entry.getPathLower() + "\",\"size\":\"w640h480\"}");
                    list.add(cloudServiceObject);
                    // the extension after the last dot is used as mime type
                    int n = entry.getName().lastIndexOf(".");
                    if (n != -1) {
                        String name = entry.getName();
                        n++;
                        cloudServiceObject.setMimeType(name.substring(n));
                    }
                }
                cloudServiceListInFolderModel.setCloudObjects(list);
                return cloudServiceListInFolderModel;
            }
            // Case 0 has no body and leaves the switch, so it reaches the single-entry conversion
            // below.
            case 0: 
        }
        return DropBoxCloudService.toCloudObject((DropBoxCloudService)this.owner, (Entry)object);
    }
}
