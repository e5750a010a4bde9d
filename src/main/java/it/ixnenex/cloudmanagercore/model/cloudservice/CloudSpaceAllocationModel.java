package it.ixnenex.cloudmanagercore.model.cloudservice;

import java.io.Serializable;

/**
 * Storage of a cloud account in bytes: allocatedSpace is the quota and usedSpace the part in use.
 */
public class CloudSpaceAllocationModel implements Serializable {

  private Long allocatedSpace;

  private Long usedSpace;

  public Long getAllocatedSpace() {

    return allocatedSpace;
  }

  public Long getUsedSpace() {

    return usedSpace;
  }

  public void setAllocatedSpace(Long allocatedSpace) {

    this.allocatedSpace = allocatedSpace;
  }

  public void setUsedSpace(Long usedSpace) {

    this.usedSpace = usedSpace;
  }
}
