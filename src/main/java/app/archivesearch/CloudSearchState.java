package app.archivesearch;

import account.CloudAccount;
import cloud.AbstractCloudService;
import it.ixnenex.tdownloader.archive.CloudArchiveItem;

/** Search state of a cloud account */
public final class CloudSearchState extends CloudArchiveItem {
	/**
	 * Plain mutable holder; fields stay null or zero until set.
	 */
	public int index;
	public CloudAccount account;
	public String accountName;
	public AbstractCloudService folderModel;
}
