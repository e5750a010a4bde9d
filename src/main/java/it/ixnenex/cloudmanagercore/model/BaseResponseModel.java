package it.ixnenex.cloudmanagercore.model;

import java.io.Serializable;

/**
 * Base of the provider-neutral responses. hasDataError marks a result built after a failed call,
 * so a screen can tell an empty listing from a failed one.
 */
public class BaseResponseModel implements Serializable {

  private boolean hasDataError;

  public boolean isHasDataError() {

    return hasDataError;
  }

  public void setHasDataError(boolean hasDataError) {

    this.hasDataError = hasDataError;
  }
}
