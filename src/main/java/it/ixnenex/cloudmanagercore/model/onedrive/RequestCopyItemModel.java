/*
 * The destination reuses ParentReference, so it can be named by folder id or by path. Unless the
 * Gson instance serializes nulls, an unset name or reference is left out of the body.
 */
package it.ixnenex.cloudmanagercore.model.onedrive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of action.copy: destination folder and the name of the copy.
 */
public class RequestCopyItemModel {

  @Expose
  @SerializedName( "parentReference" )
  private ParentReference parentReference;

  @Expose
  @SerializedName( "name" )
  private String name;

  public ParentReference getParentReference() {

    return parentReference;
  }

  public String getName() {

    return name;
  }

  public void setParentReference(ParentReference parentReference) {

    this.parentReference = parentReference;
  }

  public void setName(String name) {

    this.name = name;
  }
}
