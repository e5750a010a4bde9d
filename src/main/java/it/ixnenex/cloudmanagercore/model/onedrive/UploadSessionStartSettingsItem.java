package it.ixnenex.cloudmanagercore.model.onedrive;

import o9.Expose;
import o9.SerializedName;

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
