/*
 * Gson reads the shared links of a path into Entry objects. An entry's url field holds the link
 * itself.
 */
package it.ixnenex.cloudmanagercore.model.dropbox;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of sharing/list_shared_links. Each link is read as an Entry carrying its url.
 */
public class ListSharedLinkResponseModel {

  /**
   * Starts empty, so a missing key reads the same as "no shared link exists yet".
   */
  @Expose
  @SerializedName( "links" )
  private List<Entry> links = new ArrayList<>();

  @Expose
  @SerializedName( "has_more" )
  private boolean hasMore;

  /**
   * Together with hasMore, this lets a caller ask for further links.
   */
  @Expose
  @SerializedName( "cursor" )
  private String cursor;

  public List<Entry> getLinks() {

    return links;
  }

  public boolean isHasMore() {

    return hasMore;
  }

  public String getCursor() {

    return cursor;
  }

  public void setLinks(List<Entry> links) {

    this.links = links;
  }
}
