/*
 * Holds the token data returned by a cloud service sign-in. Gson fills each field whose
 * SerializedName key appears in the JSON, renaming access_token, account_id, token_type and uid to
 * service_-prefixed fields. serviceCloudType has no SerializedName, so it is read only from a key
 * matching its own field name or set through its setter. Serializable lets the whole object go
 * through Java serialization. The fields are protected, so subclasses share them directly.
 */
package it.ixnenex.cloudmanagercore.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class AccessServiceTokenData implements Serializable {

  /**
   * A missing key leaves this int at zero and leaves the String fields null.
   */
  @SerializedName( value = "expires_in" )
  protected int expires_in;

  @SerializedName( value = "refresh_token" )
  protected String refresh_token;

  @SerializedName( value = "scope" )
  protected String scope;

  protected int serviceCloudType;

  @SerializedName( value = "access_token" )
  protected String service_access_token;

  @SerializedName( value = "account_id" )
  protected String service_account_id;

  @SerializedName( value = "token_type" )
  protected String service_token_type;

  @SerializedName( value = "uid" )
  protected String service_uid;

  public int getExpires_in() {
    return expires_in;
  }

  public String getRefresh_token() {
    return refresh_token;
  }

  public String getScope() {
    return scope;
  }

  public int getServiceCloudType() {
    return serviceCloudType;
  }

  public String getService_access_token() {
    return service_access_token;
  }

  public String getService_account_id() {
    return service_account_id;
  }

  public String getService_token_type() {
    return service_token_type;
  }

  public String getService_uid() {
    return service_uid;
  }

  public void setExpires_in(int expires_in) {
    this.expires_in = expires_in;
  }

  public void setRefresh_token(String refresh_token) {
    this.refresh_token = refresh_token;
  }

  public void setScope(String scope) {
    this.scope = scope;
  }

  public void setServiceCloudType(int serviceCloudType) {
    this.serviceCloudType = serviceCloudType;
  }

  public void setService_access_token(String service_access_token) {
    this.service_access_token = service_access_token;
  }

  public void setService_account_id(String service_account_id) {
    this.service_account_id = service_account_id;
  }

  public void setService_token_type(String service_token_type) {
    this.service_token_type = service_token_type;
  }

  public void setService_uid(String service_uid) {
    this.service_uid = service_uid;
  }
}
