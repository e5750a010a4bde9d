/*
 * Adapts the Google Drive REST API to the AbstractCloudService operations: listing, search, copy,
 * move, rename, delete, folder creation, share links, metadata, quota, user info and resumable
 * uploads. The constructor builds a Retrofit client that returns RxJava Singles. Each operation
 * builds a Drive query string or request model, calls that client and maps the response to the
 * common cloud model. A folder's path is itself a Drive query clause, which the listing methods
 * take as their parent filter. The export table filled in the constructor decides, in
 * getDownloadUrl, between export URLs and raw media URLs.
 */
package app.cloud;

import cloud.CloudEndpoints;

import app.consent.ErrorLogger;
import io.reactivex.functions.Consumer;
import it.ixnenex.cloudmanagercore.GoogleDriveRestClientInterface;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceListInFolderModel;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.cloudmanagercore.model.googledrive.GoogleDriveFileItem;
import it.ixnenex.cloudmanagercore.model.googledrive.GoogleDriveFileItemCreateNewObject;
import it.ixnenex.cloudmanagercore.model.googledrive.ListInFolderResponseModel;
import it.ixnenex.cloudmanagercore.model.googledrive.RequestCopyItemModel;
import it.ixnenex.cloudmanagercore.model.googledrive.RequestCreateFolderItemModel;
import it.ixnenex.cloudmanagercore.model.googledrive.RequestCreateShareLinkModel;
import it.ixnenex.cloudmanagercore.model.googledrive.RequestRenameItemModel;
import it.ixnenex.cloudmanagercore.model.googledrive.RequestUpdateItemModel;
import cloud.AbstractCloudService;
import cloudapi.CloudSession;
import rx.source.CloudServiceConfig;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.util.ExceptionHelper;

public final class GoogleDriveCloudService extends AbstractCloudService {

    /**
     * Maps each native Google document mime type to the format its export URL asks for, with
     * strings as keys and values in a raw map. getDownloadUrl treats any key here as exportable,
     * so adding an entry changes the URL of every file of that type.
     */
    public final HashMap exportMimeTypes = new HashMap();
    /**
     * Public because MoveItemFunction calls it directly. Each call returns a Retrofit Single, so
     * no request is sent until the result is subscribed.
     */
    public final GoogleDriveRestClientInterface restClient;

    public GoogleDriveCloudService(final CloudServiceConfig config) {
        super(config);

        // The RxJava2 adapter lets the interface methods return Single, and Gson turns response
        // JSON into the Drive models. The client reuses the httpClient inherited from
        // AbstractCloudService. Retrofit rejects a base URL that does not end in a slash.
        final RxJava2CallAdapterFactory factory = RxJava2CallAdapterFactory.create();
        this.restClient = new Retrofit.Builder()
                .baseUrl(CloudEndpoints.googleDriveApi())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(factory)
                .client(this.httpClient)
                .build().create(GoogleDriveRestClientInterface.class);
        // This must run before any file item is mapped, or getDownloadUrl finds no exportable
        // types.
        this.initExportMap();
    }

    /**
     * The service is passed in because the download URL depends on its export table and context.
     * The path is a query clause naming this item as parent, so passing it back to a listing
     * method lists the item's children: id abc gives 'abc' in parents. Unlike toListInFolderModel,
     * this leaves the parent folder id unset.
     */
    public static CloudServiceObject toCloudObject(final GoogleDriveCloudService googleDriveCloudService, final GoogleDriveFileItem googleDriveFileItem) {
        final CloudServiceObject cloudServiceObject = new CloudServiceObject();
        cloudServiceObject.setModifiedAt(googleDriveFileItem.getModifiedByMeTime());
        cloudServiceObject.setName(googleDriveFileItem.getName());
        cloudServiceObject.setId(googleDriveFileItem.getId());
        cloudServiceObject.setType(ErrorLogger.toCloudType(googleDriveFileItem.getMimeType()));
        cloudServiceObject.setPath("'" + googleDriveFileItem.getId() + "' in parents");
        cloudServiceObject.setMimeType(googleDriveFileItem.getMimeType());
        cloudServiceObject.setUrlWebFile(googleDriveFileItem.getWebViewLink());
        cloudServiceObject.setUrlShowOrStream(googleDriveCloudService.getDownloadUrl(googleDriveFileItem));
        cloudServiceObject.setCreatedAt(googleDriveFileItem.getCreatedTime());
        cloudServiceObject.setUrlThumbFile(googleDriveFileItem.getThumbnailLink());
        cloudServiceObject.setSize(googleDriveFileItem.getSize());
        return cloudServiceObject;
    }

