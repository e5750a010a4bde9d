/*
 * Gson reads one page of a Drive file listing into this object. The caller repeats the listing
 * call with nextPageToken as pageToken until the token is null.
 */
package it.ixnenex.cloudmanagercore.model.googledrive;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A page of files.list. nextPageToken is null on the last page.
 */
public class ListInFolderResponseModel {

  /**
   * Starts empty, so a body without a files key gives an empty page rather than null.
   */
  @Expose
  @SerializedName( "files" )
  private List<GoogleDriveFileItem> files = new ArrayList<>();

  @Expose
  @SerializedName( "nextPageToken" )
  private String nextPageToken;

  public List<GoogleDriveFileItem> getFiles() {

    return files;
  }

  public String getNextPageToken() {

    return nextPageToken;
  }

  public void setFiles(List<GoogleDriveFileItem> files) {

    this.files = files;
  }
}
