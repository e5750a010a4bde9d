package it.ixnenex.cloudmanagercore.model.onedrive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of a new child folder. The empty folder facet marks it as a folder; conflict is
 * "@name.conflictBehavior" ("rename", "replace" or "fail").
 */
public class RequestCreateFolderItemModel {

  @Expose
  @SerializedName( "name" )
  private String name;

  @Expose
  @SerializedName( "folder" )
  private FolderFacet folder = new FolderFacet();

  @Expose
  @SerializedName( "@name.conflictBehavior" )
  private String conflict;

  public String getName() {

    return name;
  }

  public void setName(String name) {

    this.name = name;
  }

  public void setConflict(String conflict) {

    this.conflict = conflict;
  }

  /**
   * Sent as {}.
   */
  public static class FolderFacet {

  }
}
