package it.ixnenex.cloudmanagercore.model.onedrive;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * State of an upload session. nextExpectedRanges lists what is still missing, e.g. "327680-";
 * uploadUrl takes the next slice until expirationDateTime.
 */
public class UploadSessionInfo {

  @Expose
  @SerializedName( "uploadUrl" )
  private String uploadUrl;

  @Expose
  @SerializedName( "expirationDateTime" )
  private String expirationDateTime;

  @Expose
  @SerializedName( "nextExpectedRanges" )
  private List<String> nextExpectedRanges = new ArrayList<>();

  public String getUploadUrl() {

    return uploadUrl;
  }

  public String getExpirationDateTime() {

    return expirationDateTime;
  }

  public List<String> getNextExpectedRanges() {

    return nextExpectedRanges;
  }
}
