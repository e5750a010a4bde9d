package it.ixnenex.cloudmanagercore.model.dropbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Argument of files/download, sent as JSON in the Dropbox-API-Arg header.
 */
public class RequestGetDownloadItemModel {

  @Expose
  @SerializedName( "path" )
  private String path;

  public String getPath() {

    return path;
  }

  public void setPath(String path) {

    this.path = path;
  }
}
