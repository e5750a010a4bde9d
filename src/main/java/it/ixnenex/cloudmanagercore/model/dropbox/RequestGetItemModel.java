/*
 * Gson serializes this body to fetch the metadata of a single item.
 */
package it.ixnenex.cloudmanagercore.model.dropbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of files/get_metadata. path also takes an "id:" item id.
 */
public class RequestGetItemModel {

  @Expose
  @SerializedName( "path" )
  private String path;

  /**
   * A primitive, so it is always sent, and it is false unless set.
   */
  @Expose
  @SerializedName( "include_media_info" )
  private boolean include_media_info;

  public String getPath() {

    return path;
  }

  public void setPath(String path) {

    this.path = path;
  }

  public void setInclude_media_info(boolean include_media_info) {

    this.include_media_info = include_media_info;
  }
}
