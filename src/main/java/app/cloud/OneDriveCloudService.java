/*
 * Implements the cloud-service operations against the OneDrive REST API. The constructor builds
 * one Retrofit client over the base class's HTTP client. Each operation fills a request body,
 * calls one endpoint and maps the reply into the shared CloudServiceObject or list models, using a
 * mapper function or the static converters here. Listing pages carry a continuation token, and
 * PagedListMapper keeps requesting pages while hasMore is set. Uploads run startUploadSession
 * first, then one uploadChunk call per Content-Range slice.
 */
package app.cloud;

import cloud.CloudEndpoints;

import it.ixnenex.cloudmanagercore.OneDriveRestClientInterface;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceListInFolderModel;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.cloudmanagercore.model.onedrive.ListInFolderResponseModel;
import it.ixnenex.cloudmanagercore.model.onedrive.OneDriveCloudItem;
import it.ixnenex.cloudmanagercore.model.onedrive.ParentReference;
import it.ixnenex.cloudmanagercore.model.onedrive.RequestCopyItemModel;
import it.ixnenex.cloudmanagercore.model.onedrive.RequestCreateFolderItemModel;
import it.ixnenex.cloudmanagercore.model.onedrive.RequestCreateShareLinkModel;
import it.ixnenex.cloudmanagercore.model.onedrive.RequestMoveItemModel;
import it.ixnenex.cloudmanagercore.model.onedrive.RequestRenameItemModel;
import it.ixnenex.cloudmanagercore.model.onedrive.UploadSessionInfo;
import it.ixnenex.cloudmanagercore.model.onedrive.UploadSessionStartSettingsItem;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import io.reactivex.functions.Consumer;
import app.consent.ErrorLogger;
import rx.source.CloudServiceConfig;
import cloud.AbstractCloudService;
import cloudapi.CloudSession;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.util.ExceptionHelper;

public final class OneDriveCloudService extends AbstractCloudService {

    /**
     * Parent path that resolvePath lists when it has no current parent object.
     */
    private static final String DRIVE_ROOT_PATH = "drive/root";
    /**
     * Path given to items that have no parent reference; filtered search compares parent paths
     * against it to find root items, and searchInFolder treats an id equal to it as the root.
     */
    private static final String ROOT_FILTER_MARKER = "/drive/root:";
    /**
     * The %s is filled with an item id: id "X1" gives the API base followed by
     * "drive/items/X1/thumbnails/0/medium/content".
     */
    private static final String THUMB_URL_TEMPLATE = CloudEndpoints.oneDriveApi() + "drive/items/%s/thumbnails/0/medium/content";

    /**
     * Created once in the constructor and used by every method here that calls the API.
     */
    public final OneDriveRestClientInterface restClient;

    public OneDriveCloudService(CloudServiceConfig config) {
        super(config);

        RxJava2CallAdapterFactory rxAdapter = RxJava2CallAdapterFactory.create();

        // Retrofit rejects a base URL that does not end in "/", so the trailing slash must stay.
        // Every request goes through the base class's httpClient.
        restClient = new Retrofit.Builder().baseUrl(CloudEndpoints.oneDriveApi()).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(rxAdapter).client(httpClient).build()
                                           .create(OneDriveRestClientInterface.class);
    }

    /**
     * Converts a single OneDrive item, used for moveItem's reply. Unlike the page converters, it
     * accepts a missing parent reference and then uses ROOT_FILTER_MARKER as the path; it sets no
     * thumbnail URL.
     */
    public static CloudServiceObject toCloudObject(OneDriveCloudService service, OneDriveCloudItem oneDriveFile) {
        CloudServiceObject edrive = new CloudServiceObject();
        edrive.setModifiedAt(oneDriveFile.getLastModifiedDateTime());
        edrive.setCreatedAt(oneDriveFile.getCreatedDateTime());
        edrive.setName(oneDriveFile.getName());
        edrive.setId(oneDriveFile.getId());
        edrive.setSize(oneDriveFile.getSize());
        if (oneDriveFile.getParentReference() != null) {
            edrive.setPath(oneDriveFile.getParentReference().getPath().substring(1).concat("/" + oneDriveFile.getName()) + ":");
        } else {
            edrive.setPath(ROOT_FILTER_MARKER);
        }
        edrive.setUrlWebFile(oneDriveFile.getWebUrl());
        edrive.setUrlShowOrStream(oneDriveFile.getContentDownloadUrl());
        // A folder facet takes priority over the package type, which takes priority over the file
        // MIME type; with none of them, an empty string is resolved.
        edrive.setType(ErrorLogger.resolveType(oneDriveFile.getFolder() != null ? "folder_one_drive" : oneDriveFile.getaPackage() != null ? oneDriveFile.getaPackage().getType() : oneDriveFile.getFile() != null ? oneDriveFile.getFile().getMimeType() : ""));
        if (oneDriveFile.getFile() != null) {
            edrive.setMimeType(oneDriveFile.getFile().getMimeType());
        }
        return edrive;
    }

