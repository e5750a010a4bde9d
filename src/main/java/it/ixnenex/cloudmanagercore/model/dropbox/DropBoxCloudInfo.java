package it.ixnenex.cloudmanagercore.model.dropbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of users/get_space_usage: bytes used and the allocation of the account.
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

  public void setUsed(long used) {

    this.used = used;
  }

  public void setAllocation(Allocation allocation) {

    this.allocation = allocation;
  }

  /**
   * ".tag" is "individual" or "team"; allocated is the quota in bytes.
   */
  public static class Allocation {

    @Expose
    @SerializedName( ".tag" )
    private String tag;

    @Expose
    @SerializedName( "allocated" )
    private long allocated;

    public String getTag() {

      return tag;
    }

    public long getAllocated() {

      return allocated;
    }

    public void setAllocated(long allocated) {

      this.allocated = allocated;
    }
  }
}
