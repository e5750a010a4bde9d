/*
 * Declares the Retrofit endpoints of the OneDrive client, each returning an RxJava Single that
 * emits once with a parsed model or a raw Response. Paths are relative to the base URL of the
 * Retrofit instance that builds this interface, and bodies map to and from the onedrive model
 * classes. Listing, search, metadata, move, rename and folder calls return parsed models. Copy,
 * delete, download and the upload-session calls return Response objects, so callers also see
 * status and headers. Large files use startNewSessionUploadFileTask, then
 * appendInSessionWithContentRangeUploadFileTask per slice, and recoverSessionUploadFileTask reads
 * the session back with a GET on the same fullUrl.
 */
package it.ixnenex.cloudmanagercore;

import it.ixnenex.cloudmanagercore.model.onedrive.ListInFolderResponseModel;
import it.ixnenex.cloudmanagercore.model.onedrive.OneDriveCloudInfo;
import it.ixnenex.cloudmanagercore.model.onedrive.OneDriveCloudItem;
import it.ixnenex.cloudmanagercore.model.onedrive.PermissionSharedLink;
import it.ixnenex.cloudmanagercore.model.onedrive.RequestCopyItemModel;
import it.ixnenex.cloudmanagercore.model.onedrive.RequestCreateFolderItemModel;
import it.ixnenex.cloudmanagercore.model.onedrive.RequestCreateShareLinkModel;
import it.ixnenex.cloudmanagercore.model.onedrive.RequestMoveItemModel;
import it.ixnenex.cloudmanagercore.model.onedrive.RequestRenameItemModel;
import it.ixnenex.cloudmanagercore.model.onedrive.UploadSessionInfo;
import it.ixnenex.cloudmanagercore.model.onedrive.UploadSessionStartSettingsItem;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Single;

public interface OneDriveRestClientInterface {

  /**
   * Sends the same GET drive request as getInfoUserCloudService and parses the same
   * OneDriveCloudInfo type.
   */
  @GET( "drive" )
  Single<OneDriveCloudInfo> getInfoSpaceAllocatedCloudService();

  @GET( "drive" )
  Single<OneDriveCloudInfo> getInfoUserCloudService();

  /**
   * The Prefer header asks the service to run the copy asynchronously; the Void body means callers
   * get only the status and headers, not the copied item.
   */
  @Headers("Prefer: respond-async")
  @POST( "drive/items/{item-id}/action.copy" )
  Single<Response<Void>> copyItem(@Path( "item-id" ) String id, @Body RequestCopyItemModel newName);

  /**
   * encoded = true inserts the path as given, so slashes in a nested path are not escaped. top
   * sets the page size, and Retrofit leaves a null skiptoken out of the URL, so the first page is
   * requested with null and later pages with the token taken from the previous response.
   */
  @GET( "{path}/children" )
  Single<ListInFolderResponseModel> getListInFolder(@Path( value = "path", encoded = true ) String id,
                                                               @Query( "top" ) int folderNumber,
                                                               @Query( "skiptoken" ) String nextFolder);

  /**
   * Same listing as getListInFolder with a filter query added; a null filter is omitted from the
   * URL like a null skiptoken.
   */
  @GET( "{path}/children" )
  Single<ListInFolderResponseModel> getListImagesInFolder(@Path( value = "path", encoded = true ) String id,
                                                                     @Query( "filter" ) String filter,
                                                                     @Query( "top" ) int folderNumber,
                                                                     @Query( "skiptoken" ) String nextFolder);

  /**
   * Same listing with an orderby query added; null values are omitted like the other query
   * parameters.
   */
  @GET( "{path}/children" )
  Single<ListInFolderResponseModel> getListInFolderOrderBy(@Path( value = "path", encoded = true ) String id,
                                                                      @Query( "orderby" ) String orderBy,
                                                                      @Query( "top" ) int folderNumber,
                                                                      @Query( "skiptoken" ) String nextFolder);

  @DELETE( "drive/items/{itemId}" )
  Single<Response<Void>> deleteItem(@Path( "itemId" ) String cid);

  @GET( "drive/items/{item-id}" )
  Single<OneDriveCloudItem> getItemMetadata(@Path( "item-id" ) String cid);

  /**
   * Body type Void means the content is not read here; the caller works from the response status
   * and headers.
   */
  @GET( "drive/items/{item-id}/content" )
  Single<Response<Void>> getUrlDownloadItem(@Path( "item-id" ) String itemId);

  /**
   * fullUrl is the whole session address, inserted unescaped as the path, and is the same value
   * the PUT below takes.
   */
  @GET( "{fullUrl}" )
  Single<Response<UploadSessionInfo>> recoverSessionUploadFileTask(@Path( value = "fullUrl", encoded = true ) String fullUrl);

  /**
   * Uploads one slice; contentRange must say where slicedFileBody sits in the whole file, for
   * example bytes 0-327679/1000000 for a first slice of 327680 bytes.
   */
  @PUT( "{fullUrl}" )
  Single<Response<UploadSessionInfo>> appendInSessionWithContentRangeUploadFileTask(@Path( value = "fullUrl", encoded = true ) String fullUrl,
                                                                                    @Header( "Content-Range" ) String contentRange,
                                                                                    @Body RequestBody slicedFileBody);

  /**
   * Sends the whole file in a single request body, unlike the session calls above.
   */
  @PUT( "drive/items/{parent-id}/children/{filename}/content" )
  Single<OneDriveCloudItem> uploadFile(@Path( "parent-id" ) String cid,
                                       @Path( "filename" ) String path,
                                       @Body RequestBody file);

  /**
   * Opens an upload session for filename under parent_item_id; the body can carry the name
   * conflict behavior, and the response wraps UploadSessionInfo along with status and headers.
   */
  @POST( "drive/items/{parent_item_id}:/{filename}:/upload.createSession" )
  Single<Response<UploadSessionInfo>> startNewSessionUploadFileTask(@Path( "parent_item_id" ) String parent_item_id,
                                                                    @Path( "filename" ) String filename,
                                                                    @Body UploadSessionStartSettingsItem uploadSettings);

  @POST( "drive/items/{parent-id}/children" )
  Single<OneDriveCloudItem> createFolder(@Path( "parent-id" ) String parent_item_id,
                                         @Body RequestCreateFolderItemModel folderData);

  @POST( "drive/items/{item-id}/action.createLink" )
  Single<PermissionSharedLink> createShareLink(@Path( "item-id" ) String itemId,
                                               @Body RequestCreateShareLinkModel shareInfoModel);

  /**
   * This query uses the key $top, while the listing calls send top, so the page size parameter has
   * a different name here.
   */
  @GET( "drive/items/{item-id}/view.search" )
  Single<ListInFolderResponseModel> searchWithText(@Path( "item-id" ) String itemId,
                                                   @Query( "q" ) String queryText,
                                                   @Query( "$top" ) int numberItemForPage);

  /**
   * Same PATCH endpoint as renameItem; only the body model differs, so a move and a rename are
   * separate requests.
   */
  @PATCH( "drive/items/{item-id}" )
  Single<OneDriveCloudItem> moveItem(@Path( "item-id" ) String id,
                                     @Body RequestMoveItemModel parentReference);

  @PATCH( "drive/items/{itemId}" )
  Single<OneDriveCloudItem> renameItem(@Path( "itemId" ) String id,
                                       @Body RequestRenameItemModel newName);
}