    /**
     * Converts one listing page the same way as ListingMapper's listing mode, but keeps every
     * item, images or not, and builds each thumbnail URL from THUMB_URL_TEMPLATE.
     */
    public static CloudServiceListInFolderModel toListModel(OneDriveCloudService service, ListInFolderResponseModel edriveList) {
        CloudServiceListInFolderModel result = new CloudServiceListInFolderModel();
        // hasMore depends only on whether a token is present; dataForContinue is filled only when
        // the token contains "skiptoken".
        if (edriveList.getNextPageToken() != null) {
            result.setHasMore(true);
            int idx = edriveList.getNextPageToken().indexOf("skiptoken");
            if (idx != -1) {
                // Example: a token ending in "$skiptoken=P2" gives "P2".
                result.setDataForContinue(edriveList.getNextPageToken().substring(idx).split("=")[1]);
            }
        }

        for (OneDriveCloudItem remote : edriveList.getFiles()) {
            CloudServiceObject cloudObject = new CloudServiceObject();
            cloudObject.setModifiedAt(remote.getLastModifiedDateTime());
            cloudObject.setCreatedAt(remote.getCreatedDateTime());
            cloudObject.setName(remote.getName());
            cloudObject.setId(remote.getId());
            cloudObject.setSize(remote.getSize());
            cloudObject.setPath(remote.getParentReference().getPath().substring(1).concat("/" + remote.getName()) + ":");
            cloudObject.setUrlWebFile(remote.getWebUrl());
            cloudObject.setUrlThumbFile(String.format(THUMB_URL_TEMPLATE, cloudObject.getId()));
            if (remote.getFile() != null) {
                cloudObject.setMimeType(remote.getFile().getMimeType());
            }
            cloudObject.setUrlShowOrStream(remote.getContentDownloadUrl());
            cloudObject.setType(ErrorLogger.resolveType(remote.getFolder() != null ? "folder_one_drive" : remote.getaPackage() != null ? remote.getaPackage().getType() : remote.getFile() != null ? remote.getFile().getMimeType() : ""));
            result.getCloudObjects().add(cloudObject);
        }
        return result;
    }

