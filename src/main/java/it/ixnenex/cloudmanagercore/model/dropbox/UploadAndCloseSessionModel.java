/*
 * Gson serializes this argument to close an upload session and commit the file. Both nested
 * objects are created in advance, so a caller fills them through getCursor() and getCommit()
 * without a null check.
 */
package it.ixnenex.cloudmanagercore.model.dropbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Argument of files/upload_session/finish: the session cursor and where to commit the file. mode
 * "add" never overwrites.
 */
public class UploadAndCloseSessionModel {

  @Expose
  @SerializedName( "cursor" )
  private UploadSessionCursor cursor = new UploadSessionCursor();

  @Expose
  @SerializedName( "commit" )
  private CommitInfo commit = new CommitInfo();

  public UploadSessionCursor getCursor() {

    return cursor;
  }

  public CommitInfo getCommit() {

    return commit;
  }

  /**
   * Session id and the number of bytes the session already holds.
   */
  public static class UploadSessionCursor {

    @Expose
    @SerializedName( "session_id" )
    private String session_id;

    /**
     * The total number of bytes appended before finishing. Example: three 4194304-byte chunks give
     * 12582912. A mismatch fails with a correct_offset in the error body.
     */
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

  /**
   * Says where and how the uploaded bytes become a file.
   */
  public static class CommitInfo {

    /**
     * The full destination path, with the file name included.
     */
    @Expose
    @SerializedName( "path" )
    private String path;

    @Expose
    @SerializedName( "mode" )
    private String mode = "add";

    /**
     * False unless set; with mode "add", a clash then fails instead of renaming.
     */
    @Expose
    @SerializedName( "autorename" )
    private boolean autorename;

    /**
     * When true, the change is committed without notifying the user's clients.
     */
    @Expose
    @SerializedName( "mute" )
    private boolean mute;

    public String getPath() {

      return path;
    }

    public void setPath(String path) {

      this.path = path;
    }

    public void setMode(String mode) {

      this.mode = mode;
    }

    public void setAutorename(boolean autorename) {

      this.autorename = autorename;
    }

    public void setMute(boolean mute) {

      this.mute = mute;
    }
  }
}
