/*
 * Adapts the Dropbox HTTP API to the AbstractCloudService contract. A Retrofit client built in the
 * constructor turns request model objects into JSON calls. Each public operation fills a request
 * model, sends it, and maps the reply with a mapper object into the shared CloudServiceObject or
 * list model. Paths are built by joining a parent path, a slash and a name, and a null parent
 * stands for the root. Uploads use an upload session: chunks are appended, then a commit finishes
 * the file. resolvePath and PageLoader chain listings so that every page of a folder is read
 * before a path part is matched or created.
 */
package app.cloud;

import cloud.CloudEndpoints;

import com.google.gson.Gson;

import app.consent.ErrorLogger;
import io.reactivex.functions.Consumer;
import cloud.AbstractCloudService;
import cloudapi.CloudSession;
import rx.source.CloudServiceConfig;

import it.ixnenex.cloudmanagercore.DropBoxRestClientInterface;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceListInFolderModel;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.cloudmanagercore.model.dropbox.Entry;
import it.ixnenex.cloudmanagercore.model.dropbox.ListInFolderRequestModel;
import it.ixnenex.cloudmanagercore.model.dropbox.ListInSearchWithTextResponseModel;
import it.ixnenex.cloudmanagercore.model.dropbox.MetadataSearchObject;
import it.ixnenex.cloudmanagercore.model.dropbox.RequestCopyItemModel;
import it.ixnenex.cloudmanagercore.model.dropbox.RequestCreateFolderItemModel;
import it.ixnenex.cloudmanagercore.model.dropbox.RequestCreateShareLinkModel;
import it.ixnenex.cloudmanagercore.model.dropbox.RequestCreateTempLinkItemModel;
import it.ixnenex.cloudmanagercore.model.dropbox.RequestDeleteItemModel;
import it.ixnenex.cloudmanagercore.model.dropbox.RequestGetItemModel;
import it.ixnenex.cloudmanagercore.model.dropbox.RequestMoveItemModel;
import it.ixnenex.cloudmanagercore.model.dropbox.RequestRenameItemModel;
import it.ixnenex.cloudmanagercore.model.dropbox.RequestSearchWithTextModel;
import it.ixnenex.cloudmanagercore.model.dropbox.UploadAndCloseSessionModel;
import it.ixnenex.cloudmanagercore.model.dropbox.UploadSessionAppendModel;

import java.io.InputStream;
import java.util.ArrayList;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleDelayWithCompletable;

public final class DropBoxCloudService extends AbstractCloudService {
    /**
     * Retrofit proxy for the Dropbox endpoints; every request in this class goes through it.
     */
    public final DropBoxRestClientInterface client;

    public DropBoxCloudService(
        final CloudServiceConfig config
    ) {
        super(config);

        final RxJava2CallAdapterFactory rxAdapter = RxJava2CallAdapterFactory.create();

        // Built against the Dropbox API host, with Gson for JSON bodies and the RxJava 2 adapter
        // so interface methods return Single or Completable; httpClient is the one held by the
        // superclass. Calls to the content host below pass a full URL, so they leave this base.
        this.client = new Retrofit.Builder()
            .baseUrl(CloudEndpoints.dropboxApi())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(rxAdapter)
            .client(httpClient)
            .build()
            .create(DropBoxRestClientInterface.class);
    }

    @Override
    public CloudSession getSettings() {
        // Returns the superclass session object itself.
        return context;
    }

