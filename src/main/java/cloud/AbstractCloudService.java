package cloud;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;

import java.io.IOException;
import java.io.Serializable;

import cloudapi.CloudSession;
import rx.source.CloudServiceConfig;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Base of the Dropbox, Google Drive and OneDrive services.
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

    public final CloudServiceConfig config;

    /**
     * The session of the account. It holds the current access token and, for Google Drive, turns
     * an export URL into one that carries the token.
     */
    public final CloudSession context;

    /**
     * Client that signs every request with "Authorization: Bearer" and the session's current
     * access token.
     */
    public final OkHttpClient httpClient;

    public AbstractCloudService(CloudServiceConfig config) {
        this.config = config;
        this.context = config.session;
        this.httpClient = new OkHttpClient.Builder()
            .addInterceptor(new BearerInterceptor(config.session))
            .authenticator(new TokenAuthenticator(config.session))
            .build();
    }

    /**
     * Answers a 401 (an expired or revoked access token) by refreshing the session's token and
     * sending the request once more with it. A token another request refreshed meanwhile is used
     * without a second refresh; a second 401, or a failed refresh, ends the call.
     */
    public static final class TokenAuthenticator implements Authenticator {
        public final CloudSession session;

        public TokenAuthenticator(CloudSession session) {
            this.session = session;
        }

        @Override
        public Request authenticate(Route route, Response response) {
            String sent = response.request().header("Authorization");
            if (session == null || sent == null || response.priorResponse() != null) {
                return null;
            }
            try {
                String token = sent.equals("Bearer " + session.accessToken) ? session.refreshAccessToken() : session.accessToken;
                if (token == null || sent.equals("Bearer " + token)) {
                    return null;
                }
                return response.request().newBuilder().header("Authorization", "Bearer " + token).build();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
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

    public abstract CloudSession getSettings();

    /** Emits the CloudServiceUserInfoModel of the signed-in user. */
    public abstract Single getUserInfo();

    public abstract Single createFolder(CloudServiceObject parent, String name);

    /** Emits the item with urlWebFile set to a link anyone can open. */
    public abstract Single createShareLink(CloudServiceObject item);

    /** Emits the CloudSpaceAllocationModel of the account. */
    public abstract Single getSpaceInfo();

    /** One page of images in the folder at path; cursor is null for the first page. */
    public abstract Single listFolder(String path, String cursor);

    /** One page of at most pageSize items of the folder at path; cursor is null for the first. */
    public abstract Single listFolderPage(int pageSize, String path, String cursor);

    /** One page of the folder at path in the given order. */
    public abstract Single listFolderWithOptions(String path, SortField field, SortOrder order, String cursor);

    /** Emits the item as the service knows it now. */
    public abstract Single getMetadata(CloudServiceObject item);

    /** Emits a URL the item can be downloaded or streamed from. */
    public abstract Single<String> getStreamUrl(CloudServiceObject item);

    /** Moves item into destination; a null destination is the root. */
    public abstract Single moveItem(CloudServiceObject destination, CloudServiceObject item);

    /** Copies item into destination; a null destination is the root. */
    public abstract Single copyItem(CloudServiceObject destination, CloudServiceObject item);

    public abstract Single deleteItem(CloudServiceObject item);

    /** Renames item; the extension of the old name is kept. */
    public abstract Single rename(CloudServiceObject item, String newName);

    /**
     * Walks relativePath ("a/b/c") from folder, creating each missing folder, and emits one
     * FolderEntry per part in order.
     */
    public abstract Observable resolvePath(CloudServiceObject folder, String relativePath);

    /** Searches names containing text in folder; a null folder is the root. */
    public abstract Single searchInFolder(CloudServiceObject folder, String text);

    /** Searches names containing text in the whole account. */
    public abstract Single searchAll(String text);
}