    /**
     * Builds a search-result page: the same conversion as toListModel plus the parent id and path,
     * then items are kept by one of three rules chosen by parent and all. The continuation fields
     * describe the whole response page, however many items are dropped.
     */
    public static CloudServiceListInFolderModel toFilteredListModel(OneDriveCloudService service, ListInFolderResponseModel edriveList, CloudServiceObject parent, String textToSearch, boolean all) {
        CloudServiceListInFolderModel result = new CloudServiceListInFolderModel();
        if (edriveList.getNextPageToken() != null) {
            result.setHasMore(true);
            int idx = edriveList.getNextPageToken().indexOf("skiptoken");
            if (idx != -1) {
                result.setDataForContinue(edriveList.getNextPageToken().substring(idx).split("=")[1]);
            }
        }

        for (OneDriveCloudItem remote : edriveList.getFiles()) {
            CloudServiceObject cloudObject = new CloudServiceObject();
            cloudObject.setModifiedAt(remote.getLastModifiedDateTime());
            cloudObject.setCreatedAt(remote.getCreatedDateTime());
            cloudObject.setName(remote.getName());
            cloudObject.setId(remote.getId());
            cloudObject.setSize(remote.getSize());
            cloudObject.setPath(remote.getParentReference().getPath().substring(1).concat("/" + remote.getName()) + ":");
            cloudObject.setUrlWebFile(remote.getWebUrl());
            cloudObject.setIdParentFolder(remote.getParentReference().getId());
            cloudObject.setPathParentFolder(remote.getParentReference().getPath());
            cloudObject.setUrlThumbFile(String.format(THUMB_URL_TEMPLATE, cloudObject.getId()));
            if (remote.getFile() != null) {
                cloudObject.setMimeType(remote.getFile().getMimeType());
            }
            cloudObject.setUrlShowOrStream(remote.getContentDownloadUrl());
            cloudObject.setType(ErrorLogger.resolveType(remote.getFolder() != null ? "folder_one_drive" : remote.getaPackage() != null ? remote.getaPackage().getType() : remote.getFile() != null ? remote.getFile().getMimeType() : ""));

            // With a parent, keeps only direct children of that folder (ids compared ignoring
            // case) whose names contain the search text, also ignoring case.
            if (parent != null) {

                if (remote.getParentReference().getId().equalsIgnoreCase(parent.getId())) {
                    // textToSearch must be non-null on this branch and on the root branch; an
                    // empty text matches every name.
                    if (remote.getName().toLowerCase().contains(textToSearch.toLowerCase())) {
                        result.getCloudObjects().add(cloudObject);
                    }
                }
            } else {
                // With no parent and all set, every item is kept and the search text is not used.
                if (all) {
                    result.getCloudObjects().add(cloudObject);
                } else {
                    // With no parent and all unset, keeps only items whose parent path is exactly
                    // "/drive/root:" (ignoring case) and whose names contain the text.
                    if (remote.getParentReference().getPath().equalsIgnoreCase(ROOT_FILTER_MARKER)) {
                        if (remote.getName().toLowerCase().contains(textToSearch.toLowerCase())) {
                            result.getCloudObjects().add(cloudObject);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Copies into the destination folder by id, or into the root by path when the destination is
     * null; the copy keeps the source name.
     */
    @Override
    public Single<CloudServiceObject> copyItem(CloudServiceObject destinationObject, CloudServiceObject objectToCopy) {
        String newName = objectToCopy.getName();
        RequestCopyItemModel body = new RequestCopyItemModel();
        ParentReference parentRef = new ParentReference();
        if (destinationObject != null) {
            parentRef.setId(destinationObject.getId());
        } else {
            parentRef.setPath("/drive/root");
        }
        body.setParentReference(parentRef);
        body.setName(newName);

        // The copy response is not mapped; the source object is emitted to signal success.
        return restClient.copyItem(objectToCopy.getId(), body).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return objectToCopy;
            }
        });
    }

    @Override
    public Single getSpaceInfo() {
        return restClient.getInfoSpaceAllocatedCloudService().map(new ListingMapper(this, 0));
    }

    @Override
    public CloudSession getSettings() {
        return context;
    }

    @Override
    public Single getUserInfo() {
        return restClient.getInfoUserCloudService().map(new OneDriveMapper(this, 0));
    }

    /**
     * The service renames the new folder if the name collides; a null parent, or one with no id,
     * puts the folder under "root".
     */
    @Override
    public Single createFolder(CloudServiceObject parent, String folderName) {
        RequestCreateFolderItemModel requestBody = new RequestCreateFolderItemModel();
        requestBody.setName(folderName);
        requestBody.setConflict("rename");
        String parentId = parent != null && parent.getId() != null ? parent.getId() : "root";

        return restClient.createFolder(parentId, requestBody).map(new OneDriveMapper(this, 1));
    }

    /**
     * Requests an anonymous view-only link; the mapper writes the link's web URL into the given
     * object and emits that same object.
     */
    @Override
    public Single createShareLink(CloudServiceObject object) {
        RequestCreateShareLinkModel body = new RequestCreateShareLinkModel();
        body.setScope("anonymous");
        body.setType("view");
        String id = object.getId();

        return restClient.createShareLink(id, body).map(new SharedLinkMapper(object));
    }

    @Override
    public Single deleteItem(CloudServiceObject cloudObject) {
        String id = cloudObject.getId();
        return restClient.deleteItem(id).map(new ServiceObjectMapper(cloudObject, 1));
    }

    /**
     * Fetches one page of up to 100 entries starting at cursor, which is a previous page's
     * continuation value, then drops non-image names through ListingMapper.
     */
    @Override
    public Single listFolder(String externalPath, String cursor) {
        return restClient.getListInFolder(externalPath, 100, cursor).map(new ListingMapper(this, 1));
    }

    /** Emits the given page and, while more pages exist, the following ones of the same folder. */
    public final class PagedListMapper implements Function {
        public final String path;

        public PagedListMapper(String path) {
            this.path = path;
        }

        /**
         * Recursion stops at the first page with hasMore false. concatWith keeps pages in server
         * order, because the next page's request is only subscribed after the current page has
         * been emitted.
         */
        @Override
        public Object apply(Object o) throws Exception {
            CloudServiceListInFolderModel response = (CloudServiceListInFolderModel) o;
            Observable items = Observable.just(response);
            if (response.isHasMore()) {
                Observable moreItems = OneDriveCloudService.this.listFolderPage(100, path, response.getDataForContinue())
                                                             .toObservable().concatMap(this);
                items = items.concatWith(moreItems);
            }
            return items;
        }
    }

    /**
     * Requests one page with the caller's page size and continuation key; the reply is mapped by a
     * NameFilter built with this service.
     */
    @Override
    public Single listFolderPage(int maxPerPage, String remoteFolder, String continueKey) {
        return restClient.getListInFolder(remoteFolder, maxPerPage, continueKey).map(new NameFilter(this));
    }

    /**
     * The sort column comes from the field's ordinal: 1 name, 2 size, 3 lastModifiedDateTime. Any
     * other ordinal leaves it empty, so an empty order value is sent and the order is ignored.
     * Order ordinal 0 appends " asc" and 1 appends " desc"; for example, ordinals 2 and 1 give
     * "size desc". Pages hold 50 entries.
     */
    @Override
    public Single listFolderWithOptions(String folderPath, SortField field, SortOrder order, String continueKey) {
        String column = "";
        switch (field.ordinal()) {
            case 1: column = "name"; break;
            case 2: column = "size"; break;
            case 3: column = "lastModifiedDateTime"; break;
        }

        if (!column.equalsIgnoreCase("")) {
            switch (order.ordinal()) {
                case 0: column = column.concat(" asc"); break;
                case 1: column = column.concat(" desc"); break;
            }
        }

        return restClient.getListInFolderOrderBy(folderPath, column, 50, continueKey).map(
                new OneDriveListMapper(this)
               );
    }

    /**
     * The new name gets the old name's extension, from the last dot onward: renaming "trip.jpg" to
     * "beach" sends "beach.jpg", so callers pass the name without an extension. A name with no dot
     * is sent unchanged.
     */
    @Override
    public Single rename(CloudServiceObject object, String name) {
        RequestRenameItemModel body = new RequestRenameItemModel();
        int index = object.getName().lastIndexOf(".");
        if (index != -1) {
            // Keep the original extension
            String extension = object.getName().substring(index, object.getName().length());
            body.setName(name.concat(extension));
        } else {
            body.setName(name);
        }
        return restClient.renameItem(object.getId(), body).map(new OneDriveItemMapper(this, 0));
    }

    @Override
    public Single getMetadata(CloudServiceObject remoteObject) {
        return restClient.getItemMetadata(remoteObject.getId()).map(new OneDriveItemMapper(this, 1));
    }

    /**
     * Moves the item to the destination folder by id, or to the root by path when the destination
     * is null, and emits the moved item as converted by toCloudObject.
     */
    @Override
    public Single<CloudServiceObject> moveItem(CloudServiceObject destinationObject, CloudServiceObject objectToMove) {
        RequestMoveItemModel body = new RequestMoveItemModel();
        ParentReference parentReference = new ParentReference();
        if (destinationObject != null) {
            parentReference.setId(destinationObject.getId());
        } else {
            parentReference.setPath("/drive/root");
        }
        body.setParentReference(parentReference);

        return restClient.moveItem(objectToMove.getId(), body).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                OneDriveCloudItem edrive = (OneDriveCloudItem) o;
                return toCloudObject(OneDriveCloudService.this, edrive);
            }
        });
    }

