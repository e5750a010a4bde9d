package it.ixnenex.cloudmanagercore.model.dropbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of files/get_temporary_link: a direct link that stays valid for a few hours, and the
 * metadata of the file.
 */
public class TempLinkObjectModel {

  @Expose
  @SerializedName( "link" )
  private String link;

  @Expose
  @SerializedName( "metadata" )
  private Entry metadata;

  public String getLink() {

    return link;
  }

  public Entry getMetadata() {

    return metadata;
  }
}
