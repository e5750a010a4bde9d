/*
 * Gson serializes this body, whose only field is the path whose existing links are listed.
 */
package it.ixnenex.cloudmanagercore.model.dropbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of sharing/list_shared_links for one path.
 */
public class RequestGetSharedLinkModel {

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