    /**
     * A nextPageToken marks the page as having more and becomes the continuation data that
     * ContinuationFetcher passes as the next page token. Without a token, hasMore keeps whatever
     * value the model starts with. Each file is mapped as in toCloudObject, plus its parent id.
     * The files list must be non-null.
     */
    public static CloudServiceListInFolderModel toListInFolderModel(final GoogleDriveCloudService googleDriveCloudService, final ListInFolderResponseModel listInFolderResponseModel) {
        final CloudServiceListInFolderModel cloudServiceListInFolderModel = new CloudServiceListInFolderModel();
        if (listInFolderResponseModel.getNextPageToken() != null) {
            cloudServiceListInFolderModel.setHasMore(true);
            cloudServiceListInFolderModel.setDataForContinue(listInFolderResponseModel.getNextPageToken());
        }
        for (final GoogleDriveFileItem next : listInFolderResponseModel.getFiles()) {
            final CloudServiceObject cloudServiceObject = new CloudServiceObject();
            cloudServiceObject.setModifiedAt(next.getModifiedByMeTime());
            cloudServiceObject.setName(next.getName());
            cloudServiceObject.setId(next.getId());
            // Only the first parent is kept, and items with a null or empty parent list leave it
            // unset.
            if (next.getParents() != null && next.getParents().size() > 0) {
                cloudServiceObject.setIdParentFolder(next.getParents().get(0));
            }
            cloudServiceObject.setType(ErrorLogger.toCloudType(next.getMimeType()));
            cloudServiceObject.setPath("'" + next.getId() + "' in parents");
            cloudServiceObject.setMimeType(next.getMimeType());
            cloudServiceObject.setUrlWebFile(next.getWebViewLink());
            cloudServiceObject.setUrlShowOrStream(googleDriveCloudService.getDownloadUrl(next));
            cloudServiceObject.setCreatedAt(next.getCreatedTime());
            cloudServiceObject.setUrlThumbFile(next.getThumbnailLink());
            cloudServiceObject.setSize(next.getSize());
            cloudServiceListInFolderModel.getCloudObjects().add(cloudServiceObject);
        }
        return cloudServiceListInFolderModel;
    }

    /**
     * Splits the raw query on '&' and each pair at its first '=', decoding both sides as UTF-8
     * into an ordered map. A repeated key keeps its first position but takes the last value.
     * Example: uploadType=resumable&upload_id=a%2Bb gives uploadType resumable and upload_id a+b.
     * The URL must have a query, and every pair must contain '='.
     */
    public static LinkedHashMap parseQueryParams(final URL url) throws UnsupportedEncodingException {
        final LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (final String s : url.getQuery().split("&")) {
            final int index = s.indexOf("=");
            linkedHashMap.put(URLDecoder.decode(s.substring(0, index), "UTF-8"), URLDecoder.decode(s.substring(index + 1), "UTF-8"));
        }
        return linkedHashMap;
    }

