/*
 * Gson model of the permission that link creation returns. id names the permission, and the nested
 * SharingLink holds its type, scope and webUrl.
 */
package it.ixnenex.cloudmanagercore.model.onedrive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of action.createLink: the sharing link is in link.webUrl.
 */
public class PermissionSharedLink {

  @Expose
  @SerializedName( "id" )
  private String id;

  @Expose
  @SerializedName( "link" )
  private SharingLink link;

  public String getId() {

    return id;
  }

  public SharingLink getLink() {

    return link;
  }

  /**
   * Setters exist for type and scope but not for webUrl, which is filled only by parsing.
   */
  public static class SharingLink {

    @Expose
    @SerializedName( "type" )
    private String type;

    @Expose
    @SerializedName( "scope" )
    private String scope;

    @Expose
    @SerializedName( "webUrl" )
    private String webUrl;

    public String getType() {

      return type;
    }

    public String getScope() {

      return scope;
    }

    public String getWebUrl() {

      return webUrl;
    }

    public void setType(String type) {

      this.type = type;
    }

    public void setScope(String scope) {

      this.scope = scope;
    }
  }
}
