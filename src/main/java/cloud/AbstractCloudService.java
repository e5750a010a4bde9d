package cloud;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;

import java.io.IOException;
import java.io.Serializable;

import cloudapi.CloudSession;
import cloudcore.CloudContext;
import rx.source.CloudServiceConfig;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Base of the Dropbox, Google Drive and OneDrive services. Each operation is known under several
 * names: the subclasses override one of them and the callers may call any other. The names of one
 * operation call each other in a ring, so a call on any of them reaches the one the subclass
 * overrides. A subclass must override at least one name of every operation, or the call never
 * ends.
 */
public abstract class AbstractCloudService {

    /**
     * Listing order. TYPE_FOLDER_FILES lists folders first, then the newest files.
     */
    public enum SortField {
        TYPE_FOLDER_FILES,
        NAME,
        SIZE,
        LAST_MODIFIED
    }

    public enum SortOrder {
        ASC,
        DESC
    }

    /**
     * One folder met while a relative path is resolved: the folder and the path walked up to it,
     * e.g. "a/b" for the folder b under a.
     */
    public static class FolderEntry implements Serializable {
        public final CloudServiceObject folder;
        public final String name;

        public FolderEntry(CloudServiceObject folder, String name) {
            this.folder = folder;
            this.name = name;
        }
    }

    /** FolderEntry under the name the OneDrive service and its mappers use. */
    public static class PathResult extends FolderEntry {
        public PathResult(CloudServiceObject folder, String name) {
            super(folder, name);
        }
    }

    /** FolderEntry under the name CloudObjectWrapper uses. */
    public static class CloudObjectResult extends FolderEntry {
        public CloudObjectResult(CloudServiceObject folder, String name) {
            super(folder, name);
        }
    }

    /** FolderEntry under the name the Dropbox service uses. */
    public static class ResolvedPathSegment extends FolderEntry {
        public ResolvedPathSegment(CloudServiceObject folder, String name) {
            super(folder, name);
        }
    }

    /** FolderEntry under the name the Google Drive service uses. */
    public static class ResolvedPathItem extends FolderEntry {
        public ResolvedPathItem(CloudServiceObject folder, String name) {
            super(folder, name);
        }
    }

    public final CloudServiceConfig config;

    /**
     * The session of the account. It holds the current access token and, for Google Drive, turns
     * an export URL into one that carries the token.
     */
    public final CloudContext context;
    public final CloudContext cloudContext;
    public final CloudSession tokenProvider;

    /**
     * Client that signs every request with "Authorization: Bearer" and the session's current
     * access token. The three fields are the same client.
     */
    public final OkHttpClient httpClient;
    public final OkHttpClient client;
    public final OkHttpClient authenticatedOkHttpClient;

    public AbstractCloudService(CloudServiceConfig config) {
        this.config = config;
        this.tokenProvider = config.session;
        this.context = config.session;
        this.cloudContext = this.context;
        this.httpClient = new OkHttpClient.Builder()
            .addInterceptor(new BearerInterceptor(config.session))
            .build();
        this.client = this.httpClient;
        this.authenticatedOkHttpClient = this.httpClient;
    }

    /**
     * Reads the token on every request, so a refreshed token is used from the next call on.
     */
    public static final class BearerInterceptor implements Interceptor {
        public final CloudSession session;

        public BearerInterceptor(CloudSession session) {
            this.session = session;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String token = session != null ? session.accessToken : null;
            // A request that already names its own authorization, such as a pre-signed upload
            // URL, is left alone.
            if (token == null || request.header("Authorization") != null) {
                return chain.proceed(request);
            }
            return chain.proceed(request.newBuilder()
                .header("Authorization", "Bearer " + token)
                .build());
        }
    }

    public abstract CloudContext getSettings();

    /** Emits the CloudServiceUserInfoModel of the signed-in user. */
    public abstract Single getUserInfo();

    public abstract Single createFolder(CloudServiceObject parent, String name);

    /** Emits the item with urlWebFile set to a link anyone can open. */
    public abstract Single createShareLink(CloudServiceObject item);

    /** Emits the CloudSpaceAllocationModel of the account. */
    public Single getSpaceInfo() {
        return getStorageQuota();
    }

    public Single getStorageQuota() {
        return getSpaceInfo();
    }

    /** One page of images in the folder at path; cursor is null for the first page. */
    public Single listFolder(String path, String cursor) {
        return listImages(path, cursor);
    }

    public Single listImages(String path, String cursor) {
        return listInFolder(path, cursor);
    }

    public Single listInFolder(String path, String cursor) {
        return listFolder(path, cursor);
    }

    /** One page of at most pageSize items of the folder at path; cursor is null for the first. */
    public Single listFolderPage(int pageSize, String path, String cursor) {
        return listPage(pageSize, path, cursor);
    }