    // Escapes backslashes and single quotes so the value stays inside a quoted Drive query literal
    private static String escapeQueryValue(final String value) {
        // Backslashes are doubled before quotes are escaped, so the backslash added before a quote
        // is not doubled again: it's becomes it\'s.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * The copy keeps the source name. Folders are refused with an error Single before any request,
     * and the mime type check ignores case.
     */
    @Override
    public final Single<CloudServiceObject> copyItem(final CloudServiceObject destinationFolder, final CloudServiceObject copySelectedFile) {
        if (copySelectedFile.getMimeType().equalsIgnoreCase("application/vnd.google-apps.folder")) {
            return Single.create(new UnsupportedSubscriber());
        }
        final RequestCopyItemModel requestCopyItemModel = new RequestCopyItemModel();
        if (destinationFolder != null) {
            requestCopyItemModel.getParents().add(destinationFolder.getId());
            requestCopyItemModel.setName(copySelectedFile.getName());
            return this.restClient.copyItem(requestCopyItemModel, copySelectedFile.getId()).map(new ItemToObjectFunction(this));
        }
        // A null destination means the root: Drive's root alias is first resolved to its real id
        // by a metadata call that asks only for id, and the copy is issued once that id arrives.
        return this.restClient.getItemMetadata("root", "id").flatMap(new Function<GoogleDriveFileItem, Single<CloudServiceObject>>() {
            @Override
            public final Single<CloudServiceObject> apply(final GoogleDriveFileItem googleDriveFileItem) throws Exception {
                requestCopyItemModel.getParents().add(googleDriveFileItem.getId());
                requestCopyItemModel.setName(copySelectedFile.getName());
                return GoogleDriveCloudService.this.restClient.copyItem(requestCopyItemModel, copySelectedFile.getId()).map(new ItemToObjectFunction(GoogleDriveCloudService.this));
            }
        });
    }

    /**
     * When the parent object or its id is null, no parent is set and Drive creates the folder in
     * the root. The long fields list asks for the new folder's full metadata, which is handed to
     * UserInfoMapper with mode 1. resolvePath calls this for each missing path segment.
     */
    @Override
    public final Single createFolder(final CloudServiceObject cloudServiceObject, final String str) {
        final RequestCreateFolderItemModel requestCreateFolderItemModel = new RequestCreateFolderItemModel();
        if (cloudServiceObject != null && cloudServiceObject.getId() != null) {
            requestCreateFolderItemModel.getParents().add(cloudServiceObject.getId());
        }
        requestCreateFolderItemModel.setName(str);
        requestCreateFolderItemModel.setMimeType("application/vnd.google-apps.folder");
        return this.restClient.createFolder(requestCreateFolderItemModel, "appProperties,capabilities,contentHints,createdTime,description,explicitlyTrashed,fileExtension,folderColorRgb,fullFileExtension,headRevisionId,iconLink,id,imageMediaMetadata,isAppAuthorized,kind,lastModifyingUser,md5Checksum,mimeType,modifiedByMe,modifiedByMeTime,modifiedTime,name,originalFilename,ownedByMe,owners,parents,permissions,properties,quotaBytesUsed,shared,sharedWithMeTime,sharingUser,size,spaces,starred,thumbnailLink,trashed,version,videoMediaMetadata,viewedByMe,viewedByMeTime,viewersCanCopyContent,webContentLink,webViewLink,writersCanShare").map(new UserInfoMapper(this, 1));
    }

    /**
     * Gives anyone reader access to the item, then maps the response with ServiceObjectMapper mode
     * 0 along with the original object.
     */
    @Override
    public final Single createShareLink(final CloudServiceObject cloudServiceObject) {
        final RequestCreateShareLinkModel requestCreateShareLinkModel = new RequestCreateShareLinkModel();
        requestCreateShareLinkModel.setRole("reader");
        requestCreateShareLinkModel.setType("anyone");
        return this.restClient.createShareLink(cloudServiceObject.getId(), requestCreateShareLinkModel).map(new ServiceObjectMapper(cloudServiceObject, 0));
    }

    @Override
    public final Single deleteItem(final CloudServiceObject cloudServiceObject) {
        new RequestUpdateItemModel().setTrashed(true);
        return this.restClient.deleteItemPermanent(cloudServiceObject.getId()).map(new ServiceObjectMapper(cloudServiceObject, 1));
    }

    @Override
    public final CloudSession getSettings() {
        return this.context;
    }

    /**
     * Quota and user info come from the same endpoint and differ only in the fields requested:
     * storageQuota here, and user in getUserInfo.
     */
    @Override
    public final Single getSpaceInfo() {
        return this.restClient.getInfoSpaceAllocatedAndUserInfoCloudService("storageQuota").map(new CloudSpaceMapper(this, 0));
    }

    @Override
    public final Single getUserInfo() {
        return this.restClient.getInfoSpaceAllocatedAndUserInfoCloudService("user").map(new UserInfoMapper(this, 0));
    }

    /**
     * Lists images directly inside one folder. s is ROOT, in any letter case, or a parent clause
     * such as a stored path, and the image and not-trashed filters are appended: 'abc' in parents
     * becomes 'abc' in parents and mimeType contains 'image/' and trashed = false. The page size
     * is 100, and str sits where ContinuationFetcher passes the continuation token.
     */
    @Override
    public final Single listFolder(final String s, final String str) {
        final String query = (s.equalsIgnoreCase("ROOT") ? "'root' in parents" : s)
                .concat(" and mimeType contains 'image/' and trashed = false");
        return this.restClient.getListInFolder(query, "files,nextPageToken", "folder,modifiedTime desc,name", 100, str).map(new CloudSpaceMapper(this, 1));
    }

    /**
     * Same as listFolder but without the image filter and with a page size the caller chooses.
     * Here cloudType carries the parent clause.
     */
    @Override
    public final Single listFolderPage(final int pageSize, final String cloudType, final String str) {
        final String query = (cloudType.equalsIgnoreCase("ROOT") ? "'root' in parents" : cloudType).concat(" and trashed = false");
        return this.restClient.getListInFolder(query, "files,nextPageToken", "folder,modifiedTime desc,name", pageSize, str).map(new FolderListMapper(this, 1));
    }

    /**
     * The sort choices are read by enum ordinal, so this depends on the declaration order of
     * SortField and SortOrder. The direction applies only to the last key: ordinal 0 descending
     * gives folder,modifiedTime desc,name desc, and ordinal 2 ascending gives quotaBytesUsed asc.
     * An ordinal outside the cases leaves its part empty. Pages hold 50 items.
     */
    @Override
    public final Single listFolderWithOptions(final String s, final SortField sortField, final SortOrder sortOrder, final String str) {
        final String query = (s.equalsIgnoreCase("ROOT") ? "'root' in parents" : s).concat(" and trashed = false");
        String orderField = "";
        switch (sortField.ordinal()) {
            case 0:
                orderField = "folder,modifiedTime desc,name";
                break;
            case 1:
                orderField = "name";
                break;
            case 2:
                orderField = "quotaBytesUsed";
                break;
            case 3:
                orderField = "modifiedTime";
                break;
        }
        String orderDirection = "";
        switch (sortOrder.ordinal()) {
            case 0:
                orderDirection = "asc";
                break;
            case 1:
                orderDirection = "desc";
                break;
        }
        final String orderBy = orderField + " " + orderDirection;
        return this.restClient.getListInFolder(query, "files,nextPageToken", orderBy, 50, str).map(new FolderListMapper(this, 1));
    }

    /**
     * Uses the same full fields list as createFolder and hands the item to ResponseMapper with
     * mode 2.
     */
    @Override
    public final Single getMetadata(final CloudServiceObject cloudServiceObject) {
        return this.restClient.getItemMetadata(cloudServiceObject.getId(), "appProperties,capabilities,contentHints,createdTime,description,explicitlyTrashed,fileExtension,folderColorRgb,fullFileExtension,headRevisionId,iconLink,id,imageMediaMetadata,isAppAuthorized,kind,lastModifyingUser,md5Checksum,mimeType,modifiedByMe,modifiedByMeTime,modifiedTime,name,originalFilename,ownedByMe,owners,parents,permissions,properties,quotaBytesUsed,shared,sharedWithMeTime,sharingUser,size,spaces,starred,thumbnailLink,trashed,version,videoMediaMetadata,viewedByMe,viewedByMeTime,viewersCanCopyContent,webContentLink,webViewLink,writersCanShare").map(new ResponseMapper(this, 2));
    }

    /**
     * Makes no request: the Single emits the URL already stored on the object, which the mapping
     * methods fill from getDownloadUrl.
     */
    @Override
    public final Single<String> getStreamUrl(final CloudServiceObject cloudServiceObject) {
        return Single.create(new UrlSubscriber(cloudServiceObject));
    }

    /**
     * Works in two steps. First the item's metadata is fetched to learn its current parents. Then
     * the move call gets the item id, those parents joined by commas, and the destination id. A
     * null destination, or one with an empty id, means the root, whose real id is fetched first
     * and handed to MoveItemFunction.
     */
    @Override
    public final Single<CloudServiceObject> moveItem(final CloudServiceObject destinationFolder, final CloudServiceObject moveSelectedFile) {
        return this.restClient.getItemMetadata(moveSelectedFile.getId(), "appProperties,capabilities,contentHints,createdTime,description,explicitlyTrashed,fileExtension,folderColorRgb,fullFileExtension,headRevisionId,iconLink,id,imageMediaMetadata,isAppAuthorized,kind,lastModifyingUser,md5Checksum,mimeType,modifiedByMe,modifiedByMeTime,modifiedTime,name,originalFilename,ownedByMe,owners,parents,permissions,properties,quotaBytesUsed,shared,sharedWithMeTime,sharingUser,size,spaces,starred,thumbnailLink,trashed,version,videoMediaMetadata,viewedByMe,viewedByMeTime,viewersCanCopyContent,webContentLink,webViewLink,writersCanShare").flatMap(new Function<GoogleDriveFileItem, Single<CloudServiceObject>>() {
            @Override
            public final Single<CloudServiceObject> apply(final GoogleDriveFileItem googleDriveFileItem) throws Exception {
                // Each parent is added with a trailing comma and the last comma is then cut:
                // parents a and b give a,b, and no parents give an empty string. The parents list
                // must be non-null.
                final Iterator<String> iterator = googleDriveFileItem.getParents().iterator();
                String str = "";
                while (iterator.hasNext()) {
                    str = str.concat(iterator.next() + ",");
                }
                if (str.length() > 0) {
                    str = str.substring(0, str.length() - 1);
                }
                String destinationId;
                if (destinationFolder != null) {
                    destinationId = destinationFolder.getId();
                } else {
                    destinationId = "";
                }
                Single flatMapSingle;
                if (destinationId.equalsIgnoreCase("")) {
                    flatMapSingle = GoogleDriveCloudService.this.restClient.getItemMetadata("root", "id").flatMap(new MoveItemFunction(GoogleDriveCloudService.this, moveSelectedFile, str));
                } else {
                    flatMapSingle = GoogleDriveCloudService.this.restClient.moveItem(moveSelectedFile.getId(), str, destinationId).map(new ItemToObjectFunction(GoogleDriveCloudService.this));
                }
                return (Single<CloudServiceObject>) flatMapSingle;
            }
        });
    }

    /**
     * Keeps the current extension by appending everything from the last dot of the old name.
     * photo.jpg renamed beach becomes beach.jpg, archive.tar.gz renamed backup becomes backup.gz,
     * .hidden renamed x becomes x.hidden, and a name without a dot takes str as given.
     */
    @Override
    public final Single rename(final CloudServiceObject cloudServiceObject, final String str) {
        final RequestRenameItemModel requestRenameItemModel = new RequestRenameItemModel();
        final int lastIndex = cloudServiceObject.getName().lastIndexOf(".");
        if (lastIndex != -1) {
            requestRenameItemModel.setName(str.concat(cloudServiceObject.getName().substring(lastIndex)));
        } else {
            requestRenameItemModel.setName(str);
        }
        return this.restClient.renameItem(cloudServiceObject.getId(), requestRenameItemModel).map(new ResponseMapper(this, 1));
    }

    /**
     * Walks a slash-separated folder path one segment at a time and creates each segment that has
     * no matching folder. concatMap makes each segment wait until the one before it completes. The
     * PathState instance keeps two fields across segments: object, which starts as fromFile and is
     * read as the parent of each segment, and prefix, the path walked so far.
     */
    @Override
    public final Observable<FolderEntry> resolvePath(final CloudServiceObject fromFile, final String s) {
        return Observable.fromArray(s.split("/")).concatMap(new PathState<String, Observable<FolderEntry>>() {
            { this.object = fromFile; }


            @Override
            public final Observable<FolderEntry> apply(final String s) throws Exception {
                // prefix grows per segment: a/b/c gives a, then a/b, then a/b/c.
                if (this.prefix == null) {
                    this.prefix = s;
                } else {
                    final StringBuilder sb = new StringBuilder();
                    sb.append(this.prefix);
                    sb.append("/");
                    sb.append(s);
                    this.prefix = sb.toString();
                }
                final CloudServiceObject cloudServiceObject = this.object;
                String id;
                // A null object stands for the root. Otherwise its path is already a parent
                // clause, as toCloudObject builds it.
                if (cloudServiceObject != null) {
                    id = cloudServiceObject.getPath();
                } else {
                    id = "ROOT";
                }
                // folderQuery is kept without the trashed clause because ContinuationFetcher hands
                // it to listFolderPage, which appends that clause itself.
                final String folderQuery = (id.equalsIgnoreCase("ROOT") ? "'root' in parents" : id)
                        .concat(" and mimeType = 'application/vnd.google-apps.folder'");
                final String query = folderQuery.concat(" and trashed = false");
                // ContinuationFetcher chains every further page after the first, so the empty
                // check waits until the whole folder has been listed. The objects are flattened
                // and filtered by NameFilter on the segment. If nothing passes, switchIfEmpty
                // subscribes to createFolder, and only then is its request sent. If several
                // folders pass, all are emitted. Each result goes to ObjectSetter and then to
                // SelectedItemMapper with this state.
                return GoogleDriveCloudService.this.restClient.getListInFolder(query, "files,nextPageToken", "folder,modifiedTime desc,name", 100, null).map(new UserInfoMapper(GoogleDriveCloudService.this, 2)).toObservable().concatMap(new ContinuationFetcher(folderQuery)).concatMapIterable(new CloudObjectsExtractor()).filter(new NameFilter(s)).switchIfEmpty(GoogleDriveCloudService.this.createFolder(cloudServiceObject, s).toObservable()).doOnNext(new ObjectSetter(this)).map(new SelectedItemMapper(this));
            }
        });
    }

    /**
     * Matches only direct children of the folder, or of the root when the folder is null. The
     * search text is escaped, and cloudType is then reused for the full query: text it's in folder
     * abc gives name contains 'it\'s' and 'abc' in parents.
     */
    @Override
    public final Single searchInFolder(final CloudServiceObject cloudServiceObject, String cloudType) {
        final String nameQuery = "name contains '" + escapeQueryValue(cloudType) + "'";
        if (cloudServiceObject != null) {
            cloudType = new StringBuilder(nameQuery).append(" and '").append(cloudServiceObject.getId()).append("' in parents").toString();
        } else {
            cloudType = nameQuery + " and 'root' in parents";
        }
        return this.restClient.searchWithText(cloudType, "files,nextPageToken", 1000).map(new ResponseMapper(this, 0));
    }

    /**
     * Unlike searchInFolder, the query has no parent clause, and like it, no trashed filter.
     */
    @Override
    public final Single searchAll(final String s) {
        return this.restClient.searchWithText("name contains '" + escapeQueryValue(s) + "'", "files,nextPageToken", 1000).map(new FolderListMapper(this, 0));
    }

    /**
     * Mime types starting with Video or Audio (case-sensitive), and types absent from
     * exportMimeTypes, get a raw alt=media URL. Exportable types get an export URL passed through
     * the context, which must then be a CloudSession. The mime type must be non-null. Example: a
     * document with id abc exports as files/abc/export?mimeType= followed by the wordprocessingml
     * type.
     */
    public final String getDownloadUrl(final GoogleDriveFileItem googleDriveFileItem) {
        final String mimeType = googleDriveFileItem.getMimeType();
        if (!mimeType.startsWith("Video") && !mimeType.startsWith("Audio")) {
            boolean exportable;
            if (googleDriveFileItem.getMimeType() != null && this.exportMimeTypes.containsKey(googleDriveFileItem.getMimeType())) {
                exportable = true;
            } else {
                exportable = false;
            }
            if (exportable) {
                if (this.exportMimeTypes.containsKey(googleDriveFileItem.getMimeType())) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append(CloudEndpoints.googleDriveApi() + "files/");
                    sb.append(googleDriveFileItem.getId());
                    sb.append("/export?mimeType=");
                    sb.append((String) this.exportMimeTypes.get(googleDriveFileItem.getMimeType()));
                    return ((CloudSession) this.context).resolve(sb.toString());
                }
                final StringBuilder sb2 = new StringBuilder();
                sb2.append(CloudEndpoints.googleDriveApi() + "files/");
                sb2.append(googleDriveFileItem.getId());
                sb2.append("/export?mimeType=");
                sb2.append("application/pdf");
                return ((CloudSession) this.context).resolve(sb2.toString());
            }
        }
        // Media URLs are returned as built and do not pass through the context as export URLs do.
        final StringBuilder sb3 = new StringBuilder();
        sb3.append(CloudEndpoints.googleDriveApi() + "files/");
        sb3.append(googleDriveFileItem.getId());
        sb3.append("?alt=media");
        return sb3.toString();
    }

