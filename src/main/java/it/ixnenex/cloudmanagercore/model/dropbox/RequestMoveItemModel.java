/*
 * Gson serializes this body for moving one item. to_path must hold the destination folder plus the
 * item's name, for example /b/x.txt for /a/x.txt.
 */
package it.ixnenex.cloudmanagercore.model.dropbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of files/move. to_path is the full new path, name included.
 */
public class RequestMoveItemModel {

  @Expose
  @SerializedName( "from_path" )
  private String from_path;

  @Expose
  @SerializedName( "to_path" )
  private String to_path;

  /**
   * False unless set, so a clash at to_path makes the move fail instead of getting a new name.
   */
  @Expose
  @SerializedName( "autorename" )
  private boolean autorename;

  public void setFrom_path(String from_path) {

    this.from_path = from_path;
  }

  public void setTo_path(String to_path) {

    this.to_path = to_path;
  }

  public void setAutorename(boolean autorename) {

    this.autorename = autorename;
  }
}