    /**
     * Sends one slice of an upload session: maxSize is the total file size and bytesSent is this
     * slice's starting offset. A zero total throws before any request is built.
     */
    public Single uploadChunk(long maxSize, long bytesSent, InputStream dataInStream, String uploadUrl, Consumer listener) throws Exception {
        boolean s[] = new boolean[1];
        s[0] = true;
        if (maxSize == 0) {
            throw new Exception("size Request == 0");
        }

        try {
            RangeUploadBody requestBody = new RangeUploadBody(this, bytesSent, maxSize, s, dataInStream, listener);
            // Each request carries at most this many bytes
            long maxToReadBytes = 5000 * 1000;
            String contentRange;
            // The range end is the slice's last byte index, capped by both the end of the file and
            // the slice size. Example: total 12,000,000 and offset 10,000,000 give "bytes
            // 10000000-11999999/12000000"; offset 0 gives "bytes 0-4999999/12000000".
            if (bytesSent > 0) {
                contentRange = "bytes " + bytesSent + "-" + (bytesSent + Math.min(maxSize - bytesSent - 1, maxToReadBytes - 1)) + "/" + maxSize;
            } else {
                contentRange = "bytes " + bytesSent + "-" + (Math.min(maxSize - 1, maxToReadBytes - 1)) + "/" + maxSize;
            }

            Single result = restClient.appendInSessionWithContentRangeUploadFileTask(uploadUrl, contentRange, requestBody);

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are printed, and the result of ExceptionHelper.wrapOrThrow is thrown.
            throw ExceptionHelper.wrapOrThrow(e);
        }
    }

