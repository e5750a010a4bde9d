package it.ixnenex.cloudmanagercore.model.onedrive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of action.createLink: type "view" and scope "anonymous" give a read-only link anyone can
 * open.
 */
public class RequestCreateShareLinkModel {

  @Expose
  @SerializedName( "type" )
  private String type;

  @Expose
  @SerializedName( "scope" )
  private String scope;

  public String getType() {

    return type;
  }

  public String getScope() {

    return scope;
  }

  public void setType(String type) {

    this.type = type;
  }

  public void setScope(String scope) {

    this.scope = scope;
  }
}
