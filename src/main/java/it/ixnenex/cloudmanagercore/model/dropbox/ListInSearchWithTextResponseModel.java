package it.ixnenex.cloudmanagercore.model.dropbox;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of files/search. more says whether matches are left, and start is the index to send as
 * start for the next request; getCursor returns it.
 */
public class ListInSearchWithTextResponseModel {

  @Expose
  @SerializedName( "matches" )
  private List<MetadataSearchObject> entries = new ArrayList<>();

  @Expose
  @SerializedName( "start" )
  private long cursor;

  @Expose
  @SerializedName( "more" )
  private boolean hasMore;

  public List<MetadataSearchObject> getEntries() {

    return entries;
  }

  public long getCursor() {

    return cursor;
  }

  public boolean isHasMore() {

    return hasMore;
  }

  public void setEntries(List<MetadataSearchObject> entries) {

    this.entries = entries;
  }

  public void setCursor(long cursor) {

    this.cursor = cursor;
  }

  public void setHasMore(boolean hasMore) {

    this.hasMore = hasMore;
  }
}