    /**
     * Opens an upload session under the given parent, or under "root" when the parent is null, and
     * lets the service rename the file if the name clashes.
     */
    public Single<Response<UploadSessionInfo>> startUploadSession(CloudServiceObject parentForUpload, String nameCombined) {
        try {
            // Only the last 30 characters of the name are kept
            if (nameCombined.length() > 30) {
                // Example: a 42-character name keeps characters 12 to 41 (0-based), so the start
                // of the name is lost, not the extension.
                String subName = nameCombined.substring(nameCombined.length() - 30, nameCombined.length());
                nameCombined = subName;
            }
            // URLEncoder uses form encoding, so a space becomes "+"; if encoding fails, the trace
            // is printed and the name is sent unencoded.
            nameCombined = URLEncoder.encode(nameCombined, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String parentId = parentForUpload != null ? parentForUpload.getId() : "root";
        UploadSessionStartSettingsItem uploadSessionSettings = new UploadSessionStartSettingsItem();
        uploadSessionSettings.setNameConflictBehavior("rename");
        return restClient.startNewSessionUploadFileTask(parentId, nameCombined , uploadSessionSettings);
    }

    /**
     * A null folder, or one whose id equals ROOT_FILTER_MARKER, is searched from "root". The
     * request asks for at most 1000 results, and ContinuationMapper receives both the folder and
     * the search text.
     */
    @Override
    public Single searchInFolder(CloudServiceObject inI, String textForSearch) {
        String inPathId = inI != null && !inI.getId().equalsIgnoreCase(ROOT_FILTER_MARKER) ? inI.getId() : "root";
        return restClient.searchWithText(inPathId, textForSearch, 1000).map(new ContinuationMapper(this, inI, textForSearch));
    }

    @Override
    public Single searchAll(String textForSearch) {
        return restClient.searchWithText("root", textForSearch, 1000).map(new SearchFallbackMapper(this, textForSearch, 1));
    }

    @Override
    public Single<String> getStreamUrl(CloudServiceObject cloudServiceObject) {
        return Single.create(new DownloadUrlSource(cloudServiceObject));
    }

    /** Walks the path segment by segment, creating every folder that does not exist yet. */
    @Override
    public Observable<FolderEntry> resolvePath(CloudServiceObject rootObject, String relativePath) {
        // concatMap handles the segments strictly in order, and one PathState instance serves all
        // of them: its object starts as rootObject and its prefix starts as null. split drops
        // trailing empty segments but keeps a leading one, so "/a" yields "" and then "a".
        return Observable.fromArray(relativePath.split("/")).concatMap(new PathState() {
            { this.object = rootObject; }
            @Override
            public Object apply(Object o) throws Exception {
                String segment = (String) o;
                // Builds up the walked path: segments "a" then "b" give the prefix "a", then
                // "a/b".
                prefix = prefix == null ? segment : prefix + "/" + segment;
                CloudServiceObject parentObj = object;
                // When the current parent object is null, for example a null rootObject on the
                // first segment, the drive root is listed.
                String parentPath = parentObj != null ? parentObj.getPath() : DRIVE_ROOT_PATH;
                // Lists every page of the parent, flattens the objects and keeps those that
                // NameFilter accepts for the segment. switchIfEmpty subscribes to createFolder
                // only when no page holds a match, so a match on a later page still prevents
                // creation.
                Observable childRequest =
                        restClient.getListInFolder(parentPath, 100, null).map(
                        new OneDriveMapper(OneDriveCloudService.this, 2))
                        .toObservable().concatMap(new PagedListMapper(parentPath))
                        .concatMapIterable(new ObjectsListExtractor())
                        .filter(new NameFilter(segment))
                        .switchIfEmpty(OneDriveCloudService.this.createFolder(parentObj, segment).toObservable())
                        .doOnNext(new ResultCapture(this))
                        .map(new CloudObjectWrapper(this));
                return childRequest;
            }
        });
    }
}
