/*
 * Static Realm-backed store for FileMetadataArchive records. Each method opens its own Realm from
 * the application's configuration, getRealmConfig(false), or from a caller-given one in
 * saveArchiveWithConfig. It then runs one query or one transaction and closes the Realm in
 * finally. Query methods return detached copies made with copyFromRealm, so the results stay
 * usable after the Realm closes. Failures are logged through ErrorLogger and turned into null, an
 * empty or partial list, or false. Writes go through executeTransaction, so a write that throws is
 * cancelled as a whole.
 */
package it.ixnenex.tdownloader.archive;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.exceptions.RealmError;

import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.model.FileMetadataArchive;

import java.util.ArrayList;
import java.util.Iterator;

import app.consent.ErrorLogger;

public final class FileMetadataArchiveRepository {
    /**
     * Filled lazily by getInstance; no other member reads it, since all the repository's
     * operations are static.
     */
    public static FileMetadataArchiveRepository instance;

    /**
     * Applies ArchiveUpdateTransaction to the given record. Errors are logged and never reach the
     * caller; saveArchiveWithConfig runs the same transaction and reports the outcome as a
     * boolean.
     */
    public static void updateArchive(final FileMetadataArchive fileMetadataArchive) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(false));
            realm.executeTransaction(new ArchiveUpdateTransaction(fileMetadataArchive));
        }
        catch (RealmError | Exception ex) {
            ErrorLogger.logError(ex);
            ex.printStackTrace();
        }
        finally {
            // realm is still null if getInstance threw, and then close is skipped. A RealmError
            // from close is logged so it does not replace the method's outcome.
            if (realm != null) {
                try {
                    realm.close();
                }
                catch (RealmError realmError) {
                    ErrorLogger.logError(realmError);
                    realmError.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns a detached copy of the first record whose uuidFile equals uuid, matched
     * case-sensitively, or null when none matches or the lookup fails.
     */
    public static FileMetadataArchive findByUuid(final String uuid) {
        Realm realm = null;
        FileMetadataArchive archive = null;
        try {
            realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(false));
            // refresh moves this Realm instance to the latest committed version, so records
            // committed from other threads are visible to the query.
            realm.refresh();
            final RealmQuery<FileMetadataArchive> query = realm.where(FileMetadataArchive.class);
            query.equalTo("uuidFile", uuid, Case.SENSITIVE);
            final FileMetadataArchive found = query.findFirst();
            if (found != null) {
                // The copy is needed because a managed object becomes invalid once finally closes
                // the Realm.
                archive = realm.copyFromRealm(found);
            }
            return archive;
        }
        catch (RealmError | Exception ex) {
            ErrorLogger.logError(ex);
            ex.printStackTrace();
            return null;
        }
        finally {
            if (realm != null) {
                try {
                    realm.close();
                }
                catch (RealmError realmError) {
                    ErrorLogger.logError(realmError);
                    realmError.printStackTrace();
                }
            }
        }
    }

    /**
     * Same lookup keyed on pathFile, run without a refresh, so it reads the version this Realm
     * instance opened at.
     */
    public static FileMetadataArchive findByPath(final String path) {
        Realm realm = null;
        FileMetadataArchive archive = null;
        try {
            realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(false));
            final RealmQuery<FileMetadataArchive> query = realm.where(FileMetadataArchive.class);
            query.equalTo("pathFile", path, Case.SENSITIVE);
            final FileMetadataArchive found = query.findFirst();
            if (found != null) {
                archive = realm.copyFromRealm(found);
            }
            return archive;
        }
        catch (RealmError | Exception ex) {
            ErrorLogger.logError(ex);
            ex.printStackTrace();
            return null;
        }
        finally {
            if (realm != null) {
                try {
                    realm.close();
                }
                catch (RealmError realmError) {
                    ErrorLogger.logError(realmError);
                    realmError.printStackTrace();
                }
            }
        }
    }

    /**
     * The two equalTo conditions are combined with AND. For example, name "a.jpg" with folder "x"
     * does not match a record named "a.jpg" in "x/y".
     */
    public static FileMetadataArchive findByNameAndFolder(final String name, final String folder) {
        Realm realm = null;
        FileMetadataArchive archive = null;
        try {
            realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(false));
            realm.refresh();
            final RealmQuery<FileMetadataArchive> query = realm.where(FileMetadataArchive.class);
            final Case sensitive = Case.SENSITIVE;
            query.equalTo("nameFile", name, sensitive);
            query.equalTo("pathFolderRelativeToRoot", folder, sensitive);
            final FileMetadataArchive found = query.findFirst();
            if (found != null) {
                archive = realm.copyFromRealm(found);
            }
            return archive;
        }
        catch (RealmError | Exception ex) {
            ErrorLogger.logError(ex);
            ex.printStackTrace();
            return null;
        }
        finally {
            if (realm != null) {
                try {
                    realm.close();
                }
                catch (RealmError realmError) {
                    ErrorLogger.logError(realmError);
                    realmError.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns copies of the records whose relative folder equals folder exactly; records in
     * subfolders are left out. The list is created before the try, so a failure yields an empty
     * list, never null.
     */
    public static ArrayList listByFolder(final String folder) {
        Realm realm = null;
        final ArrayList list = new ArrayList();
        try {
            realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(false));
            realm.refresh();
            final RealmQuery<FileMetadataArchive> query = realm.where(FileMetadataArchive.class);
            query.equalTo("pathFolderRelativeToRoot", folder, Case.SENSITIVE);
            final Iterator<FileMetadataArchive> iterator = query.findAll().iterator();
            while (iterator.hasNext()) {
                // Records are copied one at a time, so an exception partway through leaves the
                // list with the records copied so far.
                list.add(realm.copyFromRealm(iterator.next()));
            }
        }
        catch (RealmError | Exception ex) {
            ErrorLogger.logError(ex);
            ex.printStackTrace();
        }
        finally {
            if (realm != null) {
                try {
                    realm.close();
                }
                catch (RealmError realmError) {
                    ErrorLogger.logError(realmError);
                    realmError.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static FileMetadataArchiveRepository getInstance() {
        Object instance;
        if ((instance = FileMetadataArchiveRepository.instance) == null) {
            instance = (FileMetadataArchiveRepository.instance = new FileMetadataArchiveRepository());
        }
        return (FileMetadataArchiveRepository)instance;
    }

    /**
     * Removes the record whose pathFile matches the given archive's. Failures are logged and
     * swallowed, as in updateArchive.
     */
    public static void delete(final FileMetadataArchive fileMetadataArchive) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(false));
            realm.executeTransaction(new DeleteArchiveFileTransaction(fileMetadataArchive));
        }
        catch (RealmError | Exception ex) {
            ErrorLogger.logError(ex);
            ex.printStackTrace();
        }
        finally {
            if (realm != null) {
                try {
                    realm.close();
                }
                catch (RealmError realmError) {
                    ErrorLogger.logError(realmError);
                    realmError.printStackTrace();
                }
            }
        }
    }

    /**
     * Inserts or updates the record. Returns true only if the transaction completed; an
     * exception inside it cancels the transaction and yields false.
     */
    public static boolean saveArchive(final FileMetadataArchive fileMetadataArchive) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(false));
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public final void execute(final Realm transactionRealm) {
                    // insertOrUpdate updates the record that shares the object's primary key, or
                    // inserts it if there is none. It returns no managed copy.
                    transactionRealm.insertOrUpdate(fileMetadataArchive);
                }
            });
            return true;
        }
        catch (RealmError | Exception ex) {
            ErrorLogger.logError(ex);
            ex.printStackTrace();
            return false;
        }
        finally {
            if (realm != null) {
                try {
                    realm.close();
                }
                catch (RealmError realmError) {
                    ErrorLogger.logError(realmError);
                    realmError.printStackTrace();
                }
            }
        }
    }

    /**
     * After a folder was renamed on disk (RenameFileAction): every record inside it, at any depth,
     * gets the new name in its relative folder (folderPath is the old relative path, oldName the
     * old last segment) and in its file path (oldPath is the folder's old absolute path).
     * Returns true only if the transaction completed.
     */
    public static boolean updateRelativePathAndNameFolder(final String folderPath, final String oldPath, final String oldName, final String newName) {
        // Cuts oldName off the end of folderPath and appends newName, so folderPath must end with
        // oldName. For example, "Photos/Trip" with "Trip" and "Holiday" gives "Photos/Holiday".
        // These lines run before the try, so a bad argument throws to the caller instead of
        // yielding false.
        final String newFolderPath = folderPath.substring(0, folderPath.length() - oldName.length()).concat(newName);
        // Replaces the last segment of the absolute path. For example, "/storage/app/Photos/Trip"
        // becomes "/storage/app/Photos/Holiday"; an oldPath without "/" makes substring throw.
        final String newPath = oldPath.substring(0, oldPath.lastIndexOf("/")).concat("/").concat(newName);
        Realm realm = null;
        try {
            realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(false));
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public final void execute(final Realm transactionRealm) {
                    // Every record is scanned. A folder matches only on equality or at a "/"
                    // boundary, so "Photos/Trip2" is left alone when "Photos/Trip" is renamed.
                    for (FileMetadataArchive record : transactionRealm.where(FileMetadataArchive.class).findAll()) {
                        String folder = record.getPathFolderRelativeToRoot();
                        if (folder != null && (folder.equals(folderPath) || folder.startsWith(folderPath.concat("/"))))
                            record.setPathFolderRelativeToRoot(newFolderPath.concat(folder.substring(folderPath.length())));
                        String file = record.getPathFile();
                        // The trailing "/" restricts this to files beneath the folder. For
                        // example, "/storage/app/Photos/Trip/a.jpg" becomes
                        // "/storage/app/Photos/Holiday/a.jpg".
                        if (file != null && file.startsWith(oldPath.concat("/")))
                            record.setPathFile(newPath.concat(file.substring(oldPath.length())));
                    }
                }
            });
            return true;
        }
        catch (RealmError | Exception ex) {
            ErrorLogger.logError(ex);
            ex.printStackTrace();
            return false;
        }
        finally {
            if (realm != null) {
                try {
                    realm.close();
                }
                catch (RealmError realmError) {
                    ErrorLogger.logError(realmError);
                    realmError.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs the same transaction as updateArchive, in the Realm described by config, or in the
     * default configuration when config is null. Returns true only if the transaction completed.
     */
    public static boolean saveArchiveWithConfig(final FileMetadataArchive fileMetadataArchive, final RealmConfiguration config) {
        Realm realm = null;
        try {
            if (config == null) {
                realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(false));
            }
            else {
                realm = Realm.getInstance(config);
            }
            realm.executeTransaction(new ArchiveUpdateTransaction(fileMetadataArchive));
            return true;
        }
        catch (RealmError | Exception ex) {
            ErrorLogger.logError(ex);
            ex.printStackTrace();
            return false;
        }
        finally {
            if (realm != null) {
                try {
                    realm.close();
                }
                catch (RealmError realmError) {
                    ErrorLogger.logError(realmError);
                    realmError.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds a new unmanaged FileMetadataArchive from the arguments inside the transaction and
     * writes it with copyToRealmOrUpdate, which replaces any record with the same primary key.
     * Returns true only if the transaction completed.
     */
    public static boolean insertArchive(final String nameFile, final String pathFile, final String mimeTypeFile, final String uuidFile, final long sizeFile, final String pathFolderRelativeToRoot, final long lastModified, final String extensionFile, final boolean fromExt, final String pathToHlsFileM3U8) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(false));
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public final void execute(final Realm transactionRealm) {
                    final FileMetadataArchive fileMetadataArchive = new FileMetadataArchive();
                    fileMetadataArchive.setNameFile(nameFile);
                    fileMetadataArchive.setPathFile(pathFile);
                    fileMetadataArchive.setMimeTypeFile(mimeTypeFile);
                    fileMetadataArchive.setUuidFile(uuidFile);
                    fileMetadataArchive.setSizeFile(sizeFile);
                    fileMetadataArchive.setPathFolderRelativeToRoot(pathFolderRelativeToRoot);
                    fileMetadataArchive.setLastModified(lastModified);
                    fileMetadataArchive.setExtensionFile(extensionFile);
                    fileMetadataArchive.setFromExt(fromExt);
                    fileMetadataArchive.setPathToHlsFileM3U8(pathToHlsFileM3U8);
                    transactionRealm.copyToRealmOrUpdate(fileMetadataArchive);
                }
            });
            return true;
        }
        catch (RealmError | Exception ex) {
            ErrorLogger.logError(ex);
            ex.printStackTrace();
            return false;
        }
        finally {
            if (realm != null) {
                try {
                    realm.close();
                }
                catch (RealmError realmError) {
                    ErrorLogger.logError(realmError);
                    realmError.printStackTrace();
                }
            }
        }
    }
}
