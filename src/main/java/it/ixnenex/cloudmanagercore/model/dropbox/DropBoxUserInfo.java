package it.ixnenex.cloudmanagercore.model.dropbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of users/get_current_account.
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

  public void setAccount_id(String account_id) {

    this.account_id = account_id;
  }

  public void setName(Name name) {

    this.name = name;
  }

  public void setEmail(String email) {

    this.email = email;
  }

  public void setProfile_photo_url(String profile_photo_url) {

    this.profile_photo_url = profile_photo_url;
  }

  public static class Name {

    @Expose
    @SerializedName( "display_name" )
    private String display_name;

    @Expose
    @SerializedName( "given_name" )
    private String given_name;

    @Expose
    @SerializedName( "surname" )
    private String surname;

    public String getDisplay_name() {

      return display_name;
    }

    public String getGiven_name() {

      return given_name;
    }

    public String getSurname() {

      return surname;
    }

    public void setDisplay_name(String display_name) {

      this.display_name = display_name;
    }
  }
}