    public Single listPage(int pageSize, String path, String cursor) {
        return listInFolderPaged(pageSize, path, cursor);
    }

    public Single listInFolderPaged(int pageSize, String path, String cursor) {
        return listFolderPage(pageSize, path, cursor);
    }

    public final Single listFolder(int pageSize, String path, String cursor) {
        return listFolderPage(pageSize, path, cursor);
    }

    public final Single search(int pageSize, String path, String cursor) {
        return listFolderPage(pageSize, path, cursor);
    }

    /** One page of the folder at path in the given order. */
    public Single listFolderWithOptions(String path, SortField field, SortOrder order, String cursor) {
        return listSorted(path, field, order, cursor);
    }

    public Single listSorted(String path, SortField field, SortOrder order, String cursor) {
        return listInFolderOrdered(path, field, order, cursor);
    }

    public Single listInFolderOrdered(String path, SortField field, SortOrder order, String cursor) {
        return listFolderWithOptions(path, field, order, cursor);
    }

    public final Single listFiles(String path, SortField field, SortOrder order, String cursor) {
        return listFolderWithOptions(path, field, order, cursor);
    }

    /** Emits the item as the service knows it now. */
    public Single getMetadata(CloudServiceObject item) {
        return getItemMetadata(item);
    }

    public Single getItemMetadata(CloudServiceObject item) {
        return getMetadata(item);
    }

    public final Single fetchDetails(CloudServiceObject item) {
        return getMetadata(item);
    }

    /**
     * The path is the folder the details were asked from; the item alone names what is fetched.
     */
    public final Single getMetadata(CloudServiceObject item, String path) {
        return getMetadata(item);
    }

    /** Emits a URL the item can be downloaded or streamed from. */
    public Single<String> getStreamUrl(CloudServiceObject item) {
        return getDirectUrl(item);
    }

    public Single<String> getDirectUrl(CloudServiceObject item) {
        return getDownloadUrl(item);
    }

    public Single<String> getDownloadUrl(CloudServiceObject item) {
        return getStreamUrl(item);
    }

    /** Moves item into destination; a null destination is the root. */
    public Single move(CloudServiceObject destination, CloudServiceObject item) {
        return moveItem(destination, item);
    }

    public Single moveItem(CloudServiceObject destination, CloudServiceObject item) {
        return move(destination, item);
    }

    public final Single moveObject(CloudServiceObject destination, CloudServiceObject item) {
        return move(destination, item);
    }

    /** Copies item into destination; a null destination is the root. */
    public Single copy(CloudServiceObject destination, CloudServiceObject item) {
        return copyItem(destination, item);
    }

    public Single copyItem(CloudServiceObject destination, CloudServiceObject item) {
        return copy(destination, item);
    }

    public final Single getItemInFolder(CloudServiceObject destination, CloudServiceObject item) {
        return copy(destination, item);
    }

    public Single delete(CloudServiceObject item) {
        return deletePermanently(item);
    }

    public Single deletePermanently(CloudServiceObject item) {
        return deleteItem(item);
    }

    public Single deleteItem(CloudServiceObject item) {
        return delete(item);
    }

    /** Renames item; the extension of the old name is kept. */
    public Single rename(CloudServiceObject item, String newName) {
        return renameItem(item, newName);
    }

    public Single renameItem(CloudServiceObject item, String newName) {
        return rename(item, newName);
    }

    /**
     * Walks relativePath ("a/b/c") from folder, creating each missing folder, and emits one
     * FolderEntry per part in order.
     */
    public Observable searchInPath(CloudServiceObject folder, String relativePath) {
        return resolvePath(folder, relativePath);
    }

    public Observable resolvePath(CloudServiceObject folder, String relativePath) {
        return findByPath(folder, relativePath);
    }

    public Observable findByPath(CloudServiceObject folder, String relativePath) {
        return searchInPath(folder, relativePath);
    }

    public final Observable resolveFolder(CloudServiceObject folder, String relativePath) {
        return searchInPath(folder, relativePath);
    }

    /** Searches names containing text in folder; a null folder is the root. */
    public Single searchByName(CloudServiceObject folder, String text) {
        return search(folder, text);
    }

    public Single search(CloudServiceObject folder, String text) {
        return searchInFolder(folder, text);
    }

    public Single searchInFolder(CloudServiceObject folder, String text) {
        return searchByName(folder, text);
    }

    public final Single listFolderContents(CloudServiceObject folder, String text) {
        return searchByName(folder, text);
    }

    /** Searches names containing text in the whole account. */
    public Single searchAll(String text) {
        return searchByName(text);
    }

    public Single searchByName(String text) {
        return searchAll(text);
    }

    public final Single search(String text) {
        return searchAll(text);
    }
}
