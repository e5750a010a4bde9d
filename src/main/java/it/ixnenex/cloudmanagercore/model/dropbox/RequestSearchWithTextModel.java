/*
 * Gson serializes this body for one page of a name search inside path.
 */
package it.ixnenex.cloudmanagercore.model.dropbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of files/search. mode "filename" matches names only; start and max_results page the
 * matches.
 */
public class RequestSearchWithTextModel {

  @Expose
  @SerializedName( "path" )
  private String path;

  @Expose
  @SerializedName( "query" )
  private String query;

  /**
   * The index of the first match to return. Example: start 0 with max_results 20 returns matches 0
   * to 19, and the next page sends the start value the previous response gave back.
   */
  @Expose
  @SerializedName( "start" )
  private int start;

  /**
   * Left at 0 unless set, and sent as 0 because it is a primitive.
   */
  @Expose
  @SerializedName( "max_results" )
  private int max_results;

  @Expose
  @SerializedName( "mode" )
  private String mode;

  public String getPath() {

    return path;
  }

  public String getQuery() {

    return query;
  }

  public int getStart() {

    return start;
  }

  public void setPath(String path) {

    this.path = path;
  }

  public void setQuery(String query) {

    this.query = query;
  }

  public void setStart(int start) {

    this.start = start;
  }

  public void setMax_results(int max_results) {

    this.max_results = max_results;
  }

  public void setMode(String mode) {

    this.mode = mode;
  }
}
