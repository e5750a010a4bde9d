/*
 * Gson maps the JSON of the current-account call into this object. name is a nested object, so the
 * display name is read as getName().getDisplay_name(), and getName() is null when the body has no
 * name key.
 */
package it.ixnenex.cloudmanagercore.model.dropbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of users/get_current_account. Read by the Dropbox user-info mapper.
 */
public class DropBoxUserInfo {

  @Expose
  @SerializedName( "account_id" )
  private String account_id;

  @Expose
  @SerializedName( "name" )
  private Name name;

  @Expose
  @SerializedName( "email" )
  private String email;

  /**
   * Null when the body has no profile_photo_url key, as with an account that has no photo.
   */
  @Expose
  @SerializedName( "profile_photo_url" )
  private String profile_photo_url;

  public String getAccount_id() {

    return account_id;
  }

  public Name getName() {

    return name;
  }

  public String getEmail() {

    return email;
  }

  public String getProfile_photo_url() {

    return profile_photo_url;
  }

  public static class Name {

    @Expose
    @SerializedName( "display_name" )
    private String display_name;

    public String getDisplay_name() {

      return display_name;
    }
  }
}
