package it.ixnenex.cloudmanagercore.model.googledrive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The about resource, with the user or the storageQuota part as asked for in "fields". Quota
 * figures are bytes; Drive sends them as strings.
 */
public class GoogleDriveCloudInfo {

  @Expose
  @SerializedName( "user" )
  private User user;

  @Expose
  @SerializedName( "storageQuota" )
  private StorageQuota storageQuota;

  public User getUser() {

    return user;
  }

  public StorageQuota getStorageQuota() {

    return storageQuota;
  }

  public static class User {

    @Expose
    @SerializedName( "displayName" )
    private String displayName;

    @Expose
    @SerializedName( "emailAddress" )
    private String emailAddress;

    @Expose
    @SerializedName( "photoLink" )
    private String photoLink;

    @Expose
    @SerializedName( "permissionId" )
    private String permissionId;

    public String getDisplayName() {

      return displayName;
    }

    public String getEmailAddress() {

      return emailAddress;
    }

    public String getPhotoLink() {

      return photoLink;
    }

    public String getPermissionId() {

      return permissionId;
    }
  }

  /**
   * limit is missing for unlimited storage and reads 0.
   */
  public static class StorageQuota {

    @Expose
    @SerializedName( "limit" )
    private long limit;

    @Expose
    @SerializedName( "usage" )
    private long usage;

    public long getLimit() {

      return limit;
    }

    public long getUsage() {

      return usage;
    }
  }
}
