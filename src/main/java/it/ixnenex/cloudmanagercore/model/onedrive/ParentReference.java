package it.ixnenex.cloudmanagercore.model.onedrive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Where an item lives: the parent id and its path, e.g. "/drive/root:/Documents". Sent with only
 * id or only path to name a destination.
 */
public class ParentReference {

  @Expose
  @SerializedName( "id" )
  private String id;

  @Expose
  @SerializedName( "path" )
  private String path;

  public String getId() {

    return id;
  }

  public String getPath() {

    return path;
  }

  public void setId(String id) {

    this.id = id;
  }

  public void setPath(String path) {

    this.path = path;
  }
}