    public Single uploadFile(
        final InputStream inputStream,
        final long position,
        final String sessionId,
        final CloudServiceObject folder,
        final String filename,
        final Consumer progressListener
    ) {
        // One-element array, so the upload body that receives it shares a mutable flag with this
        // call.
        final boolean[] keepGoing = {true};
        try {

            final ContentUploadBody contentUploadBody = new ContentUploadBody(
                this,
                keepGoing,
                inputStream,
                position,
                progressListener);

            final UploadAndCloseSessionModel r = new UploadAndCloseSessionModel();

            // The cursor offset is the byte count the session already holds, so position must
            // equal the bytes appended earlier; Dropbox rejects a mismatched offset.
            r.getCursor().setSession_id(sessionId);
            r.getCursor().setOffset(position);

            // autorename makes a name clash produce a renamed file instead of a failure, and mute
            // suppresses the user notification for this change.
            r.getCommit().setAutorename(true);
            r.getCommit().setMute(true);
            // A null folder means the root: filename a.txt gives /a.txt, while folder /docs gives
            // /docs/a.txt.
            if (null != folder) {
                r.getCommit().setPath(folder.getPath() + "/" + filename);
            } else {
                r.getCommit().setPath("/" + filename);
            }

            final String jsonArgs = app.download.DropboxDownloadTask.asciiEscape(new Gson().toJson(r));

            // The finish call goes to the content host with the escaped JSON as its arguments and
            // the remaining bytes as the body; it closes the session and commits the file.
            return this.client.closeSessionUploadFile(
                jsonArgs,
                CloudEndpoints.dropboxContent() + "files/upload_session/finish",
                contentUploadBody);

        } catch (final Exception e) {
            // Any exception while building the request is printed and null is returned instead of
            // a Single, so callers must check for null.
            e.printStackTrace();
            return null;
        }
    }


    public SingleDelayWithCompletable
        uploadFileChunked(
            final InputStream inputStream,
            final long position,
            final String sessionId,
            final Consumer progressListener) {

        // The flag and the position are one-element arrays, so the chunk body and the position
        // source both hold the same mutable values.
        final boolean[] keepGoing = {true};

        final long[] currentPosition = {0};
        try {
            final ChunkedUploadBody chunkedUploadBody = new ChunkedUploadBody(
                this,
                keepGoing,
                inputStream,
                position,
                currentPosition,
                progressListener);

            final UploadSessionAppendModel r = new UploadSessionAppendModel();
            r.getCursor().setSession_id(sessionId);
            r.getCursor().setOffset(position);
            // close set to false keeps the session open, so further chunks or the finish call can
            // follow.
            r.setClose(false);

            final String jsonArgs = new Gson().toJson(r);

            // The append is typed as a Completable; only its success or failure matters here.
            final Completable singleUpload = this.client.appendInSessionUploadFileTask(jsonArgs,
                CloudEndpoints.dropboxContent() + "files/upload_session/append_v2",
                chunkedUploadBody);

            final FirstLongSource justPosition = new FirstLongSource(currentPosition);

            // SingleDelayWithCompletable subscribes to the position source only after the append
            // completes, so the value is read after the chunk body has run; an append error
            // reaches the subscriber instead.
            return new SingleDelayWithCompletable<>(justPosition, singleUpload);

        } catch (final Exception e) {
            e.printStackTrace();
            // As in uploadFile, null is returned when setup throws.
            return null;
        }
    }

    public static CloudServiceObject toCloudObject(
        final DropBoxCloudService dropBoxCloudService,
        final Entry entry
    ) {
        // The web and stream URLs both take entry.getUrl(), and the thumbnail URL embeds a JSON
        // argument with the lower-case path and a 640x480 size.
        final CloudServiceObject result = new CloudServiceObject();
        result.setType(ErrorLogger.typeFromTag(entry.getTag()));
        result.setId(entry.getId());
        result.setModifiedAt(entry.getServerModified());
        result.setName(entry.getName());
        result.setPath(entry.getPathDisplay());
        result.setSize(entry.getSize());
        result.setUrlWebFile(entry.getUrl());
        result.setUrlThumbFile(CloudEndpoints.dropboxContent() + "files/"
            + "get_thumbnail?arg={\"path\":\""
            + entry.getPathLower() + "\",\"size\":\"w640h480\"}");
        result.setUrlShowOrStream(entry.getUrl());

        // The text after the last dot is stored as the mime type: report.final.pdf gives pdf,
        // .bashrc gives bashrc, and a name with no dot leaves it unset.
        int pos = entry.getName().lastIndexOf(".");
        if (pos != -1) {
            result.setMimeType(entry.getName().substring(pos + 1));
        }

        return result;
    }


