package it.ixnenex.cloudmanagercore.model.dropbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Argument of files/upload_session/append_v2. The cursor offset must equal the bytes sent so far.
 */
public class UploadSessionAppendModel {

  @Expose
  @SerializedName( "cursor" )
  private UploadSessionCursor cursor = new UploadSessionCursor();

  @Expose
  @SerializedName( "close" )
  private boolean close;

  public UploadSessionCursor getCursor() {

    return cursor;
  }

  public void setClose(boolean close) {

    this.close = close;
  }

  /**
   * Session id and the number of bytes the session already holds.
   */
  public static class UploadSessionCursor {

    @Expose
    @SerializedName( "session_id" )
    private String session_id;

    @Expose
    @SerializedName( "offset" )
    private long offset;

    public String getSession_id() {

      return session_id;
    }

    public long getOffset() {

      return offset;
    }

    public void setSession_id(String session_id) {

      this.session_id = session_id;
    }

    public void setOffset(long offset) {

      this.offset = offset;
    }
  }
}
