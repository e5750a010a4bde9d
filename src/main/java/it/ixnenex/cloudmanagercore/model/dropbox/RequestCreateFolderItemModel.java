package it.ixnenex.cloudmanagercore.model.dropbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of files/create_folder. With autorename a clashing name gets a number added instead of
 * failing.
 */
public class RequestCreateFolderItemModel {

  @Expose
  @SerializedName( "path" )
  private String path;

  @Expose
  @SerializedName( "autorename" )
  private boolean autorename;

  public String getPath() {

    return path;
  }

  public void setPath(String path) {

    this.path = path;
  }

  public void setAutorename(boolean autorename) {

    this.autorename = autorename;
  }
}
