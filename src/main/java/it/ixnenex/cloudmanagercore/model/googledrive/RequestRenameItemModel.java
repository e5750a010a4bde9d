package it.ixnenex.cloudmanagercore.model.googledrive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of a files.update that sets a new name.
 */
public class RequestRenameItemModel {

  @Expose
  @SerializedName( "name" )
  private String name;

  public String getName() {

    return name;
  }

  public void setName(String name) {

    this.name = name;
  }
}
