/*
 * Gson reads one files/search match into this object. The entry comes from getMetadata(), and the
 * match kind from getMatchType().getTag().
 */
package it.ixnenex.cloudmanagercore.model.dropbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One match of files/search: the matched entry and how it matched.
 */
public class MetadataSearchObject {

  @Expose
  @SerializedName( "metadata" )
  private Entry metadata;

  @Expose
  @SerializedName( "match_type" )
  private MatchType matchType;

  public MatchType getMatchType() {

    return matchType;
  }

  public Entry getMetadata() {

    return metadata;
  }

  public void setMetadata(Entry metadata) {

    this.metadata = metadata;
  }

  public static class MatchType {

    /**
     * For example "filename", "content" or "both"; it is null if match_type is absent.
     */
    @Expose
    @SerializedName( ".tag" )
    private String tag;

    public String getTag() {

      return tag;
    }
  }
}
