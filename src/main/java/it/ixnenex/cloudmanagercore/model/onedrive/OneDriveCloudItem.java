/*
 * Gson model of one drive item as parsed from the service. The facet objects tell its kind: a
 * non-null folder carries a child count, file carries a MIME type and aPackage carries a package
 * type. parentReference places the item, and contentDownloadUrl is read from the
 * "@content.downloadUrl" property when the response has one. Setters cover only some fields, so an
 * item built in code rather than parsed has no dates, web URL or download URL.
 */
package it.ixnenex.cloudmanagercore.model.onedrive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A OneDrive item. Exactly one of folder, file and package is set; "package" is a Java keyword,
 * hence aPackage.
 */
public class OneDriveCloudItem {

  @Expose
  @SerializedName( "id" )
  private String id;

  @Expose
  @SerializedName( "name" )
  private String name;

  /**
   * The size is a primitive, so an absent size reads as 0 rather than null.
   */
  @Expose
  @SerializedName( "size" )
  private long size;

  /**
   * Both dates stay the raw strings from the JSON; nothing here parses them.
   */
  @Expose
  @SerializedName( "createdDateTime" )
  private String createdDateTime;

  @Expose
  @SerializedName( "lastModifiedDateTime" )
  private String lastModifiedDateTime;

  @Expose
  @SerializedName( "webUrl" )
  private String webUrl;

  @Expose
  @SerializedName( "@content.downloadUrl" )
  private String contentDownloadUrl;

  @Expose
  @SerializedName( "parentReference" )
  private ParentReference parentReference;

  @Expose
  @SerializedName( "file" )
  private FileFacet file;

  @Expose
  @SerializedName( "folder" )
  private FolderFacet folder;

  @Expose
  @SerializedName( "package" )
  private PackageFacet aPackage;

  public String getId() {

    return id;
  }

  public String getName() {

    return name;
  }

  public long getSize() {

    return size;
  }

  public String getCreatedDateTime() {

    return createdDateTime;
  }

  public String getLastModifiedDateTime() {

    return lastModifiedDateTime;
  }

  public String getWebUrl() {

    return webUrl;
  }

  public String getContentDownloadUrl() {

    return contentDownloadUrl;
  }

  public ParentReference getParentReference() {

    return parentReference;
  }

  public FileFacet getFile() {

    return file;
  }

  public FolderFacet getFolder() {

    return folder;
  }

  public PackageFacet getaPackage() {

    return aPackage;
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

  public void setParentReference(ParentReference parentReference) {

    this.parentReference = parentReference;
  }

  public void setFile(FileFacet file) {

    this.file = file;
  }

  public void setFolder(FolderFacet folder) {

    this.folder = folder;
  }

  /**
   * This facet is set only on files, and its mimeType is the value the service reports.
   */
  public static class FileFacet {

    @Expose
    @SerializedName( "mimeType" )
    private String mimeType;

    public String getMimeType() {

      return mimeType;
    }

    public void setMimeType(String mimeType) {

      this.mimeType = mimeType;
    }
  }

  /**
   * childCount is a primitive, so a missing count reads as 0, the same as an empty folder.
   */
  public static class FolderFacet {

    @Expose
    @SerializedName( "childCount" )
    private int childCount;

    public int getChildCount() {

      return childCount;
    }
  }

  /**
   * type is e.g. "oneNote".
   */
  public static class PackageFacet {

    @Expose
    @SerializedName( "type" )
    private String type;

    public String getType() {

      return type;
    }

    public void setType(String type) {

      this.type = type;
    }
  }
}
