package it.ixnenex.cloudmanagercore.model.googledrive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of a files.update that moves a file to or out of the trash.
 */
public class RequestUpdateItemModel {

  @Expose
  @SerializedName( "trashed" )
  private boolean trashed;

  public void setTrashed(boolean trashed) {

    this.trashed = trashed;
  }
}
