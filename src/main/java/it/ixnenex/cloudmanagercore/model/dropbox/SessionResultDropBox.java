package it.ixnenex.cloudmanagercore.model.dropbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of files/upload_session/start: the id that the append and finish calls name.
 */
public class SessionResultDropBox {

  @Expose
  @SerializedName( "session_id" )
  private String session_id;

  public String getSession_id() {

    return session_id;
  }

  public void setSession_id(String session_id) {

    this.session_id = session_id;
  }
}
