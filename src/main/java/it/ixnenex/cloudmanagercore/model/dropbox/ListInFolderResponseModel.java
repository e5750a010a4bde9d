/*
 * Gson reads one page of a Dropbox folder listing into this object. The caller keeps calling
 * continue with cursor until hasMore is false.
 */
package it.ixnenex.cloudmanagercore.model.dropbox;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A page of files/list_folder. When has_more is set, cursor asks files/list_folder/continue for
 * the next page.
 */
public class ListInFolderResponseModel {

  /**
   * Starts as an empty list, so a body without an entries key gives an empty page rather than
   * null.
   */
  @Expose
  @SerializedName( "entries" )
  private List<Entry> entries = new ArrayList<>();

  @Expose
  @SerializedName( "cursor" )
  private String cursor;

  /**
   * Reads false when the key is absent, so a body without has_more is treated as the last page.
   */
  @Expose
  @SerializedName( "has_more" )
  private boolean hasMore;

  public List<Entry> getEntries() {

    return entries;
  }

  public String getCursor() {

    return cursor;
  }

  public boolean isHasMore() {

    return hasMore;
  }

  public void setEntries(List<Entry> entries) {

    this.entries = entries;
  }

  public void setCursor(String cursor) {

    this.cursor = cursor;
  }

  public void setHasMore(boolean hasMore) {

    this.hasMore = hasMore;
  }
}