    public static CloudServiceListInFolderModel toListResult(
        final DropBoxCloudService dropBoxCloudService,
        final ListInSearchWithTextResponseModel listInFolderResult,
        final CloudServiceObject folder,
        final boolean fileOnly
    ) {
        final CloudServiceListInFolderModel cloudServiceListInFolderResult = new CloudServiceListInFolderModel();

        cloudServiceListInFolderResult.setHasMore(listInFolderResult
            .isHasMore());
        // String.valueOf turns a null cursor into the text null rather than a null value.
        cloudServiceListInFolderResult.setDataForContinue(String
            .valueOf(listInFolderResult.getCursor()));

        final ArrayList<CloudServiceObject> files = new ArrayList<>();

        // Unlike toCloudObject, the URLs here are fixed: the generic download endpoint for
        // streaming, and a dropbox.com home link with dl=1 built from the lower-case path.
        for (final MetadataSearchObject entry : listInFolderResult.getEntries()) {
            final CloudServiceObject csObject = new CloudServiceObject();
            csObject.setType(ErrorLogger.typeFromTag(entry.getMetadata().getTag()));
            csObject.setId(entry.getMetadata().getId());
            csObject.setModifiedAt(entry.getMetadata().getServerModified());
            csObject.setName(entry.getMetadata().getName());
            csObject.setPath(entry.getMetadata().getPathDisplay());
            csObject.setSize(entry.getMetadata().getSize());
            csObject.setUrlShowOrStream(CloudEndpoints.dropboxContent() + "files/download");
            csObject.setUrlWebFile("https://www.dropbox.com/home"
                + entry.getMetadata()
                .getPathLower() + "?dl=1");
            csObject.setUrlThumbFile(CloudEndpoints.dropboxContent() + "files/get_thumbnail?arg={\"path\":\""
                + entry.getMetadata().getPathLower() + "\",\"size\":\"w640h480\"}");

            int pos = csObject.getName().lastIndexOf(".");
            if (pos != -1) {
                csObject.setMimeType(csObject.getName().substring(pos + 1));
            }

            // Without a folder, only entries at the root are kept
            if (
                null == folder
                    && !fileOnly
            ) {
                // The last slash must be the first character, so /a.txt is kept (index 0) while
                // /docs/a.txt is dropped (index 5).
                if (entry
                    .getMetadata()
                    .getPathLower()
                    .lastIndexOf("/") == 0
                ) {
                    files.add(csObject);
                }

            } else {
                // With a folder, or when fileOnly is true, every search hit is kept.
                files.add(csObject);
            }
        }
        cloudServiceListInFolderResult.setCloudObjects(files);

        return cloudServiceListInFolderResult;
    }


    @Override
    public Single getSpaceInfo() {
        final Single single = this.client.getInfoSpaceAllocatedCloudService();
        final SearchResultMapper mapper = new SearchResultMapper(this, 2);
        return single.map(mapper);
    }

    @Override
    public Single getUserInfo() {
        final Single single = this.client.getInfoUserLogged();
        final ResultMapper mapper = new ResultMapper(this, 0);
        return single.map(mapper);
    }

    @Override
    public Single listFolder(
        final String path,
        final String cursor
    ) {

        // Non-recursive listing without deleted entries, shared-member flags or media info.
        final ListInFolderRequestModel listInFolderRequest =
            new ListInFolderRequestModel();

        listInFolderRequest.setPath(path);
        listInFolderRequest.setInclude_deleted(false);
        listInFolderRequest.setInclude_has_explicit_shared_members(false);
        listInFolderRequest.setRecursive(false);
        listInFolderRequest.setInclude_media_info(false);

        String urlLink = "";
        // Only a non-empty cursor switches to the /continue endpoint, which resumes from that
        // cursor; null or empty lists path from its start.
        if (null != cursor) {
            if (
                !cursor.isEmpty()
            ) {
                listInFolderRequest.setCursor(cursor);
                urlLink = "/continue";
            }
        }

        // Same request as listFolderPage, but mapped with ResultMapper rather than DropboxMapper.
        final Single single = this.client.getListInFolder(listInFolderRequest, urlLink);
        final ResultMapper mapper = new ResultMapper(this, 1);
        return single.map(mapper);
    }

