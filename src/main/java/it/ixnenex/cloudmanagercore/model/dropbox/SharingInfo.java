/*
 * Gson model of sharing flags plus a parent shared folder id, with plain getters and setters. Each
 * field carries Expose, which matters only when the Gson instance excludes fields that lack it.
 */
package it.ixnenex.cloudmanagercore.model.dropbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings( "unused" )
public class SharingInfo {

  /**
   * Absent boolean keys leave these flags false, and an absent parent id stays null.
   */
  @Expose
  @SerializedName( "no_access" )
  private boolean noAccess;

  @Expose
  @SerializedName( "parent_shared_folder_id" )
  private String parentSharedFolderId;

  @Expose
  @SerializedName( "read_only" )
  private boolean readOnly;

  @Expose
  @SerializedName( "traverse_only" )
  private boolean traverseOnly;

  public String getParentSharedFolderId() {

    return parentSharedFolderId;
  }

  public boolean isNoAccess() {

    return noAccess;
  }

  public boolean isReadOnly() {

    return readOnly;
  }

  public boolean isTraverseOnly() {

    return traverseOnly;
  }

  public void setNoAccess(boolean noAccess) {

    this.noAccess = noAccess;
  }

  public void setParentSharedFolderId(String parentSharedFolderId) {

    this.parentSharedFolderId = parentSharedFolderId;
  }

  public void setReadOnly(boolean readOnly) {

    this.readOnly = readOnly;
  }

  public void setTraverseOnly(boolean traverseOnly) {

    this.traverseOnly = traverseOnly;
  }
}
