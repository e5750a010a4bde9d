package app.archivesearch;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;

import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.model.FileMetadataArchive;

import java.util.ArrayList;
import java.util.List;

/**
 * Source of the local archive search: reads the stored FileMetadataArchive records that match the
 * query and emits detached copies of them. With byExtension the query is a file extension
 * ("mp3", from a ".mp3" query) and must match whole, ignoring case; otherwise it is any part of
 * the file name, case-sensitive.
 */
public final class ArchiveQuerySource implements SingleOnSubscribe<List<FileMetadataArchive>> {
	public final String query;
	public final boolean byExtension;

	public ArchiveQuerySource(String query, boolean byExtension) {
		this.query = query;
		this.byExtension = byExtension;
	}

	@Override
	public void subscribe(SingleEmitter<List<FileMetadataArchive>> emitter) {
		Realm realm = null;
		try {
			realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(false));
			realm.refresh();
			RealmQuery<FileMetadataArchive> realmQuery = realm.where(FileMetadataArchive.class);
			if (byExtension) {
				realmQuery.equalTo("extensionFile", query, Case.INSENSITIVE);
			} else {
				realmQuery.contains("nameFile", query);
			}
			// Copies stay readable after the Realm is closed below.
			List<FileMetadataArchive> found = new ArrayList<>(realm.copyFromRealm(realmQuery.findAll()));
			emitter.onSuccess(found);
		} catch (Throwable error) {
			emitter.tryOnError(error);
		} finally {
			if (realm != null) {
				realm.close();
			}
		}
	}
}
