/*
 * Gson reads this shape from the body of a failed upload-session call. getError().getTag() says
 * what went wrong, and for an offset mismatch getCorrect_offset() says where to resume.
 */
package it.ixnenex.cloudmanagercore.model.dropbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Error body of a failed upload session call, e.g. error_summary "incorrect_offset/.." with the
 * offset the server holds in error.correct_offset.
 */
public class AppendDataInSessionErrorResponse {

  @Expose
  @SerializedName( "error_summary" )
  private String error_summary;

  @Expose
  @SerializedName( "error" )
  private SessionLookupError error;

  public String getError_summary() {

    return error_summary;
  }

  public SessionLookupError getError() {

    return error;
  }

  public void setError(SessionLookupError error) {

    this.error = error;
  }

  public static class SessionLookupError {

    @Expose
    @SerializedName( ".tag" )
    private String tag;

    /**
     * Reads 0 when the body has no correct_offset, so check the tag first. Example: the client
     * sent offset 8388608 while the server holds 4194304, so the next append resends from 4194304.
     */
    @Expose
    @SerializedName( "correct_offset" )
    private long correct_offset;

    public String getTag() {

      return tag;
    }

    public long getCorrect_offset() {

      return correct_offset;
    }
  }
}
