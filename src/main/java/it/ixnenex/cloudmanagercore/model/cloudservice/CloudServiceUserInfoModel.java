package it.ixnenex.cloudmanagercore.model.cloudservice;

import java.io.Serializable;

/**
 * The signed-in user of a cloud account. account_id is the id the provider gives the user, and
 * dispayName is what the account lists show.
 */
public class CloudServiceUserInfoModel implements Serializable {

  private String account_id;

  private String name;

  private String dispayName;

  private String email;

  private String photoUrl;

  public String getAccount_id() {

    return account_id;
  }

  public String getName() {

    return name;
  }

  public String getDispayName() {

    return dispayName;
  }

  public void setAccount_id(String account_id) {

    this.account_id = account_id;
  }

  public void setName(String name) {

    this.name = name;
  }

  public void setDispayName(String dispayName) {

    this.dispayName = dispayName;
  }

  public void setEmail(String email) {

    this.email = email;
  }

  public void setPhotoUrl(String photoUrl) {

    this.photoUrl = photoUrl;
  }
}
