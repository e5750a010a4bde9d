package it.ixnenex.cloudmanagercore.model.dropbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of files/move when used to rename: to_path is from_path with the new name.
 */
public class RequestRenameItemModel {

  @Expose
  @SerializedName( "from_path" )
  private String from_path;

  @Expose
  @SerializedName( "to_path" )
  private String to_path;

  public void setFrom_path(String from_path) {

    this.from_path = from_path;
  }

  public void setTo_path(String to_path) {

    this.to_path = to_path;
  }
}
