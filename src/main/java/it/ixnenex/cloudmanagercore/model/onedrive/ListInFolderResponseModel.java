package it.ixnenex.cloudmanagercore.model.onedrive;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A page of children or search results. "@odata.nextLink" is the full URL of the next page, with
 * its skiptoken, and is null on the last page.
 */
public class ListInFolderResponseModel {

  @Expose
  @SerializedName( "value" )
  private List<OneDriveCloudItem> files = new ArrayList<>();

  @Expose
  @SerializedName( "@odata.nextLink" )
  private String nextPageToken;

  public List<OneDriveCloudItem> getFiles() {

    return files;
  }

  public String getNextPageToken() {

    return nextPageToken;
  }

  public void setFiles(List<OneDriveCloudItem> files) {

    this.files = files;
  }
}
