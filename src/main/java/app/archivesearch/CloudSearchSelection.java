/*
 * Serializable result row for the cloud search, pairing an item's service metadata, its account
 * and folder model with a selected flag.
 */
package app.archivesearch;

import account.CloudAccount;
import cloud.AbstractCloudService;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceListInFolderModel;

import java.io.Serializable;

/** Search result for a cloud account */
public final class CloudSearchSelection implements Serializable {

	public boolean selected;
	public AbstractCloudService metadata;
	public CloudAccount account;
	public CloudServiceListInFolderModel folder;
}
