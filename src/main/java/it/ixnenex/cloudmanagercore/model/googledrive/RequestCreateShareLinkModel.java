package it.ixnenex.cloudmanagercore.model.googledrive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A permission: role "reader" with type "anyone" lets anybody with the link view the file.
 */
public class RequestCreateShareLinkModel {

  @Expose
  @SerializedName( "role" )
  private String role;

  @Expose
  @SerializedName( "type" )
  private String type;

  public String getType() {

    return type;
  }

  public void setRole(String role) {

    this.role = role;
  }

  public void setType(String type) {

    this.type = type;
  }
}