    @Override
    public Single getMetadata(final CloudServiceObject item) {

        final RequestGetItemModel requestGetItemModel = new RequestGetItemModel();

        // A non-empty id is preferred over the path; Dropbox accepts an id in the path field, so
        // the lookup still finds an item that was moved or renamed.
        if (null != item.getId() && !item.getId().isEmpty()) {
            requestGetItemModel.setPath(item.getId());
        } else {
            requestGetItemModel.setPath(item.getPath());
        }
        requestGetItemModel.setInclude_media_info(true);

        final Single single = this.client.getItemMetadata(requestGetItemModel);
        final ShareLinkMapper mapper = new ShareLinkMapper(this, 2);
        return single.map(mapper);

    }

    @Override
    public Single<String> getStreamUrl(final CloudServiceObject item) {

        final RequestCreateTempLinkItemModel requestCreateTempLinkItemModel = new RequestCreateTempLinkItemModel();

        requestCreateTempLinkItemModel.setPath(item.getPath());
        // The temporary link is requested with a full URL on the API host and reduced to its link
        // string by TempLinkExtractor.
        final Single single = this.client.getStreamUrlWithTemporanyLink(CloudEndpoints.dropboxApi() + "files/get_temporary_link", requestCreateTempLinkItemModel);
        final TempLinkExtractor tempLinkExtractor = new TempLinkExtractor();
        return single.map(tempLinkExtractor);
    }

    @Override
    public Single<CloudServiceObject> moveItem(
        final CloudServiceObject folderToFlattenInto,// Destination Folder
        final CloudServiceObject itemToFlarren// Source Object.
    ) {

        final RequestMoveItemModel moveRequest = new RequestMoveItemModel();
        moveRequest.setFrom_path(itemToFlarren.getPath());
        moveRequest.setFrom_path(itemToFlarren.getPath());

        // The destination keeps the item's name: moving /a/x.txt into /b targets /b/x.txt, and a
        // null destination targets /x.txt at the root.
        if (folderToFlattenInto == null) {
            moveRequest.setTo_path("/" + itemToFlarren.getName()); // Need to add the name of the item at the end
        } else {
            moveRequest.setTo_path(folderToFlattenInto.getPath().concat("/" + itemToFlarren.getName())); // Need to add the name of the item at the end
        }
        // On a name clash the moved item gets a new name instead of failing.
        moveRequest.setAutorename(true);

        final Single single = this.client.moveItem(moveRequest);
        // The returned entry describes the item at its final path and is converted with
        // toCloudObject.
        final Function mapper = new Function() {
            @Override
            public Object apply(final Object o) throws Exception {
                final Entry entry = (Entry) o;
                return toCloudObject(DropBoxCloudService.this, entry);
            }
        };
        return single.map(mapper);
    }

    @Override
    public Single deleteItem(final CloudServiceObject itemToDelete) {
        final RequestDeleteItemModel requestDeleteItemModel = new RequestDeleteItemModel();
        requestDeleteItemModel.setPath(itemToDelete.getPath());
        final Single single = this.client.deleteItem(requestDeleteItemModel);
        final ShareLinkMapper mapper = new ShareLinkMapper(this, 1);
        return single.map(mapper);
    }

    @Override
    public Single<CloudServiceObject> copyItem(
        final CloudServiceObject folderToCopyInto,// Destination Folder
        final CloudServiceObject itemToCopy// Source Object.
    ) {
        final RequestCopyItemModel requestCopyItemModel = new RequestCopyItemModel();
        requestCopyItemModel.setAutorename(true);
        requestCopyItemModel.setFrom_path(itemToCopy.getPath());

        // Same path rule as moveItem; because of autorename, a clash yields a renamed copy.
        if (folderToCopyInto != null) {
            requestCopyItemModel.setTo_path(folderToCopyInto.getPath().concat("/" + itemToCopy.getName())); // Need to add the name of the item at the end
        } else {
            requestCopyItemModel.setTo_path("/" + itemToCopy.getName());
        }

        final Single single = this.client.copyItem(requestCopyItemModel);
        final Function mapper = new Function() {
            @Override
            public Object apply(final Object o) throws Exception {
                final Entry entry = (Entry) o;
                return toCloudObject(DropBoxCloudService.this, entry);
            }
        };
        return single.map(mapper);
    }

