package it.ixnenex.cloudmanagercore.model.onedrive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the PATCH that moves an item: only the new parent is sent.
 */
public class RequestMoveItemModel {

  @Expose
  @SerializedName( "parentReference" )
  private ParentReference parentReference;

  public ParentReference getParentReference() {

    return parentReference;
  }

  public void setParentReference(ParentReference parentReference) {

    this.parentReference = parentReference;
  }
}
