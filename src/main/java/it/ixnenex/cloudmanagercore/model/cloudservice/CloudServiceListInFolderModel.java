package it.ixnenex.cloudmanagercore.model.cloudservice;

import java.util.ArrayList;

import it.ixnenex.cloudmanagercore.model.BaseResponseModel;

/**
 * One page of a folder listing or a search. When hasMore is set, dataForContinue holds the cursor
 * or page token that asks for the next page.
 */
public class CloudServiceListInFolderModel extends BaseResponseModel {

  private ArrayList<CloudServiceObject> cloudObjects = new ArrayList<>();

  private boolean hasMore;

  private String dataForContinue;

  public ArrayList<CloudServiceObject> getCloudObjects() {

    return cloudObjects;
  }

  public boolean isHasMore() {

    return hasMore;
  }

  public String getDataForContinue() {

    return dataForContinue;
  }

  public void setCloudObjects(ArrayList<CloudServiceObject> cloudObjects) {

    this.cloudObjects = cloudObjects;
  }

  public void setHasMore(boolean hasMore) {

    this.hasMore = hasMore;
  }

  public void setDataForContinue(String dataForContinue) {

    this.dataForContinue = dataForContinue;
  }
}
