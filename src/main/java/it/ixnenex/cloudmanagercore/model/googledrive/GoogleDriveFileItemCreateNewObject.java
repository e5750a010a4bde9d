/*
 * Gson serializes this metadata before any file bytes are sent.
 */
package it.ixnenex.cloudmanagercore.model.googledrive;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Metadata sent to open a resumable upload. No parents places the file in My Drive.
 */
public class GoogleDriveFileItemCreateNewObject {

  @Expose
  @SerializedName( "name" )
  private String name;

  /**
   * If this is set to the folder mime type, Drive creates a folder instead of a file.
   */
  @Expose
  @SerializedName( "mimeType" )
  private String mimeType;

  /**
   * Holds folder ids, not paths. With Gson's default settings a null list is left out of the JSON,
   * which gives the My Drive case.
   */
  @Expose
  @SerializedName( "parents" )
  private List<String> parents;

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

  public void setParents(List<String> parents) {

    this.parents = parents;
  }
}
