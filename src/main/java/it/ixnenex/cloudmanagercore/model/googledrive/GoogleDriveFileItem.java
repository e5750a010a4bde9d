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

  @Expose
  @SerializedName( "parents" )
  private List<String> parents;

  @Expose
  @SerializedName( "size" )
  private long size;

  @Expose
  @SerializedName( "createdTime" )
  private String createdTime;

  @Expose
  @SerializedName( "modifiedTime" )
  private String modifiedTime;

  @Expose
  @SerializedName( "modifiedByMeTime" )
  private String modifiedByMeTime;

  @Expose
  @SerializedName( "webViewLink" )
  private String webViewLink;

  @Expose
  @SerializedName( "webContentLink" )
  private String webContentLink;

  @Expose
  @SerializedName( "thumbnailLink" )
  private String thumbnailLink;

  @Expose
  @SerializedName( "trashed" )
  private boolean trashed;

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

  public String getModifiedTime() {

    return modifiedTime;
  }

  public String getModifiedByMeTime() {

    return modifiedByMeTime;
  }

  public String getWebViewLink() {

    return webViewLink;
  }

  public String getWebContentLink() {

    return webContentLink;
  }

  public String getThumbnailLink() {

    return thumbnailLink;
  }

  public boolean isTrashed() {

    return trashed;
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

  public void setCreatedTime(String createdTime) {

    this.createdTime = createdTime;
  }

  public void setModifiedByMeTime(String modifiedByMeTime) {

    this.modifiedByMeTime = modifiedByMeTime;
  }

  public void setWebViewLink(String webViewLink) {

    this.webViewLink = webViewLink;
  }

  public void setThumbnailLink(String thumbnailLink) {

    this.thumbnailLink = thumbnailLink;
  }
}
