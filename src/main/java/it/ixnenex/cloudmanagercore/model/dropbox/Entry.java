/*
 * One shape serves folder listings, search matches, temporary-link metadata and shared links.
 * Fields whose keys are absent stay null or 0, so which getters are meaningful depends on which
 * call produced the entry.
 */
package it.ixnenex.cloudmanagercore.model.dropbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Dropbox metadata of a file, folder or shared link. ".tag" tells file from folder; url is only
 * filled for shared links.
 */
public class Entry {

  /**
   * Holds "file" or "folder" in listings; the code that turns an entry into a generic item must
   * branch on this value.
   */
  @Expose
  @SerializedName( ".tag" )
  private String tag;

  @Expose
  @SerializedName( "id" )
  private String id;

  @Expose
  @SerializedName( "name" )
  private String name;

  /**
   * path_lower is the lowercased form that Dropbox uses for case-insensitive matching, while
   * path_display keeps the user's casing for showing on screen.
   */
  @Expose
  @SerializedName( "path_lower" )
  private String pathLower;

  @Expose
  @SerializedName( "path_display" )
  private String pathDisplay;

  /**
   * The server-side modification time, kept as the raw string.
   */
  @Expose
  @SerializedName( "server_modified" )
  private String serverModified;

  /**
   * A file has a size; a folder or a link has none, so for those this reads 0.
   */
  @Expose
  @SerializedName( "size" )
  private long size;

  @Expose
  @SerializedName( "url" )
  private String url;

  public String getTag() {

    return tag;
  }

  public String getId() {

    return id;
  }

  public String getName() {

    return name;
  }

  public String getPathLower() {

    return pathLower;
  }

  public String getPathDisplay() {

    return pathDisplay;
  }

  public String getServerModified() {

    return serverModified;
  }

  public long getSize() {

    return size;
  }

  public String getUrl() {

    return url;
  }

  public void setTag(String tag) {

    this.tag = tag;
  }

  public void setId(String id) {

    this.id = id;
  }

  public void setName(String name) {

    this.name = name;
  }

  public void setSize(long size) {

    this.size = size;
  }

  public void setUrl(String url) {

    this.url = url;
  }
}