    @Override
    public Single createFolder(
        final CloudServiceObject parent,
        final String name
    ) {

        // A null parent leaves the prefix empty, so name docs becomes /docs, while parent /a gives
        // /a/docs.
        String path = "";
        if (null != parent) {
            path = parent.getPath();
        }

        final RequestCreateFolderItemModel requestCreateFolderItemModel = new RequestCreateFolderItemModel();
        requestCreateFolderItemModel.setAutorename(true);
        requestCreateFolderItemModel.setPath(path + "/" + name);

        final Single single = this.client.createFolder(requestCreateFolderItemModel);
        final DropboxMapper mapper = new DropboxMapper(this, 0);
        return single.map(mapper);
    }

    @Override
    public Single createShareLink(final CloudServiceObject item) {
        final RequestCreateShareLinkModel requestCreateShareLinkModel = new RequestCreateShareLinkModel();
        requestCreateShareLinkModel.setPath(item.getPath());
        final Single single = this.client.createShareLink(requestCreateShareLinkModel);
        final ShareLinkMapper mapper = new ShareLinkMapper(this, 0);
        final Single cloudOperation = single.map(mapper);
        // onErrorResumeNext replaces any failure of the request or mapping with the Single that
        // ShareLinkFailureHandler builds from the item, so the caller sees that result instead of
        // the error.
        final ShareLinkFailureHandler failureHandler = new ShareLinkFailureHandler(this, item);
        return cloudOperation.onErrorResumeNext(failureHandler);
    }

    @Override
    public Single listFolderWithOptions(
        final String path,
        final SortField sortField,
        final SortOrder sortOrder,
        final String cursor
    ) {

        // Fixed page size handed to listFolderPage.
        final int paginationCount = 50;


        return listFolderPage(paginationCount, path, cursor);
    }

    @Override
    public Single listFolderPage(
        final int paginationCount,
        final String path,
        final String cursor
    ) {

        // Reuses listFolder's request shape and cursor rule; each call returns one page only, and
        // PageLoader follows the rest.
        final ListInFolderRequestModel listInFolderRequest = new ListInFolderRequestModel();

        listInFolderRequest.setPath(path);
        listInFolderRequest.setInclude_deleted(false);
        listInFolderRequest.setInclude_has_explicit_shared_members(false);
        listInFolderRequest.setRecursive(false);
        listInFolderRequest.setInclude_media_info(false);

        String urlLink = "";
        if (null != cursor) {
            if (
                !cursor.isEmpty()
            ) {
                listInFolderRequest.setCursor(cursor);
                urlLink = "/continue";
            }
        }

        final Single single = this.client.getListInFolder(listInFolderRequest, urlLink);
        final DropboxMapper mapper = new DropboxMapper(this, 1);
        return single.map(mapper);
    }

    @Override
    public Single rename(
        final CloudServiceObject item,
        final String newName
    ) {
        final RequestRenameItemModel requestRenameItemModel = new RequestRenameItemModel();
        requestRenameItemModel.setFrom_path(item.getPath());

        // Example: /docs/report.pdf with newName final gives slash 5, dot 12, parent /docs and
        // target /docs/final.pdf. For /my.dir/sub the dot at 3 lies before the slash at 7, so no
        // extension is added. The path must contain a slash, or substring(0, -1) throws.
        final int slashPos = item.getPath().lastIndexOf("/");
        final int dotPos = item.getPath().lastIndexOf(".");
        final String parentPath = item.getPath().substring(0, slashPos);
        // The extension of the old name is kept
        if (dotPos > slashPos) {
            final String extension = item.getPath().substring(dotPos);
            requestRenameItemModel.setTo_path(parentPath + "/" + newName + extension);
        } else {
            requestRenameItemModel.setTo_path(parentPath + "/" + newName);
        }

        final Single single = this.client.renameItem(requestRenameItemModel);
        final SearchResultMapper mapper = new SearchResultMapper(this, 1);
        return single.map(mapper);
    }


