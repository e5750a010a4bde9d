/*
 * Retrofit declaration of the Google Drive REST calls, resolved against the Retrofit base URL,
 * each returning an RxJava Single. Several calls take a fields query that limits which properties
 * Drive returns, and file ids go into files/{id} paths. Uploads pass their endpoint as an encoded
 * fullUrl and come in two styles: one multipart request, or a resumable session. A resumable
 * session is started with metadata, filled by PUT requests and queried with
 * recoverSessionUploadFileTask. Calls returning Response<Void> expose the status code and headers
 * instead of a parsed body.
 */
package it.ixnenex.cloudmanagercore;

import it.ixnenex.cloudmanagercore.model.googledrive.GoogleDriveCloudInfo;
import it.ixnenex.cloudmanagercore.model.googledrive.GoogleDriveFileItem;
import it.ixnenex.cloudmanagercore.model.googledrive.GoogleDriveFileItemCreateNewObject;
import it.ixnenex.cloudmanagercore.model.googledrive.ListInFolderResponseModel;
import it.ixnenex.cloudmanagercore.model.googledrive.RequestCopyItemModel;
import it.ixnenex.cloudmanagercore.model.googledrive.RequestCreateFolderItemModel;
import it.ixnenex.cloudmanagercore.model.googledrive.RequestCreateShareLinkModel;
import it.ixnenex.cloudmanagercore.model.googledrive.RequestRenameItemModel;
import it.ixnenex.cloudmanagercore.model.googledrive.RequestUpdateItemModel;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Single;

public  interface GoogleDriveRestClientInterface {

    @GET("about")
    public Single<GoogleDriveCloudInfo> getInfoSpaceAllocatedAndUserInfoCloudService(@Query("fields") String fieldsString);

    @GET("files/{itemId}")
    public Single<GoogleDriveFileItem> getItemMetadata(@retrofit2.http.Path(value = "itemId") String path, @Query("fields") String fieldsString);

    /**
     * q has encoded=true, so the caller must supply an already URL-encoded Drive query. A null
     * pageToken is omitted by Retrofit, which yields the first page, while the int pageSize is
     * always sent.
     */
    @GET("files")
    public Single<ListInFolderResponseModel> getListInFolder
            (@Query(value = "q", encoded = true) String q,@Query("fields") String fieldsString,@Query("orderBy") String orderByValues, @Query("pageSize") int pageSize,@Query("pageToken") String pageToken);




    /**
     * Same files endpoint as getListInFolder, but with no orderBy or pageToken, so only the first
     * pageSize matches come back.
     */
    @GET("files")
    public Single<ListInFolderResponseModel> searchWithText
            (@Query(value = "q", encoded = true) String qString,@Query("fields") String fieldsString, @Query("pageSize") int pageSize);



    /**
     * Uses PATCH with an update body on the file, whereas deleteItemPermanent sends DELETE on the
     * same path.
     */
    @PATCH("files/{fileId}")
    public Single<GoogleDriveFileItem> deleteItemInTrash
            (@retrofit2.http.Path(value = "fileId") String fileId, @Body RequestUpdateItemModel requestUpdateItemModel);



    /**
     * Response<Void> keeps the headers, and Drive returns the resumable session URI in Location.
     * The X-Upload headers announce the content type and total length before any bytes are sent.
     */
    @POST("{fullUrl}")
    public Single<Response<Void>> startNewSessionUploadFileTask (@retrofit2.http.Path(value="fullUrl",encoded=true) String fullUrl,
    @Header("X-Upload-Content-Type") String XUploadContentType,
    @Header("X-Upload-Content-Length") String XUploadContentLength,
    @Query("uploadType") String uploadType,
    @Body GoogleDriveFileItemCreateNewObject googleDriveFileItemCreateNewObject );

    @PUT("{fullUrl}")
    public Single<GoogleDriveFileItem> appendInSessionUploadFileTask (@retrofit2.http.Path(value="fullUrl",encoded=true) String fullUrl,
    @Header("Content-Type") String contentType,
    @Query("uploadType") String uploadType,
    @Query("upload_id") String uploadId,
    @Body RequestBody body);

    /**
     * Content-Range has the form bytes start-end/total. For example, the first 256 KiB chunk of a
     * 1000000-byte file is bytes 0-262143/1000000, and the next chunk starts at 262144.
     */
    @PUT("{fullUrl}")
    public Single<GoogleDriveFileItem> appendInSessionWithContentRangeUploadFileTask (@retrofit2.http.Path(value="fullUrl",encoded=true) String fullUrl,
    @Header("Content-Range") String contentRange,
    @Query("uploadType") String uploadType,
    @Query("upload_id") String uploadId,
    @Body RequestBody body);

    /**
     * Sends metadata and content together in one multipart body, as the description part and the
     * media part.
     */
    @Multipart
    @POST("{fullUrl}")
    public Single<GoogleDriveFileItem> uploadFile (@retrofit2.http.Path(value="fullUrl",encoded=true) String fullUrl,
    @Query("uploadType") String uploadType,
    @Part("description") RequestBody descriptionRequestBody,
    @Part("media") RequestBody mediaBody);

    @PUT("{fullUrl}")
    public Single<Response<Void>> recoverSessionUploadFileTask (@retrofit2.http.Path(value="fullUrl",encoded=true) String fullUrl,
    @Header("Content-Length") String contentLenghtData,
    @Header("Content-Range") String contentRange,
    @Query("uploadType") String uploadType,
    @Query("upload_id") String uploadId
    );

    /**
     * Returns Response<Void> because a successful delete has no body to parse.
     */
    @DELETE("files/{fileId}")
    public Single<Response<Void>> deleteItemPermanent
            (@retrofit2.http.Path(value="fileId") String fileId);

    @POST("files")
    public Single<GoogleDriveFileItem> createFolder(@Body RequestCreateFolderItemModel requestCreateFolderItemModel, @Query("fields") String fields);

    /**
     * Moving only changes parents: removeParents and addParents are query parameters, and no body
     * is declared.
     */
    @PATCH("files/{itemId}")
    public Single<GoogleDriveFileItem> moveItem(@retrofit2.http.Path(value = "itemId") String path,@Query("removeParents") String removeParentsPathId,@Query("addParents") String addParentsPathId );

    @PATCH("files/{itemId}")
    public Single<GoogleDriveFileItem> renameItem(@retrofit2.http.Path(value = "itemId") String path, @Body RequestRenameItemModel requestRenameItemModel);

    /**
     * The body comes before the path parameter here; Retrofit binds arguments by annotation, not
     * by position.
     */
    @POST("files/{itemId}/copy")
    public Single<GoogleDriveFileItem> copyItem(@Body RequestCopyItemModel requestCopyItemModel, @retrofit2.http.Path(value = "itemId") String path);



    /**
     * Adds the permission described by the body to the file; only the status and headers of the
     * reply are kept.
     */
    @POST("files/{file-id}/permissions")
    public Single<Response<Void>> createShareLink(@retrofit2.http.Path(value="file-id") String fileId,@Body RequestCreateShareLinkModel requestCreateShareLinkModel);

}
