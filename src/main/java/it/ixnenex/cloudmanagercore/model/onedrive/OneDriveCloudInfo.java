/*
 * Gson model of the drive resource. The top object holds the drive id, an Owner that wraps a User,
 * and a Quota. The account's display name is reached through
 * getOwner().getUser().getDisplayName(). Each step can be null when the JSON lacks that object.
 */
package it.ixnenex.cloudmanagercore.model.onedrive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The drive resource: owner identity and quota in bytes.
 */
public class OneDriveCloudInfo {

  @Expose
  @SerializedName( "id" )
  private String id;

  @Expose
  @SerializedName( "owner" )
  private Owner owner;

  @Expose
  @SerializedName( "quota" )
  private Quota quota;

  public String getId() {

    return id;
  }

  public Owner getOwner() {

    return owner;
  }

  public Quota getQuota() {

    return quota;
  }

  public void setOwner(Owner owner) {

    this.owner = owner;
  }

  public static class Owner {

    @Expose
    @SerializedName( "user" )
    private User user;

    public User getUser() {

      return user;
    }
  }

  public static class User {

    @Expose
    @SerializedName( "id" )
    private String id;

    @Expose
    @SerializedName( "displayName" )
    private String displayName;

    public String getId() {

      return id;
    }

    public String getDisplayName() {

      return displayName;
    }

    public void setId(String id) {

      this.id = id;
    }
  }

  public static class Quota {

    /**
     * Total and used are boxed Longs, so each stays null when the response omits it. Check them
     * before unboxing or computing free space; for example, a total of 1000 and used of 400 leave
     * 600.
     */
    @Expose
    @SerializedName( "total" )
    private Long total;

    @Expose
    @SerializedName( "used" )
    private Long used;

    public Long getTotal() {

      return total;
    }

    public Long getUsed() {

      return used;
    }
  }
}