    @Override
    public Observable<AbstractCloudService.FolderEntry> resolvePath(
        final CloudServiceObject destinationFolder,
        final String relativePath
    ) {

        // Splitting a/b/c yields the parts a, b and c; a leading or doubled slash yields an empty
        // part.
        final Observable source = Observable.fromArray(relativePath.split("/"));
        // Each part of the path is looked up in the current folder and created when missing
        return source.concatMap(
            new PathState() {

                { this.object = destinationFolder; }


                // concatMap runs one part at a time, which matters because each part reads
                // this.object as its parent, starting from destinationFolder; ObjectSetter is
                // given this state after each found or created item.
                @Override
                public Object apply(final Object o) throws Exception {
                    final String part = (String) o;

                    // The path is cumulated on each apply.
                    this.prefix = this.prefix == null ? part : this.prefix + "/" + part;

                    // A null parent means the root, which is listed with the empty path.
                    final CloudServiceObject parentFolderRef = this.object;

                    final String path;

                    if (null != parentFolderRef) {
                        path = parentFolderRef.getPath();
                    } else {
                        path = "";
                    }

                    final PageLoader pageLoader = new PageLoader(path);

                    // Reads every page of the parent through PageLoader, flattens their objects,
                    // and filters them by part with SharedLinkMapper. Only when nothing passes is
                    // createFolder subscribed; the Retrofit Single is cold, so building it eagerly
                    // sends no request. Each result then goes to ObjectSetter and
                    // SelectedItemMapper.
                    return listFolderPage(100, path, null)
                        .toObservable()
                        .concatMap(pageLoader)
                        .concatMapIterable(new CloudObjectsExtractor())
                        .filter(new SharedLinkMapper(part))
                        .switchIfEmpty(createFolder(parentFolderRef, part).toObservable())
                        .doOnNext(new ObjectSetter(this))
                        .map(new SelectedItemMapper(this));
                }
            });
    }

    @Override
    public Single searchInFolder(
        final CloudServiceObject parent,
        final String name
    ) {

        final RequestSearchWithTextModel requestSearchWithTextModel = new RequestSearchWithTextModel();
        // Filename search for up to 1000 hits from the first, scoped to the parent's path, or to
        // the root when parent is null; SearchFallbackMapper also receives the parent.
        requestSearchWithTextModel.setQuery(name);

        if (null != parent) {
            requestSearchWithTextModel.setPath(parent.getPath());
        } else {
            requestSearchWithTextModel.setPath("");
        }
        requestSearchWithTextModel.setMax_results(1000);
        requestSearchWithTextModel.setMode("filename");
        requestSearchWithTextModel.setStart(0);

        final Single single = this.client.searchWithText(requestSearchWithTextModel);

        final SearchFallbackMapper mapper = new SearchFallbackMapper(this, parent, 0);

        return single.map(mapper);
    }

    @Override
    public Single searchAll(final String query) {

        // Same search, scoped to the whole account by the empty root path.
        final RequestSearchWithTextModel requestSearchWithTextModel = new RequestSearchWithTextModel();
        requestSearchWithTextModel.setQuery(query);
        requestSearchWithTextModel.setPath("");
        requestSearchWithTextModel.setMax_results(1000);
        requestSearchWithTextModel.setMode("filename");
        requestSearchWithTextModel.setStart(0);

        final Single single = this.client.searchWithText(requestSearchWithTextModel);
        final SearchResultMapper mapper = new SearchResultMapper(this, 0);
        return single.map(mapper);

    }


    /**
     * Function that expands one listing page into that page followed by all later pages of the
     * same folder.
     */
    public final class PageLoader implements Function {

        /**
         * Folder path reused for every continue request.
         */
        public final String folderPath;

        public PageLoader(final String folderPath) {
            this.folderPath = folderPath;
        }

        @Override
        public Object apply(final Object o) throws Exception {
            final CloudServiceListInFolderModel page = (CloudServiceListInFolderModel) o;
            Observable pages = Observable.just(page);

            // Further pages are loaded while the listing has more
            if (page.isHasMore()) {
                final String continueData = page.getDataForContinue();
                final Single cloudOperation = listFolderPage(100, this.folderPath, continueData);

                // concatMap(this) applies this loader again to the next page, so pages arrive in
                // order and loading stops at the first page whose hasMore is false; each request
                // passes 100 as the page count.
                final Observable nextPages = cloudOperation.toObservable().concatMap(this);

                pages = pages.concatWith(nextPages);
            }

            return pages;
        }
    }
}
