package it.ixnenex.cloudmanagercore.model.googledrive;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of files.copy: the copy's name and the folders it goes in.
 */
public class RequestCopyItemModel {

  @Expose
  @SerializedName( "name" )
  private String name;

  @Expose
  @SerializedName( "parents" )
  private List<String> parents = new ArrayList<>();

  public String getName() {

    return name;
  }

  public List<String> getParents() {

    return parents;
  }

  public void setName(String name) {

    this.name = name;
  }
}
