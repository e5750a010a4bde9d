/*
 * Gson reads one Drive file resource into this object. A property that was not asked for in fields
 * comes back absent, so object fields stay null and size stays 0. Callers tell folders from files
 * by mimeType.
 */
package it.ixnenex.cloudmanagercore.model.googledrive;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A Drive v3 file resource. Folders have the mime type application/vnd.google-apps.folder. Only
 * the properties asked for in "fields" are filled.
 */
public class GoogleDriveFileItem {

  @Expose
  @SerializedName( "id" )
  private String id;

  @Expose
  @SerializedName( "name" )
  private String name;

  @Expose
  @SerializedName( "mimeType" )
  private String mimeType;

  /**
   * The ids of the folders holding the file; it is null unless parents was asked for.
   */
  @Expose
  @SerializedName( "parents" )
  private List<String> parents;

  /**
   * Drive sends size as a string, and Gson's long reading takes numeric strings. Folders and
   * Google-native documents have no size, so for those this reads 0.
   */
  @Expose
  @SerializedName( "size" )
  private long size;

  @Expose
  @SerializedName( "createdTime" )
  private String createdTime;

  /**
   * An RFC 3339 timestamp string; null if the user never changed the file or the property was not
   * requested.
   */
  @Expose
  @SerializedName( "modifiedByMeTime" )
  private String modifiedByMeTime;

  /**
   * Opens the file in a browser and is only meant for viewing; it is not a download address.
   */
  @Expose
  @SerializedName( "webViewLink" )
  private String webViewLink;

  /**
   * A link to a thumbnail image; null for items that Drive has no thumbnail for.
   */
  @Expose
  @SerializedName( "thumbnailLink" )
  private String thumbnailLink;

  public String getId() {

    return id;
  }

  public String getName() {

    return name;
  }

  public String getMimeType() {

    return mimeType;
  }

  public List<String> getParents() {

    return parents;
  }

  public long getSize() {

    return size;
  }

  public String getCreatedTime() {

    return createdTime;
  }

  public String getModifiedByMeTime() {

    return modifiedByMeTime;
  }

  public String getWebViewLink() {

    return webViewLink;
  }

  public String getThumbnailLink() {

    return thumbnailLink;
  }

  public void setId(String id) {

    this.id = id;
  }

  public void setName(String name) {

    this.name = name;
  }

  public void setMimeType(String mimeType) {

    this.mimeType = mimeType;
  }

  public void setParents(List<String> parents) {

    this.parents = parents;
  }

  public void setSize(long size) {

    this.size = size;
  }
}
