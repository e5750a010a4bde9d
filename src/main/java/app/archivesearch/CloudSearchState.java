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
	/** Row kind for AdvancedSearchArchiveAdapter: 1 header, 2 file, 3 show-all footer, 4 empty footer. */
	public int itemType;
	/** Thumbnail address of the cloud file; null when the service gave none. */
	public String thumbnailUrl;

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}
}
