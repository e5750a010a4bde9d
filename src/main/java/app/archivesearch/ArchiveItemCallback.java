/*
 * ArchiveListener extended with one callback taking a CloudAccount.
 */
package app.archivesearch;

import account.CloudAccount;
import it.ixnenex.tdownloader.archive.ArchiveListener;

public interface ArchiveItemCallback extends ArchiveListener {
	void onAccountSelected(CloudAccount account);
}
