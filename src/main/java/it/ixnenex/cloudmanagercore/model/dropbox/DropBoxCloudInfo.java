package it.ixnenex.cloudmanagercore.model.dropbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of users/get_space_usage: bytes used and the allocation of the account. Read by the
 * Dropbox space mapper.
 */
public class DropBoxCloudInfo {

  @Expose
  @SerializedName( "used" )
  private long used;

  @Expose
  @SerializedName( "allocation" )
  private Allocation allocation;

  public long getUsed() {

    return used;
  }

  public Allocation getAllocation() {

    return allocation;
  }

  /**
   * allocated is the quota in bytes.
   */
  public static class Allocation {

    @Expose
    @SerializedName( "allocated" )
    private long allocated;

    public long getAllocated() {

      return allocated;
    }
  }
}