    public final Single<Response<Void>> recoverUploadSession(final long size, final String sessionUrl) throws Exception {
        if (size == 0L) {
            throw new Exception("size Request == 0");
        }
        // The session URL is split into scheme, host and path, plus its uploadType and upload_id
        // parameters. The port is kept, as the upload address may name one. Parse failures are
        // printed and return null.
        try {
            final URL url = new URL(sessionUrl);
            final StringBuilder sb = new StringBuilder();
            sb.append(url.getProtocol());
            sb.append("://");
            sb.append(url.getAuthority());
            sb.append(url.getPath());
            final String baseUrl = sb.toString();
            final LinkedHashMap queryParams = parseQueryParams(url);
            final String uploadType = (String) queryParams.get("uploadType");
            final String uploadId = (String) queryParams.get("upload_id");
            final StringBuilder sb2 = new StringBuilder();
            sb2.append("bytes */");
            sb2.append(size);
            return this.restClient.recoverSessionUploadFileTask(baseUrl, "0", sb2.toString(), uploadType, uploadId);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Sends data to a resumable session. At offset 0 no Content-Range is sent; otherwise the range
     * runs from offset, the bytes the session holds, to size - 1. Example: offset 500 and size 1000
     * give bytes 500-999/1000.
     * Size 0 throws before any request, and failures are printed before being thrown on.
     */
    public final Single appendUploadChunkEx(final long size, final String contentType, final long offset, final InputStream inputStream, final String sessionUrl, final Consumer progressListener) throws Exception {
        // A one-element array, so that the body and this method share one mutable flag that starts
        // as true.
        final boolean[] array = { true };
        if (size == 0L) {
            throw new Exception("size Request == 0");
        }
        try {
            final ChunkUploadBody requestBody = new ChunkUploadBody(this, contentType, offset, size, size, array, inputStream, progressListener);
            final URL url = new URL(sessionUrl);
            final StringBuilder sb = new StringBuilder();
            sb.append(url.getProtocol());
            sb.append("://");
            sb.append(url.getAuthority());
            sb.append(url.getPath());
            final String baseUrl = sb.toString();
            final LinkedHashMap queryParams = parseQueryParams(url);
            final String uploadType = (String) queryParams.get("uploadType");
            final String uploadId = (String) queryParams.get("upload_id");
            final StringBuilder sb3 = new StringBuilder();
            sb3.append("bytes ");
            final long start = offset;
            sb3.append(start);
            sb3.append("-");
            // The range always ends at size - 1, so each call sends everything from offset to the
            // end in one request.
            final long end = size - 1L;
            sb3.append(end);
            sb3.append("/");
            sb3.append(size);
            final String contentRange = sb3.toString();
            if (offset == 0L) {
                return this.restClient.appendInSessionUploadFileTask(baseUrl, contentType, uploadType, uploadId, requestBody);
            } else {
                return this.restClient.appendInSessionWithContentRangeUploadFileTask(baseUrl, contentRange, uploadType, uploadId, requestBody);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // wrapOrThrow rethrows an Error, returns a runtime exception as it is, and wraps a
            // checked exception in a RuntimeException, which is then thrown.
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    /**
     * Opens a resumable upload by sending the file's metadata to the upload endpoint together with
     * its mime type, its size as a string, and the upload type resumable. A null folder leaves
     * parents unset. The Response has a Void body, so callers read only its status and headers.
     */
    public final Single<Response<Void>> startUploadSession(final String mimeType, final String name, final long size, final CloudServiceObject cloudServiceObject) {
        final GoogleDriveFileItemCreateNewObject googleDriveFileItemCreateNewObject = new GoogleDriveFileItemCreateNewObject();
        googleDriveFileItemCreateNewObject.setMimeType(mimeType);
        googleDriveFileItemCreateNewObject.setName(name);
        if (cloudServiceObject != null) {
            final ArrayList<String> parents = new ArrayList<String>();
            parents.add(cloudServiceObject.getId());
            googleDriveFileItemCreateNewObject.setParents(parents);
        }
        return this.restClient.startNewSessionUploadFileTask(CloudEndpoints.googleDriveUpload() + "files", mimeType, String.valueOf(size), "resumable", googleDriveFileItemCreateNewObject);
    }

    /**
     * Documents, spreadsheets and presentations export to the matching Office formats, and
     * drawings export to JPEG. Calling this again only writes the same four entries.
     */
    public final void initExportMap() {
        exportMimeTypes.put("application/vnd.google-apps.document", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        exportMimeTypes.put("application/vnd.google-apps.spreadsheet", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        exportMimeTypes.put("application/vnd.google-apps.drawing", "image/jpeg");
        exportMimeTypes.put("application/vnd.google-apps.presentation", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
    }

    /**
     * Pages recursively. Each model is emitted first, and if it has more, the next page is fetched
     * through listFolderPage at size 100 with its continuation data, and this same function is
     * applied to that page. Pages arrive in order until one has no continuation, so a first page
     * followed by tokens t1 and t2 yields three models.
     */
    public final class ContinuationFetcher implements Function<CloudServiceListInFolderModel, Observable<CloudServiceListInFolderModel>> {
        public final String parentPath;

        public ContinuationFetcher(final String parentPath) {
            this.parentPath = parentPath;
        }

        @Override
        public final Observable<CloudServiceListInFolderModel> apply(final CloudServiceListInFolderModel cloudServiceListInFolderModel) throws Exception {
            final Observable<CloudServiceListInFolderModel> just = Observable.just(cloudServiceListInFolderModel);
            if (cloudServiceListInFolderModel.isHasMore()) {
                return just.concatWith(GoogleDriveCloudService.this.listFolderPage(100, this.parentPath, cloudServiceListInFolderModel.getDataForContinue()).toObservable().concatMap(this));
            }
            return just;
        }
    }
}
