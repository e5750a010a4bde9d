package it.ixnenex.cloudmanagercore.model.dropbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Argument of files/upload_session/start. close=false keeps the session open for appends.
 */
public class UploadSessionStartArg {

  @Expose
  @SerializedName( "close" )
  private boolean close;

  public void setClose(boolean close) {

    this.close = close;
  }
}
