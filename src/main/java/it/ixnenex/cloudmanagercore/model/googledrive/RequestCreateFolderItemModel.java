package it.ixnenex.cloudmanagercore.model.googledrive;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of files.create for a folder: mimeType must be application/vnd.google-apps.folder. No
 * parents creates it in My Drive.
 */
public class RequestCreateFolderItemModel {

  @Expose
  @SerializedName( "name" )
  private String name;

  @Expose
  @SerializedName( "mimeType" )
  private String mimeType;

  @Expose
  @SerializedName( "parents" )
  private List<String> parents = new ArrayList<>();

  public String getName() {

    return name;
  }

  public String getMimeType() {

    return mimeType;
  }

  public List<String> getParents() {

    return parents;
  }

  public void setName(String name) {

    this.name = name;
  }

  public void setMimeType(String mimeType) {

    this.mimeType = mimeType;
  }
}
