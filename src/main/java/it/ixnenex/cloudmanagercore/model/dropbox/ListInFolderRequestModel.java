/*
 * One object serves both paging calls. For the first page, set path and the flags; for continue,
 * set only cursor. With Gson's default settings a null path or cursor is left out of the JSON, but
 * the four booleans are primitives, so they are always sent and are false unless set.
 */
package it.ixnenex.cloudmanagercore.model.dropbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of files/list_folder. For files/list_folder/continue only the cursor is read.
 */
public class ListInFolderRequestModel {

  @Expose
  @SerializedName( "path" )
  private String path;

  /**
   * When true, the listing returns every descendant across its pages instead of only the direct
   * children.
   */
  @Expose
  @SerializedName( "recursive" )
  private boolean recursive;

  @Expose
  @SerializedName( "include_media_info" )
  private boolean include_media_info;

  @Expose
  @SerializedName( "include_deleted" )
  private boolean include_deleted;

  @Expose
  @SerializedName( "include_has_explicit_shared_members" )
  private boolean include_has_explicit_shared_members;

  /**
   * Takes the cursor from the previous response page.
   */
  @Expose
  @SerializedName( "cursor" )
  private String cursor;

  public String getPath() {

    return path;
  }

  public String getCursor() {

    return cursor;
  }

  public void setPath(String path) {

    this.path = path;
  }

  public void setRecursive(boolean recursive) {

    this.recursive = recursive;
  }

  public void setInclude_media_info(boolean include_media_info) {

    this.include_media_info = include_media_info;
  }

  public void setInclude_deleted(boolean include_deleted) {

    this.include_deleted = include_deleted;
  }

  public void setInclude_has_explicit_shared_members(boolean include_has_explicit_shared_members) {

    this.include_has_explicit_shared_members = include_has_explicit_shared_members;
  }

  public void setCursor(String cursor) {

    this.cursor = cursor;
  }
}
