/*
 * Retrofit declaration of the Dropbox HTTP calls, each returning an RxJava Single or Completable
 * that sends its request when subscribed. Every call is a POST resolved against the base URL of
 * the Retrofit instance. Metadata, folder, search, copy, move and sharing calls send a JSON body
 * model. Uploads instead pass their endpoint as an encoded fullUrl path, put parameters in the
 * Dropbox-API-Arg header and carry raw bytes in an okhttp RequestBody. The three session methods
 * cover starting, appending to and closing a chunked upload.
 */
package it.ixnenex.cloudmanagercore;

import it.ixnenex.cloudmanagercore.model.dropbox.DropBoxCloudInfo;
import it.ixnenex.cloudmanagercore.model.dropbox.DropBoxUserInfo;
import it.ixnenex.cloudmanagercore.model.dropbox.Entry;
import it.ixnenex.cloudmanagercore.model.dropbox.ListInFolderRequestModel;
import it.ixnenex.cloudmanagercore.model.dropbox.ListInFolderResponseModel;
import it.ixnenex.cloudmanagercore.model.dropbox.ListInSearchWithTextResponseModel;
import it.ixnenex.cloudmanagercore.model.dropbox.ListSharedLinkResponseModel;
import it.ixnenex.cloudmanagercore.model.dropbox.RequestCopyItemModel;
import it.ixnenex.cloudmanagercore.model.dropbox.RequestCreateFolderItemModel;
import it.ixnenex.cloudmanagercore.model.dropbox.RequestCreateShareLinkModel;
import it.ixnenex.cloudmanagercore.model.dropbox.RequestCreateTempLinkItemModel;
import it.ixnenex.cloudmanagercore.model.dropbox.RequestDeleteItemModel;
import it.ixnenex.cloudmanagercore.model.dropbox.RequestGetItemModel;
import it.ixnenex.cloudmanagercore.model.dropbox.RequestGetSharedLinkModel;
import it.ixnenex.cloudmanagercore.model.dropbox.RequestMoveItemModel;
import it.ixnenex.cloudmanagercore.model.dropbox.RequestRenameItemModel;
import it.ixnenex.cloudmanagercore.model.dropbox.RequestSearchWithTextModel;
import it.ixnenex.cloudmanagercore.model.dropbox.SessionResultDropBox;
import it.ixnenex.cloudmanagercore.model.dropbox.TempLinkObjectModel;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface DropBoxRestClientInterface {

    /**
     * No body is declared, so Retrofit sends the POST with an empty body.
     */
    @POST("users/get_current_account")
    Single<DropBoxUserInfo> getInfoUserLogged();

    @POST("users/get_space_usage")
    Single<DropBoxCloudInfo> getInfoSpaceAllocatedCloudService();

    @POST("files/get_metadata")
    public Single<Entry> getItemMetadata(@Body RequestGetItemModel requestGetItemModel);

    /**
     * cont is appended directly after list_folder as is, so slashes are kept. An empty string gives plain
     * files/list_folder; Retrofit rejects null path values.
     */
    @POST("files/list_folder{continue}")
    Single<ListInFolderResponseModel> getListInFolder
            (@Body ListInFolderRequestModel body, @retrofit2.http.Path(value="continue",encoded=true) String cont);

    @POST("files/search")
    Single<ListInSearchWithTextResponseModel> searchWithText(@Body RequestSearchWithTextModel requestSearchWithTextModel);



    /**
     * With encoded=true, slashes in fullUrl survive. Because Retrofit resolves the substituted
     * path against the base URL, an absolute URL here replaces the base host entirely.
     */
    @POST("{fullUrl}")
    public Single<TempLinkObjectModel> getStreamUrlWithTemporanyLink
            (@retrofit2.http.Path(value="fullUrl",encoded=true) String fullUrl, @Body RequestCreateTempLinkItemModel body);

    @POST("files/create_folder")
    Single<Entry> createFolder(@Body RequestCreateFolderItemModel requestCreateFolderItemModel);

    @POST("files/delete")
    Single<Entry> deleteItem(@Body RequestDeleteItemModel requestDeleteItemModel);

    /**
     * renameItem and moveItem share the files/move endpoint and differ only in the body model they
     * send.
     */
    @POST("files/move")
    Single<Entry> renameItem(@Body RequestRenameItemModel requestRenameItemModel);

    /**
     * header carries the JSON argument text. Dropbox reads upload parameters from Dropbox-API-Arg
     * because the body holds the file bytes.
     */
    @POST("{fullUrl}")
    Single<Entry> updloadFile (@Header("Dropbox-API-Arg") String header, @retrofit2.http.Path(value="fullUrl",encoded=true) String fullUrl, @Body RequestBody body );

    @POST("{fullUrl}")
    Single<SessionResultDropBox> startNewSessionUploadFileTask (@Header("Dropbox-API-Arg") String header, @retrofit2.http.Path(value="fullUrl",encoded=true) String fullUrl, @Body RequestBody body );

    /**
     * As a Completable, the response body is not parsed; only success or failure reaches the
     * subscriber.
     */
    @POST("{fullUrl}")
    Completable appendInSessionUploadFileTask (@Header("Dropbox-API-Arg") String header, @retrofit2.http.Path(value="fullUrl",encoded=true) String fullUrl, @Body RequestBody body );

    /**
     * Returns the metadata Entry of the completed file.
     */
    @POST("{fullUrl}")
    Single<Entry> closeSessionUploadFile (@Header("Dropbox-API-Arg") String header, @retrofit2.http.Path(value="fullUrl",encoded=true) String fullUrl, @Body RequestBody body );

    @POST("files/copy")
    Single<Entry> copyItem(@Body RequestCopyItemModel requestCopyItemModel);

    @POST("files/move")
    Single<Entry> moveItem(@Body RequestMoveItemModel requestMoveItemModel);

    /**
     * Lists the links that already exist, whereas createShareLink makes a new one.
     */
    @POST("sharing/list_shared_links")
    public Single<ListSharedLinkResponseModel> getSharedLinkElement(@Body RequestGetSharedLinkModel requestGetSharedLinkModel);

    @POST("sharing/create_shared_link_with_settings")
    public Single<Entry> createShareLink(@Body RequestCreateShareLinkModel requestCreateShareLinkModel);
}
