/*
 * Request body for starting an upload session; Gson writes nameConflictBehavior under the key
 * @name.conflictBehavior and, by default, omits it when null.
 */
package it.ixnenex.cloudmanagercore.model.onedrive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadSessionStartSettingsItem {

  @Expose
  @SerializedName( "@name.conflictBehavior" )
  private String nameConflictBehavior;

  public String getNameConflictBehavior() {

    return nameConflictBehavior;
  }

  public void setNameConflictBehavior(String nameConflictBehavior) {

    this.nameConflictBehavior = nameConflictBehavior;
  }
}
