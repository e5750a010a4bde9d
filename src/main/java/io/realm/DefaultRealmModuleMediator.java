/*
 * Connects fourteen model classes to the Realm runtime: schema column keys, class names,
 * primary-key presence, embedding, object construction, and the copy, insert and detach
 * operations. Most methods are chains of class-equality checks over the same fourteen classes, and
 * most end by throwing for any other class. copyOrUpdate and insertOrUpdate write unmanaged
 * objects into a Realm, match existing rows by a string primary key, and follow links and lists
 * through a caller-owned cache map, so a source already in the cache is not written again.
 * createDetachedCopy reads managed objects back into unmanaged instances through a similar cache
 * that records a depth per object. Proxy construction relies on the thread-local
 * BaseRealm.objectContext being filled just before each `new` and cleared right after, and every
 * column key used for writes comes from the ColumnInfo fields filled in createColumnInfo.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import it.ixnenex.tdownloader.model.BookmarkEntry;
import it.ixnenex.tdownloader.model.BrowserDownloadItem;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.HistoryEntry;
import it.ixnenex.tdownloader.model.HlsMediaPlaylistSegmentStorageData;
import it.ixnenex.tdownloader.model.HlsMediaPlaylistStorageData;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;
import it.ixnenex.tdownloader.model.PlaylistTrackMetadataCloudObject;
import it.ixnenex.tdownloader.model.PlaylistTrackMetadataMediaStore;
import it.ixnenex.tdownloader.model.RequestDownloadStatusStorage;
import it.ixnenex.tdownloader.model.TDownloaderCloudServiceObjectStorage;
import it.ixnenex.tdownloader.model.TDownloaderDownloadItem;
import transferoperations.BrowserDownloadItemStorage;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * The fourteen model classes this mediator accepts. getModelClasses returns this same
     * instance, and because it is wrapped unmodifiable, any attempt by a caller to add or remove a
     * class throws UnsupportedOperationException instead of changing what the mediator reports.
     */
    public static final Set<Class<? extends RealmModel>> MODEL_CLASSES;

    static {
        // The capacity of 14 matches the fourteen add calls below. Order of the adds has no effect
        // because a HashSet keeps no insertion order.
        Set<Class<? extends RealmModel>> set = new HashSet<>(14);
        set.add(BrowserDownloadItemStorage.class);
        set.add(TDownloaderDownloadItem.class);
        set.add(TDownloaderCloudServiceObjectStorage.class);
        set.add(RequestDownloadStatusStorage.class);
        set.add(PlaylistTrackMetadataMediaStore.class);
        set.add(PlaylistTrackMetadataCloudObject.class);
        set.add(PlayListTrackEntry.class);
        set.add(PlayListGroupEntry.class);
        set.add(HlsMediaPlaylistStorageData.class);
        set.add(HlsMediaPlaylistSegmentStorageData.class);
        set.add(HistoryEntry.class);
        set.add(FileMetadataArchive.class);
        set.add(BrowserDownloadItem.class);
        set.add(BookmarkEntry.class);
        // The set is wrapped only after every add has run, inside the static initializer, so
        // MODEL_CLASSES is never observed partly filled.
        MODEL_CLASSES = Collections.unmodifiableSet(set);
    }

    /**
     * Takes no arguments and sets nothing, because the mediator keeps no per-instance state.
     */
    public DefaultRealmModuleMediator() {}

    /**
     * Returns a managed object in realm for obj, chosen by the model class of obj.
     * BrowserDownloadItemStorage, TDownloaderDownloadItem, PlayListGroupEntry, HistoryEntry and
     * BookmarkEntry are handled inline, and the other nine classes are passed to an a method with
     * that class's column info. When update is true, the row whose primary key matches is
     * overwritten. Otherwise a new row is created. cache maps each source object to its managed
     * result, so repeated references resolve to one managed object. For example, a source already
     * in cache is returned as its cached managed object and nothing is written.
     */
    @Override
    public final RealmModel copyOrUpdate(Realm realm, RealmModel obj, boolean update, HashMap cache, Set flags) {
        // For a managed proxy, the runtime class is a subclass, so its parent is taken as the
        // model class that every equality check below compares against. An unmanaged object is
        // compared by its own class.
        Class clazz = obj instanceof RealmObjectProxy ? obj.getClass().getSuperclass() : obj.getClass();
        // BrowserDownloadItemStorage uses the uuid column as its key, has a single link column
        // (itemToDownload), and has no list columns.
        if (clazz.equals(BrowserDownloadItemStorage.class)) {
            v1_2.a_2 columnInfo = (v1_2.a_2) realm.getSchema().getColumnInfo(BrowserDownloadItemStorage.class);
            BrowserDownloadItemStorage realmObjectSource = (BrowserDownloadItemStorage) obj;
            OsObjectSchemaInfo info = v1_2.x;
            // The already-managed shortcut applies only to proxies that are not frozen, so a
            // frozen proxy is copied like an unmanaged object. A proxy whose Realm belongs to
            // another thread throws before anything is read. One whose Realm is the same file as
            // realm is returned as is, with no write.
            if (realmObjectSource instanceof RealmObjectProxy && !RealmObject.isFrozen(realmObjectSource)) {
                RealmObjectProxy proxy = (RealmObjectProxy) realmObjectSource;
                if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                    BaseRealm sourceRealm = proxy.realmGet$proxyState().getRealm$realm();
                    if (sourceRealm.threadId != realm.threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // Equal paths mean the object already lives in the target Realm file. A proxy
                    // from a different file falls through and is copied field by field into realm.
                    if (sourceRealm.getPath().equals(realm.getPath())) {
                        return (RealmModel) clazz.cast(realmObjectSource);
                    }
                }
            }
            // The same thread-local context object serves every proxy construction on this thread.
            // It is fetched once here and reused for the construction during the update lookup.
            ThreadLocal<BaseRealm.RealmObjectContext> objectContextHolder = BaseRealm.objectContext;
            BaseRealm.RealmObjectContext objectContext = objectContextHolder.get();
            // If an earlier step of this call tree already copied this exact source, its managed
            // counterpart is reused. That keeps one managed object per source even when the source
            // is reached along several paths.
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(realmObjectSource);
            if (cachedRealmObject != null) {
                realmObjectSource = (BrowserDownloadItemStorage) cachedRealmObject;
            } else {
                RealmSchema schema = realm.getSchema();
                BrowserDownloadItemStorage realmObjectCopy;
                boolean canUpdate;
                // With update requested, the existing row is found by uuid. A null uuid is
                // searched for as a null key value rather than skipped, and a rowIndex of -1 means
                // no row holds that key.
                if (update) {
                    Table table = schema.getTable(BrowserDownloadItemStorage.class);
                    long pkColumnKey = columnInfo.h;
                    String primaryKeyValue = realmObjectSource.realmGet$uuid();
                    long rowIndex;
                    if (primaryKeyValue == null) {
                        rowIndex = Table.nativeFindFirstNull(table.getNativePtr(), pkColumnKey);
                    } else {
                        rowIndex = Table.nativeFindFirstString(table.getNativePtr(), pkColumnKey, primaryKeyValue);
                    }
                    // With no matching row, canUpdate is false and the create path below runs, but
                    // update itself stays true and is passed on to the nested link copy there.
                    // Example: update=true with uuid "u1" absent gives canUpdate=false, a new row,
                    // and the itemToDownload link copied with update=true.
                    if (rowIndex == -1L) {
                        realmObjectCopy = null;
                        canUpdate = false;
                    } else {
                        // The context is filled right before new v1_2() and cleared in finally, so
                        // the row binding cannot carry over into a later construction on this
                        // thread, even if construction throws. The object bound to the matched row
                        // is cached against the source before any column is written.
                        try {
                            objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.emptyList());
                            realmObjectCopy = new v1_2();
                            cache.put(realmObjectSource, realmObjectCopy);
                        } finally {
                            objectContext.clear();
                        }
                        // Reached only when update was true and a row was found, so canUpdate is
                        // true here.
                        canUpdate = update;
                    }
                } else {
                    // With update false, no lookup runs and the create path is taken
                    // unconditionally.
                    canUpdate = update;
                    realmObjectCopy = null;
                }
                // Every column, the uuid key included, is put into one OsObjectBuilder and written
                // to the matched row in a single updateExistingTopLevelObject call. flags is
                // passed through unchanged to the builder and to every nested copy.
                if (canUpdate) {
                    Table table = schema.getTable(BrowserDownloadItemStorage.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.addString(columnInfo.e, realmObjectSource.getDirectoryDownloadPath());
                    builder.addString(columnInfo.f, realmObjectSource.realmGet$nameFile());
                    builder.addInteger(columnInfo.g, realmObjectSource.realmGet$state());
                    builder.addString(columnInfo.h, realmObjectSource.realmGet$uuid());
                    builder.addBoolean(columnInfo.i, realmObjectSource.realmGet$allowRange());
                    builder.addBoolean(columnInfo.j, realmObjectSource.realmGet$useFileNameHint());
                    builder.addInteger(columnInfo.k, realmObjectSource.realmGet$segments());
                    builder.addBoolean(columnInfo.l, realmObjectSource.realmGet$allowTransferOverLimit());
                    builder.addBoolean(columnInfo.m, realmObjectSource.realmGet$allowTransferIn3G());
                    builder.addString(columnInfo.n, realmObjectSource.realmGet$failureReason());
                    builder.addString(columnInfo.o, realmObjectSource.realmGet$pauseReason());
                    // A null itemToDownload writes null to that column, so an update removes a
                    // link the source no longer has. A non-null target is taken from cache when
                    // present and is otherwise copied by i1_2.a, whose result becomes the link
                    // value.
                    BrowserDownloadItem itemToDownloadObj = realmObjectSource.getItemToDownload();
                    if (itemToDownloadObj == null) {
                        builder.addNull(columnInfo.p);
                    } else {
                        BrowserDownloadItem cacheItemToDownload = (BrowserDownloadItem) cache.get(itemToDownloadObj);
                        if (cacheItemToDownload != null) {
                            builder.addObject(columnInfo.p, cacheItemToDownload);
                        } else {
                            // true is passed here, which equals update on this path, because
                            // canUpdate can only be true when update is true.
                            builder.addObject(columnInfo.p,
                                    i1_2.a(realm, (i1_2.a_2) schema.getColumnInfo(BrowserDownloadItem.class), itemToDownloadObj, true, cache, flags));
                        }
                    }
                    builder.addInteger(columnInfo.q, realmObjectSource.realmGet$lastByteDownload());
                    builder.addString(columnInfo.r, realmObjectSource.realmGet$etag());
                    builder.addDate(columnInfo.s, realmObjectSource.realmGet$lastModified());
                    builder.addInteger(columnInfo.t, realmObjectSource.realmGet$contentLenght());
                    builder.addBoolean(columnInfo.u, realmObjectSource.realmGet$isFinalizing());
                    builder.addString(columnInfo.v, realmObjectSource.realmGet$urlToDownload());
                    builder.addInteger(columnInfo.w, realmObjectSource.realmGet$destinationType());
                    builder.addInteger(columnInfo.x, realmObjectSource.realmGet$startTimeOperation());
                    builder.addBoolean(columnInfo.y, realmObjectSource.realmGet$convertToAudioOnEndDownload());
                    // This write needs the row found during the lookup; the builder targets that
                    // existing row instead of inserting one.
                    builder.updateExistingTopLevelObject();
                    // The caller receives the object bound to the matched row, which was cached
                    // during the lookup, rather than the unmanaged source.
                    realmObjectSource = realmObjectCopy;
                } else {
                    RealmObjectProxy cachedCopy = (RealmObjectProxy) cache.get(realmObjectSource);
                    if (cachedCopy != null) {
                        realmObjectSource = (BrowserDownloadItemStorage) cachedCopy;
                    } else {
                        // The create path puts every scalar column into the builder but leaves out
                        // the itemToDownload link. createNewObject inserts the row, and the link
                        // is set afterwards through the new managed object.
                        Table table = schema.getTable(BrowserDownloadItemStorage.class);
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.addString(columnInfo.e, realmObjectSource.getDirectoryDownloadPath());
                        builder.addString(columnInfo.f, realmObjectSource.realmGet$nameFile());
                        builder.addInteger(columnInfo.g, realmObjectSource.realmGet$state());
                        builder.addString(columnInfo.h, realmObjectSource.realmGet$uuid());
                        builder.addBoolean(columnInfo.i, realmObjectSource.realmGet$allowRange());
                        builder.addBoolean(columnInfo.j, realmObjectSource.realmGet$useFileNameHint());
                        builder.addInteger(columnInfo.k, realmObjectSource.realmGet$segments());
                        builder.addBoolean(columnInfo.l, realmObjectSource.realmGet$allowTransferOverLimit());
                        builder.addBoolean(columnInfo.m, realmObjectSource.realmGet$allowTransferIn3G());
                        builder.addString(columnInfo.n, realmObjectSource.realmGet$failureReason());
                        builder.addString(columnInfo.o, realmObjectSource.realmGet$pauseReason());
                        builder.addInteger(columnInfo.q, realmObjectSource.realmGet$lastByteDownload());
                        builder.addString(columnInfo.r, realmObjectSource.realmGet$etag());
                        builder.addDate(columnInfo.s, realmObjectSource.realmGet$lastModified());
                        builder.addInteger(columnInfo.t, realmObjectSource.realmGet$contentLenght());
                        builder.addBoolean(columnInfo.u, realmObjectSource.realmGet$isFinalizing());
                        builder.addString(columnInfo.v, realmObjectSource.realmGet$urlToDownload());
                        builder.addInteger(columnInfo.w, realmObjectSource.realmGet$destinationType());
                        builder.addInteger(columnInfo.x, realmObjectSource.realmGet$startTimeOperation());
                        builder.addBoolean(columnInfo.y, realmObjectSource.realmGet$convertToAudioOnEndDownload());
                        // The new row is bound through the same thread-local context pattern as
                        // the update lookup, using column info fetched again from the schema
                        // rather than the cast local.
                        UncheckedRow row = builder.createNewObject();
                        BaseRealm.RealmObjectContext newObjectContext = objectContextHolder.get();
                        newObjectContext.set(realm, row, schema.getColumnInfo(BrowserDownloadItemStorage.class), false, Collections.emptyList());
                        v1_2 managedCopy = new v1_2();
                        newObjectContext.clear();
                        // The new object is cached before the link is followed. If the linked
                        // graph leads back to this source, a lookup in the same cache during the
                        // nested copy finds this object instead of creating a second row.
                        cache.put(realmObjectSource, managedCopy);
                        // A null link sets the managed link to null, a cached target is reused,
                        // and otherwise i1_2.a receives the caller's update flag. That flag can be
                        // true here when an update was asked for but no row matched.
                        BrowserDownloadItem itemToDownloadObj = realmObjectSource.getItemToDownload();
                        if (itemToDownloadObj == null) {
                            managedCopy.setItemToDownload(null);
                        } else {
                            BrowserDownloadItem cacheItemToDownload = (BrowserDownloadItem) cache.get(itemToDownloadObj);
                            if (cacheItemToDownload != null) {
                                managedCopy.setItemToDownload(cacheItemToDownload);
                            } else {
                                managedCopy.setItemToDownload(i1_2.a(realm, (i1_2.a_2) schema.getColumnInfo(BrowserDownloadItem.class), itemToDownloadObj, update, cache, flags));
                            }
                        }
                        realmObjectSource = managedCopy;
                    }
                }
            }
            // clazz.cast checks that the result is an instance of the resolved model class and
            // keeps the declared RealmModel return type.
            return (RealmModel) clazz.cast(realmObjectSource);
        }
        // TDownloaderDownloadItem follows the same steps as the branch above, with uuid as the
        // key, two link columns (itemToDownload, playlistToDownload) and one list column
        // (listSegmentStatus) of RequestDownloadStatusStorage.
        if (clazz.equals(TDownloaderDownloadItem.class)) {
            u1_2.a_2 columnInfo = (u1_2.a_2) realm.getSchema().getColumnInfo(TDownloaderDownloadItem.class);
            TDownloaderDownloadItem realmObjectSource = (TDownloaderDownloadItem) obj;
            OsObjectSchemaInfo info = u1_2.d;
            if (realmObjectSource instanceof RealmObjectProxy && !RealmObject.isFrozen(realmObjectSource)) {
                RealmObjectProxy proxy = (RealmObjectProxy) realmObjectSource;
                if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                    BaseRealm sourceRealm = proxy.realmGet$proxyState().getRealm$realm();
                    if (sourceRealm.threadId != realm.threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (sourceRealm.getPath().equals(realm.getPath())) {
                        return (RealmModel) clazz.cast(realmObjectSource);
                    }
                }
            }
            ThreadLocal<BaseRealm.RealmObjectContext> objectContextHolder = BaseRealm.objectContext;
            BaseRealm.RealmObjectContext objectContext = objectContextHolder.get();
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(realmObjectSource);
            if (cachedRealmObject != null) {
                realmObjectSource = (TDownloaderDownloadItem) cachedRealmObject;
            } else {
                RealmSchema schema = realm.getSchema();
                boolean canUpdate;
                TDownloaderDownloadItem realmObjectCopy;
                // The key lookup matches the branch above, on this class's uuid column. A null
                // uuid looks for the row whose key is null, and -1 means no row matched.
                if (update) {
                    Table table = schema.getTable(TDownloaderDownloadItem.class);
                    long pkColumnKey = columnInfo.i;
                    String primaryKeyValue = realmObjectSource.realmGet$uuid();
                    long rowIndex;
                    if (primaryKeyValue == null) {
                        rowIndex = Table.nativeFindFirstNull(table.getNativePtr(), pkColumnKey);
                    } else {
                        rowIndex = Table.nativeFindFirstString(table.getNativePtr(), pkColumnKey, primaryKeyValue);
                    }
                    if (rowIndex == -1L) {
                        canUpdate = false;
                        realmObjectCopy = null;
                    } else {
                        // As above, the context is set only while the object for the found row is
                        // built, and the finally clears it even on failure. The object is cached
                        // before the update writes begin.
                        try {
                            objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.emptyList());
                            realmObjectCopy = new u1_2();
                            cache.put(realmObjectSource, realmObjectCopy);
                        } finally {
                            objectContext.clear();
                        }
                        canUpdate = update;
                    }
                } else {
                    canUpdate = update;
                    realmObjectCopy = null;
                }
                // The update path writes all scalar columns, the key included, then resolves both
                // links and the list before one updateExistingTopLevelObject call.
                if (canUpdate) {
                    Table table = schema.getTable(TDownloaderDownloadItem.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.addString(columnInfo.e, realmObjectSource.realmGet$accountName());
                    builder.addString(columnInfo.f, realmObjectSource.realmGet$directoryPath());
                    builder.addString(columnInfo.g, realmObjectSource.realmGet$nameFile());
                    builder.addInteger(columnInfo.h, realmObjectSource.realmGet$state());
                    builder.addString(columnInfo.i, realmObjectSource.realmGet$uuid());
                    builder.addBoolean(columnInfo.j, realmObjectSource.realmGet$allowRange());
                    builder.addBoolean(columnInfo.k, realmObjectSource.realmGet$useFileNameHint());
                    builder.addInteger(columnInfo.l, realmObjectSource.realmGet$segments());
                    builder.addBoolean(columnInfo.m, realmObjectSource.realmGet$allowTransferOverLimit());
                    builder.addBoolean(columnInfo.n, realmObjectSource.realmGet$allowTransferIn3G());
                    builder.addString(columnInfo.o, realmObjectSource.realmGet$failureReason());
                    builder.addString(columnInfo.p, realmObjectSource.realmGet$pauseReason());
                    // Each link uses the same cache-or-copy rule, and a null link writes null.
                    // Nested copies here receive true, matching update on this path.
                    TDownloaderCloudServiceObjectStorage itemToDownloadObj = realmObjectSource.realmGet$itemToDownload();
                    if (itemToDownloadObj == null) {
                        builder.addNull(columnInfo.q);
                    } else {
                        TDownloaderCloudServiceObjectStorage cacheItemToDownload = (TDownloaderCloudServiceObjectStorage) cache.get(itemToDownloadObj);
                        if (cacheItemToDownload != null) {
                            builder.addObject(columnInfo.q, cacheItemToDownload);
                        } else {
                            builder.addObject(columnInfo.q,
                                    t1_2.a(realm, (t1_2.a_2) schema.getColumnInfo(TDownloaderCloudServiceObjectStorage.class), itemToDownloadObj,
                                    true, cache, flags));
                        }
                    }
                    builder.addInteger(columnInfo.r, realmObjectSource.realmGet$lastByteDownload());
                    builder.addString(columnInfo.s, realmObjectSource.realmGet$etag());
                    builder.addDate(columnInfo.t, realmObjectSource.realmGet$lastModified());
                    builder.addInteger(columnInfo.u, realmObjectSource.realmGet$contentLenght());
                    builder.addBoolean(columnInfo.v, realmObjectSource.realmGet$isFinalizing());
                    builder.addString(columnInfo.w, realmObjectSource.realmGet$urlToDownload());
                    builder.addInteger(columnInfo.x, realmObjectSource.realmGet$destinationType());
                    builder.addString(columnInfo.y, realmObjectSource.realmGet$destinationPath());
                    // playlistToDownload is resolved after itemToDownload, so if both point into
                    // the same object graph, the second resolution can find targets the first has
                    // already cached.
                    HlsMediaPlaylistStorageData playlistToDownloadObj = realmObjectSource.realmGet$playlistToDownload();
                    if (playlistToDownloadObj == null) {
                        builder.addNull(columnInfo.z);
                    } else {
                        HlsMediaPlaylistStorageData cachePlaylistToDownload = (HlsMediaPlaylistStorageData) cache.get(playlistToDownloadObj);
                        if (cachePlaylistToDownload != null) {
                            builder.addObject(columnInfo.z, cachePlaylistToDownload);
                        } else {
                            builder.addObject(columnInfo.z,
                                    m1_2.a(realm, (m1_2.a_2) schema.getColumnInfo(HlsMediaPlaylistStorageData.class), playlistToDownloadObj, true, cache,
                                    flags));
                        }
                    }
                    builder.addByteArray(columnInfo.A, realmObjectSource.realmGet$encrypitionKey());
                    builder.addString(columnInfo.B, realmObjectSource.realmGet$relativePathFromRootWhereCreateLinkToTsM3U8());
                    // A new RealmList is filled with managed elements, each cached or copied, and
                    // handed to the builder, which stores it as the row's list. Example: a source
                    // list [s1, s2] with s1 already cached gives the builder [cached s1, copy of
                    // s2] in that order.
                    RealmList<RequestDownloadStatusStorage> listSegmentStatusList = realmObjectSource.realmGet$listSegmentStatus();
                    if (listSegmentStatusList != null) {
                        RealmList<RequestDownloadStatusStorage> listSegmentStatusManagedList = new RealmList<>();
                        for (int i = 0; i < listSegmentStatusList.size(); i++) {
                            RequestDownloadStatusStorage listSegmentStatusItem = listSegmentStatusList.get(i);
                            RequestDownloadStatusStorage cacheListSegmentStatus = (RequestDownloadStatusStorage) cache.get(listSegmentStatusItem);
                            if (cacheListSegmentStatus != null) {
                                listSegmentStatusManagedList.add(cacheListSegmentStatus);
                            } else {
                                // s1_2.a receives no update flag. RequestDownloadStatusStorage is
                                // one of the three classes hasPrimaryKeyImpl reports as having no
                                // primary key, so there is no key to match on.
                                listSegmentStatusManagedList.add(s1_2.a(realm, (s1_2.a_2) schema.getColumnInfo(RequestDownloadStatusStorage.class), listSegmentStatusItem,
                                        cache, flags));
                            }
                        }
                        builder.addObjectList(columnInfo.C, listSegmentStatusManagedList);
                    } else {
                        // A null source list is written as an empty list, so an update with no
                        // list clears every stored segment status instead of keeping the old ones.
                        builder.addObjectList(columnInfo.C, new RealmList<RequestDownloadStatusStorage>());
                    }
                    builder.addInteger(columnInfo.D, realmObjectSource.realmGet$typeDownload());
                    builder.addInteger(columnInfo.E, realmObjectSource.realmGet$startTimeOperation());
                    // All columns and links resolved above reach the matched row in this one call.
                    // Nothing is written to the row before it.
                    builder.updateExistingTopLevelObject();
                    realmObjectSource = realmObjectCopy;
                } else {
                    RealmObjectProxy cachedCopy = (RealmObjectProxy) cache.get(realmObjectSource);
                    if (cachedCopy != null) {
                        realmObjectSource = (TDownloaderDownloadItem) cachedCopy;
                    } else {
                        // The create path leaves both links and the list column out of the
                        // builder. They are filled after the row exists and the managed object is
                        // cached.
                        Table table = schema.getTable(TDownloaderDownloadItem.class);
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.addString(columnInfo.e, realmObjectSource.realmGet$accountName());
                        builder.addString(columnInfo.f, realmObjectSource.realmGet$directoryPath());
                        builder.addString(columnInfo.g, realmObjectSource.realmGet$nameFile());
                        builder.addInteger(columnInfo.h, realmObjectSource.realmGet$state());
                        builder.addString(columnInfo.i, realmObjectSource.realmGet$uuid());
                        builder.addBoolean(columnInfo.j, realmObjectSource.realmGet$allowRange());
                        builder.addBoolean(columnInfo.k, realmObjectSource.realmGet$useFileNameHint());
                        builder.addInteger(columnInfo.l, realmObjectSource.realmGet$segments());
                        builder.addBoolean(columnInfo.m, realmObjectSource.realmGet$allowTransferOverLimit());
                        builder.addBoolean(columnInfo.n, realmObjectSource.realmGet$allowTransferIn3G());
                        builder.addString(columnInfo.o, realmObjectSource.realmGet$failureReason());
                        builder.addString(columnInfo.p, realmObjectSource.realmGet$pauseReason());
                        builder.addInteger(columnInfo.r, realmObjectSource.realmGet$lastByteDownload());
                        builder.addString(columnInfo.s, realmObjectSource.realmGet$etag());
                        builder.addDate(columnInfo.t, realmObjectSource.realmGet$lastModified());
                        builder.addInteger(columnInfo.u, realmObjectSource.realmGet$contentLenght());
                        builder.addBoolean(columnInfo.v, realmObjectSource.realmGet$isFinalizing());
                        builder.addString(columnInfo.w, realmObjectSource.realmGet$urlToDownload());
                        builder.addInteger(columnInfo.x, realmObjectSource.realmGet$destinationType());
                        builder.addString(columnInfo.y, realmObjectSource.realmGet$destinationPath());
                        builder.addByteArray(columnInfo.A, realmObjectSource.realmGet$encrypitionKey());
                        builder.addString(columnInfo.B, realmObjectSource.realmGet$relativePathFromRootWhereCreateLinkToTsM3U8());
                        builder.addInteger(columnInfo.D, realmObjectSource.realmGet$typeDownload());
                        builder.addInteger(columnInfo.E, realmObjectSource.realmGet$startTimeOperation());
                        // createNewObject inserts the row with the scalar columns, and the row is
                        // then bound to a new object through the thread-local context, which is
                        // cleared right after.
                        UncheckedRow row = builder.createNewObject();
                        BaseRealm.RealmObjectContext newObjectContext = objectContextHolder.get();
                        newObjectContext.set(realm, row, schema.getColumnInfo(TDownloaderDownloadItem.class), false, Collections.emptyList());
                        u1_2 managedCopy = new u1_2();
                        newObjectContext.clear();
                        // The cache entry is made before any link or list element is followed, for
                        // the same cycle reason as in the BrowserDownloadItemStorage branch.
                        cache.put(realmObjectSource, managedCopy);
                        // itemToDownload goes through t1_2.a with the caller's update flag when it
                        // is not cached, and a null source link sets the managed link to null.
                        TDownloaderCloudServiceObjectStorage itemToDownloadObj = realmObjectSource.realmGet$itemToDownload();
                        if (itemToDownloadObj == null) {
                            managedCopy.realmSet$itemToDownload(null);
                        } else {
                            TDownloaderCloudServiceObjectStorage cacheItemToDownload = (TDownloaderCloudServiceObjectStorage) cache.get(itemToDownloadObj);
                            if (cacheItemToDownload != null) {
                                managedCopy.realmSet$itemToDownload(cacheItemToDownload);
                            } else {
                                managedCopy.realmSet$itemToDownload(t1_2.a(realm,
                                        (t1_2.a_2) schema.getColumnInfo(TDownloaderCloudServiceObjectStorage.class), itemToDownloadObj, update, cache,
                                        flags));
                            }
                        }
                        // playlistToDownload is handled like itemToDownload, through m1_2.a with
                        // the caller's update flag.
                        HlsMediaPlaylistStorageData playlistToDownloadObj = realmObjectSource.realmGet$playlistToDownload();
                        if (playlistToDownloadObj == null) {
                            managedCopy.realmSet$playlistToDownload(null);
                        } else {
                            HlsMediaPlaylistStorageData cachePlaylistToDownload = (HlsMediaPlaylistStorageData) cache.get(playlistToDownloadObj);
                            if (cachePlaylistToDownload != null) {
                                managedCopy.realmSet$playlistToDownload(cachePlaylistToDownload);
                            } else {
                                managedCopy.realmSet$playlistToDownload(m1_2.a(realm,
                                        (m1_2.a_2) schema.getColumnInfo(HlsMediaPlaylistStorageData.class), playlistToDownloadObj, update, cache, flags));
                            }
                        }
                        // The managed list of the new row is cleared and then appended in source
                        // order, so index i of the source becomes index i of the stored list. A
                        // null source list leaves the new row's list untouched.
                        RealmList<RequestDownloadStatusStorage> listSegmentStatusList = realmObjectSource.realmGet$listSegmentStatus();
                        if (listSegmentStatusList != null) {
                            RealmList<RequestDownloadStatusStorage> listSegmentStatusManagedList = managedCopy.realmGet$listSegmentStatus();
                            listSegmentStatusManagedList.clear();
                            for (int i = 0; i < listSegmentStatusList.size(); i++) {
                                RequestDownloadStatusStorage listSegmentStatusItem = listSegmentStatusList.get(i);
                                RequestDownloadStatusStorage cacheListSegmentStatus = (RequestDownloadStatusStorage) cache.get(listSegmentStatusItem);
                                if (cacheListSegmentStatus != null) {
                                    listSegmentStatusManagedList.add(cacheListSegmentStatus);
                                } else {
                                    listSegmentStatusManagedList.add(s1_2.a(realm, (s1_2.a_2) schema.getColumnInfo(RequestDownloadStatusStorage.class), listSegmentStatusItem,
                                            cache, flags));
                                }
                            }
                        }
                        realmObjectSource = managedCopy;
                    }
                }
            }
            return (RealmModel) clazz.cast(realmObjectSource);
        }
        // These locals hold the object bound to a found row. Only the HistoryEntry and
        // BookmarkEntry update lookups assign them, and the return at the end of each of those
        // branches reads them.
        k1_2 historyEntryCopy = null;
        h1_2 bookmarkEntryCopy = null;
        // The remaining classes call the a method paired with their class, passing the column info
        // from realm's schema and the same cache and flags. update is forwarded unchanged where
        // the call accepts it.
        if (clazz.equals(TDownloaderCloudServiceObjectStorage.class)) {
            return (RealmModel) clazz.cast(t1_2.a(realm, (t1_2.a_2) realm.getSchema().getColumnInfo(TDownloaderCloudServiceObjectStorage.class),
                    (TDownloaderCloudServiceObjectStorage) obj, update, cache, flags));
        }
        // RequestDownloadStatusStorage, PlaylistTrackMetadataMediaStore and
        // PlaylistTrackMetadataCloudObject are the three classes that hasPrimaryKeyImpl excludes,
        // and their calls take no update argument.
        if (clazz.equals(RequestDownloadStatusStorage.class)) {
            return (RealmModel) clazz.cast(s1_2.a(realm, (s1_2.a_2) realm.getSchema().getColumnInfo(RequestDownloadStatusStorage.class),
                    (RequestDownloadStatusStorage) obj, cache, flags));
        }
        if (clazz.equals(PlaylistTrackMetadataMediaStore.class)) {
            return (RealmModel) clazz.cast(r1_2.a(realm, (r1_2.a_2) realm.getSchema().getColumnInfo(PlaylistTrackMetadataMediaStore.class),
                    (PlaylistTrackMetadataMediaStore) obj, cache, flags));
        }
        if (clazz.equals(PlaylistTrackMetadataCloudObject.class)) {
            return (RealmModel) clazz.cast(q1_2.a(realm, (q1_2.a_2) realm.getSchema().getColumnInfo(PlaylistTrackMetadataCloudObject.class),
                    (PlaylistTrackMetadataCloudObject) obj, cache, flags));
        }
        if (clazz.equals(PlayListTrackEntry.class)) {
            return (RealmModel) clazz.cast(o1_2.a(realm, (o1_2.a_2) realm.getSchema().getColumnInfo(PlayListTrackEntry.class), (PlayListTrackEntry) obj,
                    update, cache, flags));
        }
        // PlayListGroupEntry uses id as its key, has no links, and has one list column,
        // trackEntryList, of PlayListTrackEntry.
        if (clazz.equals(PlayListGroupEntry.class)) {
            n1_2.a_2 columnInfo = (n1_2.a_2) realm.getSchema().getColumnInfo(PlayListGroupEntry.class);
            PlayListGroupEntry realmObjectSource = (PlayListGroupEntry) obj;
            OsObjectSchemaInfo info = n1_2.d;
            // The same frozen, thread and path checks as the other inline branches. A proxy of
            // another thread's Realm throws, and a proxy of the same file is returned without
            // writes.
            if (realmObjectSource instanceof RealmObjectProxy && !RealmObject.isFrozen(realmObjectSource)) {
                RealmObjectProxy proxy = (RealmObjectProxy) realmObjectSource;
                if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                    BaseRealm sourceRealm = proxy.realmGet$proxyState().getRealm$realm();
                    if (sourceRealm.threadId != realm.threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (sourceRealm.getPath().equals(realm.getPath())) {
                        return (RealmModel) clazz.cast(realmObjectSource);
                    }
                }
            }
            ThreadLocal<BaseRealm.RealmObjectContext> objectContextHolder = BaseRealm.objectContext;
            BaseRealm.RealmObjectContext objectContext = objectContextHolder.get();
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(realmObjectSource);
            if (cachedRealmObject != null) {
                realmObjectSource = (PlayListGroupEntry) cachedRealmObject;
            } else {
                RealmSchema schema = realm.getSchema();
                boolean canUpdate;
                PlayListGroupEntry realmObjectCopy;
                // The row is found by id. A null id searches for a null key, and -1 sends the copy
                // to the create path while update stays true for the nested track copies.
                if (update) {
                    Table table = schema.getTable(PlayListGroupEntry.class);
                    long pkColumnKey = columnInfo.e;
                    String primaryKeyValue = realmObjectSource.realmGet$id();
                    long rowIndex;
                    if (primaryKeyValue == null) {
                        rowIndex = Table.nativeFindFirstNull(table.getNativePtr(), pkColumnKey);
                    } else {
                        rowIndex = Table.nativeFindFirstString(table.getNativePtr(), pkColumnKey, primaryKeyValue);
                    }
                    if (rowIndex == -1L) {
                        realmObjectCopy = null;
                        canUpdate = false;
                    } else {
                        try {
                            objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.emptyList());
                            realmObjectCopy = new n1_2();
                            cache.put(realmObjectSource, realmObjectCopy);
                        } finally {
                            objectContext.clear();
                        }
                        canUpdate = update;
                    }
                } else {
                    canUpdate = update;
                    realmObjectCopy = null;
                }
                // The update path writes id and namePlayList, then replaces the track list as a
                // whole.
                if (canUpdate) {
                    Table table = schema.getTable(PlayListGroupEntry.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.addString(columnInfo.e, realmObjectSource.realmGet$id());
                    builder.addString(columnInfo.f, realmObjectSource.realmGet$namePlayList());
                    // Each track is taken from cache or copied through o1_2.a with true. Example:
                    // a source list of two tracks, neither cached, gives two o1_2.a calls, and the
                    // row's list becomes exactly those two in source order.
                    RealmList<PlayListTrackEntry> trackEntryListList = realmObjectSource.realmGet$trackEntryList();
                    if (trackEntryListList != null) {
                        RealmList<PlayListTrackEntry> trackEntryListManagedList = new RealmList<>();
                        for (int i = 0; i < trackEntryListList.size(); i++) {
                            PlayListTrackEntry trackEntryListItem = trackEntryListList.get(i);
                            PlayListTrackEntry cacheTrackEntryList = (PlayListTrackEntry) cache.get(trackEntryListItem);
                            if (cacheTrackEntryList != null) {
                                trackEntryListManagedList.add(cacheTrackEntryList);
                            } else {
                                trackEntryListManagedList.add(o1_2.a(realm, (o1_2.a_2) schema.getColumnInfo(PlayListTrackEntry.class), trackEntryListItem, true, cache, flags));
                            }
                        }
                        builder.addObjectList(columnInfo.g, trackEntryListManagedList);
                    } else {
                        // A null source track list stores an empty list, so the playlist row ends
                        // with no tracks after the update.
                        builder.addObjectList(columnInfo.g, new RealmList<PlayListTrackEntry>());
                    }
                    // The matched row is written in one call, and the caller then receives the
                    // object cached during the lookup.
                    builder.updateExistingTopLevelObject();
                    realmObjectSource = realmObjectCopy;
                } else {
                    RealmObjectProxy cachedCopy = (RealmObjectProxy) cache.get(realmObjectSource);
                    if (cachedCopy != null) {
                        realmObjectSource = (PlayListGroupEntry) cachedCopy;
                    } else {
                        // The create path writes only id and namePlayList into the builder,
                        // because the track list can be filled only once the row and its managed
                        // object exist.
                        Table table = schema.getTable(PlayListGroupEntry.class);
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.addString(columnInfo.e, realmObjectSource.realmGet$id());
                        builder.addString(columnInfo.f, realmObjectSource.realmGet$namePlayList());
                        UncheckedRow row = builder.createNewObject();
                        BaseRealm.RealmObjectContext newObjectContext = objectContextHolder.get();
                        newObjectContext.set(realm, row, schema.getColumnInfo(PlayListGroupEntry.class), false, Collections.emptyList());
                        n1_2 managedCopy = new n1_2();
                        newObjectContext.clear();
                        // The object is cached before the tracks are copied, so a track graph that
                        // refers back to this playlist resolves to this object.
                        cache.put(realmObjectSource, managedCopy);
                        // Tracks are appended in source order after the managed list is cleared.
                        // Example: three tracks with the second already cached give [copy 1,
                        // cached 2, copy 3]. A null source list leaves the new list untouched.
                        RealmList<PlayListTrackEntry> trackEntryListList = realmObjectSource.realmGet$trackEntryList();
                        if (trackEntryListList != null) {
                            RealmList<PlayListTrackEntry> trackEntryListManagedList = managedCopy.realmGet$trackEntryList();
                            trackEntryListManagedList.clear();
                            for (int i = 0; i < trackEntryListList.size(); i++) {
                                PlayListTrackEntry trackEntryListItem = trackEntryListList.get(i);
                                PlayListTrackEntry cacheTrackEntryList = (PlayListTrackEntry) cache.get(trackEntryListItem);
                                if (cacheTrackEntryList != null) {
                                    trackEntryListManagedList.add(cacheTrackEntryList);
                                } else {
                                    trackEntryListManagedList.add(o1_2.a(realm, (o1_2.a_2) schema.getColumnInfo(PlayListTrackEntry.class), trackEntryListItem, update, cache,
                                            flags));
                                }
                            }
                        }
                        realmObjectSource = managedCopy;
                    }
                }
            }
            return (RealmModel) clazz.cast(realmObjectSource);
        }
        if (clazz.equals(HlsMediaPlaylistStorageData.class)) {
            return (RealmModel) clazz.cast(m1_2.a(realm, (m1_2.a_2) realm.getSchema().getColumnInfo(HlsMediaPlaylistStorageData.class),
                    (HlsMediaPlaylistStorageData) obj, update, cache, flags));
        }
        if (clazz.equals(HlsMediaPlaylistSegmentStorageData.class)) {
            return (RealmModel) clazz.cast(l1_2.a(realm, (l1_2.a_2) realm.getSchema().getColumnInfo(HlsMediaPlaylistSegmentStorageData.class),
                    (HlsMediaPlaylistSegmentStorageData) obj, update, cache, flags));
        }
        // HistoryEntry uses idUrlData as its key and has only scalar columns, so no nested copies
        // happen. Instead of a separate canUpdate flag, this branch resets update itself to false
        // when no row matches.
        if (clazz.equals(HistoryEntry.class)) {
            k1_2.a_2 columnInfo = (k1_2.a_2) realm.getSchema().getColumnInfo(HistoryEntry.class);
            HistoryEntry realmObjectSource = (HistoryEntry) obj;
            OsObjectSchemaInfo info = k1_2.c;
            if (realmObjectSource instanceof RealmObjectProxy && !RealmObject.isFrozen(realmObjectSource)) {
                RealmObjectProxy proxy = (RealmObjectProxy) realmObjectSource;
                if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                    BaseRealm sourceRealm = proxy.realmGet$proxyState().getRealm$realm();
                    if (sourceRealm.threadId != realm.threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (sourceRealm.getPath().equals(realm.getPath())) {
                        return (RealmModel) clazz.cast(realmObjectSource);
                    }
                }
            }
            ThreadLocal<BaseRealm.RealmObjectContext> objectContextHolder = BaseRealm.objectContext;
            BaseRealm.RealmObjectContext objectContext = objectContextHolder.get();
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(realmObjectSource);
            if (cachedRealmObject != null) {
                realmObjectSource = (HistoryEntry) cachedRealmObject;
            } else {
                RealmSchema schema = realm.getSchema();
                if (update) {
                    Table table = schema.getTable(HistoryEntry.class);
                    // The key column is the one registered for idUrlData in createColumnInfo, not
                    // url. Two entries with the same url but different idUrlData therefore occupy
                    // separate rows.
                    long pkColumnKey = columnInfo.k;
                    String primaryKeyValue = realmObjectSource.realmGet$idUrlData();
                    long rowIndex;
                    if (primaryKeyValue == null) {
                        rowIndex = Table.nativeFindFirstNull(table.getNativePtr(), pkColumnKey);
                    } else {
                        rowIndex = Table.nativeFindFirstString(table.getNativePtr(), pkColumnKey, primaryKeyValue);
                    }
                    if (rowIndex == -1L) {
                        // Setting update to false switches to the create path below. With no links
                        // or lists in this class, no nested call could see the changed flag.
                        update = false;
                    } else {
                        try {
                            objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.emptyList());
                            // The object bound to the found row is cached against the source
                            // inside the try, and the finally clears the thread-local context.
                            historyEntryCopy = new k1_2();
                            cache.put(realmObjectSource, historyEntryCopy);
                        } finally {
                            objectContext.clear();
                        }
                    }
                }
                // All eight columns, the key included, overwrite the found row. historyEntryCopy
                // is non-null here because update stays true only when a row was found.
                if (update) {
                    Table table = schema.getTable(HistoryEntry.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.addString(columnInfo.e, realmObjectSource.realmGet$title());
                    builder.addString(columnInfo.f, realmObjectSource.realmGet$url());
                    builder.addDate(columnInfo.g, realmObjectSource.realmGet$lastVisitedDate());
                    builder.addInteger(columnInfo.h, realmObjectSource.realmGet$day());
                    builder.addInteger(columnInfo.i, realmObjectSource.realmGet$month());
                    builder.addInteger(columnInfo.j, realmObjectSource.realmGet$year());
                    builder.addString(columnInfo.k, realmObjectSource.realmGet$idUrlData());
                    builder.addInteger(columnInfo.l, realmObjectSource.realmGet$lastvisitedTimeStamp());
                    builder.updateExistingTopLevelObject();
                    // The caller receives the object bound to the existing row, not the unmanaged
                    // source it passed in.
                    realmObjectSource = historyEntryCopy;
                } else {
                    // The create path first checks the cache again and otherwise builds a new row
                    // with the same eight columns, including the key.
                    RealmObjectProxy cachedCopy = (RealmObjectProxy) cache.get(realmObjectSource);
                    HistoryEntry managedCopy;
                    if (cachedCopy != null) {
                        managedCopy = (HistoryEntry) cachedCopy;
                    } else {
                        Table table = schema.getTable(HistoryEntry.class);
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.addString(columnInfo.e, realmObjectSource.realmGet$title());
                        builder.addString(columnInfo.f, realmObjectSource.realmGet$url());
                        builder.addDate(columnInfo.g, realmObjectSource.realmGet$lastVisitedDate());
                        builder.addInteger(columnInfo.h, realmObjectSource.realmGet$day());
                        builder.addInteger(columnInfo.i, realmObjectSource.realmGet$month());
                        builder.addInteger(columnInfo.j, realmObjectSource.realmGet$year());
                        builder.addString(columnInfo.k, realmObjectSource.realmGet$idUrlData());
                        builder.addInteger(columnInfo.l, realmObjectSource.realmGet$lastvisitedTimeStamp());
                        // With no links or lists, the object is cached right after construction,
                        // and nothing else needs to be followed for this class.
                        UncheckedRow row = builder.createNewObject();
                        BaseRealm.RealmObjectContext newObjectContext = objectContextHolder.get();
                        newObjectContext.set(realm, row, schema.getColumnInfo(HistoryEntry.class), false, Collections.emptyList());
                        managedCopy = new k1_2();
                        newObjectContext.clear();
                        cache.put(realmObjectSource, managedCopy);
                    }
                    realmObjectSource = managedCopy;
                }
            }
            return (RealmModel) clazz.cast(realmObjectSource);
        }
        // FileMetadataArchive and BrowserDownloadItem call the a method paired with their class,
        // forwarding update, cache and flags.
        if (clazz.equals(FileMetadataArchive.class)) {
            return (RealmModel) clazz.cast(j1_2.a(realm, (j1_2.a_2) realm.getSchema().getColumnInfo(FileMetadataArchive.class),
                    (FileMetadataArchive) obj, update, cache, flags));
        }
        if (clazz.equals(BrowserDownloadItem.class)) {
            return (RealmModel) clazz.cast(i1_2.a(realm, (i1_2.a_2) realm.getSchema().getColumnInfo(BrowserDownloadItem.class),
                    (BrowserDownloadItem) obj, update, cache, flags));
        }
        // Any class outside the fourteen throws here. BookmarkEntry is handled by the code after
        // this check without a branch of its own.
        if (!clazz.equals(BookmarkEntry.class)) {
            throw getMissingProxyClassException(clazz);
        }
        // BookmarkEntry has two columns, title and url, with url as the primary key.
        h1_2.a_2 columnInfo = (h1_2.a_2) realm.getSchema().getColumnInfo(BookmarkEntry.class);
        BookmarkEntry realmObjectSource = (BookmarkEntry) obj;
        OsObjectSchemaInfo info = h1_2.c;
        // The same shortcut as the other inline branches. An unfrozen proxy of another thread's
        // Realm throws, and one of the same file is returned unchanged.
        if (realmObjectSource instanceof RealmObjectProxy && !RealmObject.isFrozen(realmObjectSource)) {
            RealmObjectProxy proxy = (RealmObjectProxy) realmObjectSource;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm sourceRealm = proxy.realmGet$proxyState().getRealm$realm();
                if (sourceRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (sourceRealm.getPath().equals(realm.getPath())) {
                    return (RealmModel) clazz.cast(realmObjectSource);
                }
            }
        }
        ThreadLocal<BaseRealm.RealmObjectContext> objectContextHolder = BaseRealm.objectContext;
        BaseRealm.RealmObjectContext objectContext = objectContextHolder.get();
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(realmObjectSource);
        if (cachedRealmObject != null) {
            realmObjectSource = (BookmarkEntry) cachedRealmObject;
        } else {
            RealmSchema schema = realm.getSchema();
            // The row is found by url. Example: a stored row with url "a" and title "x", copied
            // from a source with url "a", title "y" and update=true, ends with title "y" and
            // returns the object bound to that row.
            if (update) {
                Table table = schema.getTable(BookmarkEntry.class);
                long pkColumnKey = columnInfo.f;
                String primaryKeyValue = realmObjectSource.realmGet$url();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(table.getNativePtr(), pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(table.getNativePtr(), pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    // No row with this url means a new row is created below. A null url is looked
                    // up as a null key first, like any other value.
                    update = false;
                } else {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.emptyList());
                        bookmarkEntryCopy = new h1_2();
                        cache.put(realmObjectSource, bookmarkEntryCopy);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            // Both columns, the url key included, are rewritten on the found row in one call.
            if (update) {
                Table table = schema.getTable(BookmarkEntry.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                builder.addString(columnInfo.e, realmObjectSource.realmGet$title());
                builder.addString(columnInfo.f, realmObjectSource.realmGet$url());
                builder.updateExistingTopLevelObject();
                realmObjectSource = bookmarkEntryCopy;
            } else {
                // The create path reuses a cached copy if one exists. Otherwise it writes title
                // and url into a new row and caches the new object against the source.
                RealmObjectProxy cachedCopy = (RealmObjectProxy) cache.get(realmObjectSource);
                BookmarkEntry managedCopy;
                if (cachedCopy != null) {
                    managedCopy = (BookmarkEntry) cachedCopy;
                } else {
                    Table table = schema.getTable(BookmarkEntry.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.addString(columnInfo.e, realmObjectSource.realmGet$title());
                    builder.addString(columnInfo.f, realmObjectSource.realmGet$url());
                    UncheckedRow row = builder.createNewObject();
                    BaseRealm.RealmObjectContext newObjectContext = objectContextHolder.get();
                    newObjectContext.set(realm, row, schema.getColumnInfo(BookmarkEntry.class), false, Collections.emptyList());
                    managedCopy = new h1_2();
                    newObjectContext.clear();
                    cache.put(realmObjectSource, managedCopy);
                }
                realmObjectSource = managedCopy;
            }
        }
        return (RealmModel) clazz.cast(realmObjectSource);
    }

    /**
     * Builds the column-key record for one model class from the OsSchemaInfo, registering each
     * persisted field by its name. These fields are the column keys that copyOrUpdate and
     * insertOrUpdate write through, so a field added here must also be written there. A null class
     * throws NullPointerException, and a class outside the fourteen throws the missing-proxy
     * exception.
     */
    @Override
    public final ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schema) {
        if (clazz == null) {
            throw new NullPointerException("A class extending RealmObject must be provided");
        }
        if (clazz.equals(BrowserDownloadItemStorage.class)) {
            OsObjectSchemaInfo info = v1_2.x;
            // The first argument, 21, equals the number of addColumnDetails calls that follow,
            // from directoryDownloadPath to convertToAudioOnEndDownload.
            v1_2.a_2 columnInfo = new v1_2.a_2(21, true);
            // The schema is looked up by the same name string that getSimpleClassNameImpl returns
            // for this class. Each addColumnDetails call passes the field name twice, with both
            // arguments identical.
            OsObjectSchemaInfo localObjectSchemaInfo = schema.getObjectSchemaInfo("BrowserDownloadItemStorage");
            columnInfo.e = columnInfo.addColumnDetails("directoryDownloadPath", "directoryDownloadPath", localObjectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("nameFile", "nameFile", localObjectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("state", "state", localObjectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("uuid", "uuid", localObjectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("allowRange", "allowRange", localObjectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("useFileNameHint", "useFileNameHint", localObjectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("segments", "segments", localObjectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("allowTransferOverLimit", "allowTransferOverLimit", localObjectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("allowTransferIn3G", "allowTransferIn3G", localObjectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("failureReason", "failureReason", localObjectSchemaInfo);
            columnInfo.o = columnInfo.addColumnDetails("pauseReason", "pauseReason", localObjectSchemaInfo);
            // itemToDownload is registered like every scalar column. Here a link column gets a key
            // through the same call as a string or integer column.
            columnInfo.p = columnInfo.addColumnDetails("itemToDownload", "itemToDownload", localObjectSchemaInfo);
            columnInfo.q = columnInfo.addColumnDetails("lastByteDownload", "lastByteDownload", localObjectSchemaInfo);
            columnInfo.r = columnInfo.addColumnDetails("etag", "etag", localObjectSchemaInfo);
            columnInfo.s = columnInfo.addColumnDetails("lastModified", "lastModified", localObjectSchemaInfo);
            columnInfo.t = columnInfo.addColumnDetails("contentLenght", "contentLenght", localObjectSchemaInfo);
            columnInfo.u = columnInfo.addColumnDetails("isFinalizing", "isFinalizing", localObjectSchemaInfo);
            columnInfo.v = columnInfo.addColumnDetails("urlToDownload", "urlToDownload", localObjectSchemaInfo);
            columnInfo.w = columnInfo.addColumnDetails("destinationType", "destinationType", localObjectSchemaInfo);
            columnInfo.x = columnInfo.addColumnDetails("startTimeOperation", "startTimeOperation", localObjectSchemaInfo);
            columnInfo.y = columnInfo.addColumnDetails("convertToAudioOnEndDownload", "convertToAudioOnEndDownload", localObjectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(TDownloaderDownloadItem.class)) {
            OsObjectSchemaInfo info = u1_2.d;
            // 27 is the count of registered fields: 22 from accountName to playlistToDownload,
            // plus 5 from encrypitionKey to startTimeOperation.
            u1_2.a_2 columnInfo = new u1_2.a_2(27, true);
            OsObjectSchemaInfo localObjectSchemaInfo = schema.getObjectSchemaInfo("TDownloaderDownloadItem");
            columnInfo.e = columnInfo.addColumnDetails("accountName", "accountName", localObjectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("directoryPath", "directoryPath", localObjectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("nameFile", "nameFile", localObjectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("state", "state", localObjectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("uuid", "uuid", localObjectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("allowRange", "allowRange", localObjectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("useFileNameHint", "useFileNameHint", localObjectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("segments", "segments", localObjectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("allowTransferOverLimit", "allowTransferOverLimit", localObjectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("allowTransferIn3G", "allowTransferIn3G", localObjectSchemaInfo);
            columnInfo.o = columnInfo.addColumnDetails("failureReason", "failureReason", localObjectSchemaInfo);
            columnInfo.p = columnInfo.addColumnDetails("pauseReason", "pauseReason", localObjectSchemaInfo);
            columnInfo.q = columnInfo.addColumnDetails("itemToDownload", "itemToDownload", localObjectSchemaInfo);
            columnInfo.r = columnInfo.addColumnDetails("lastByteDownload", "lastByteDownload", localObjectSchemaInfo);
            columnInfo.s = columnInfo.addColumnDetails("etag", "etag", localObjectSchemaInfo);
            columnInfo.t = columnInfo.addColumnDetails("lastModified", "lastModified", localObjectSchemaInfo);
            columnInfo.u = columnInfo.addColumnDetails("contentLenght", "contentLenght", localObjectSchemaInfo);
            columnInfo.v = columnInfo.addColumnDetails("isFinalizing", "isFinalizing", localObjectSchemaInfo);
            columnInfo.w = columnInfo.addColumnDetails("urlToDownload", "urlToDownload", localObjectSchemaInfo);
            columnInfo.x = columnInfo.addColumnDetails("destinationType", "destinationType", localObjectSchemaInfo);
            columnInfo.y = columnInfo.addColumnDetails("destinationPath", "destinationPath", localObjectSchemaInfo);
            columnInfo.z = columnInfo.addColumnDetails("playlistToDownload", "playlistToDownload", localObjectSchemaInfo);
            columnInfo.A = columnInfo.addColumnDetails("encrypitionKey", "encrypitionKey", localObjectSchemaInfo);
            // The long field name is passed twice, like every other field, and the call only wraps
            // across lines.
            columnInfo.B = columnInfo.addColumnDetails("relativePathFromRootWhereCreateLinkToTsM3U8", "relativePathFromRootWhereCreateLinkToTsM3U8",
                    localObjectSchemaInfo);
            columnInfo.C = columnInfo.addColumnDetails("listSegmentStatus", "listSegmentStatus", localObjectSchemaInfo);
            columnInfo.D = columnInfo.addColumnDetails("typeDownload", "typeDownload", localObjectSchemaInfo);
            columnInfo.E = columnInfo.addColumnDetails("startTimeOperation", "startTimeOperation", localObjectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(TDownloaderCloudServiceObjectStorage.class)) {
            OsObjectSchemaInfo info = t1_2.c;
            // 12 fields are registered, from uuid to urlShowOrStream.
            t1_2.a_2 columnInfo = new t1_2.a_2(12, true);
            OsObjectSchemaInfo localObjectSchemaInfo = schema.getObjectSchemaInfo("TDownloaderCloudServiceObjectStorage");
            columnInfo.e = columnInfo.addColumnDetails("uuid", "uuid", localObjectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("type", "type", localObjectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("name", "name", localObjectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("id", "id", localObjectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("createdAt", "createdAt", localObjectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("modifiedAt", "modifiedAt", localObjectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("size", "size", localObjectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("path", "path", localObjectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("mimeType", "mimeType", localObjectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("urlWebFile", "urlWebFile", localObjectSchemaInfo);
            columnInfo.o = columnInfo.addColumnDetails("urlThumbFile", "urlThumbFile", localObjectSchemaInfo);
            columnInfo.p = columnInfo.addColumnDetails("urlShowOrStream", "urlShowOrStream", localObjectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(RequestDownloadStatusStorage.class)) {
            OsObjectSchemaInfo info = s1_2.c;
            // One field, stateRequest, is registered, and the schema info is fetched inline
            // because no second lookup needs it.
            s1_2.a_2 columnInfo = new s1_2.a_2(1, true);
            columnInfo.e = columnInfo.addColumnDetails("stateRequest", "stateRequest", schema.getObjectSchemaInfo("RequestDownloadStatusStorage"));
            return columnInfo;
        }
        if (clazz.equals(PlaylistTrackMetadataMediaStore.class)) {
            OsObjectSchemaInfo info = r1_2.c;
            // Nine fields are registered, from title to urlFile.
            r1_2.a_2 columnInfo = new r1_2.a_2(9, true);
            OsObjectSchemaInfo localObjectSchemaInfo = schema.getObjectSchemaInfo("PlaylistTrackMetadataMediaStore");
            columnInfo.e = columnInfo.addColumnDetails("title", "title", localObjectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("urlThumbString", "urlThumbString", localObjectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("duration", "duration", localObjectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("lastModified", "lastModified", localObjectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("album", "album", localObjectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("artist", "artist", localObjectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("mimeType", "mimeType", localObjectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("size", "size", localObjectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("urlFile", "urlFile", localObjectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(PlaylistTrackMetadataCloudObject.class)) {
            OsObjectSchemaInfo info = q1_2.c;
            // Seven fields are registered, from pathCloudObject to urlThumbFileCloud.
            q1_2.a_2 columnInfo = new q1_2.a_2(7, true);
            OsObjectSchemaInfo localObjectSchemaInfo = schema.getObjectSchemaInfo("PlaylistTrackMetadataCloudObject");
            columnInfo.e = columnInfo.addColumnDetails("pathCloudObject", "pathCloudObject", localObjectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("accountCloudName", "accountCloudName", localObjectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("idCloudFile", "idCloudFile", localObjectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("cloudType", "cloudType", localObjectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("cloudMimeType", "cloudMimeType", localObjectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("urlStreamFileCloud", "urlStreamFileCloud", localObjectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("urlThumbFileCloud", "urlThumbFileCloud", localObjectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(PlayListTrackEntry.class)) {
            OsObjectSchemaInfo info = o1_2.c;
            // Six fields are registered, from id to fileCloudMetadata.
            o1_2.a_2 columnInfo = new o1_2.a_2(6, true);
            OsObjectSchemaInfo localObjectSchemaInfo = schema.getObjectSchemaInfo("PlayListTrackEntry");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", localObjectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("sourceType", "sourceType", localObjectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("fileMetadataArchive", "fileMetadataArchive", localObjectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("fileMediaStorage", "fileMediaStorage", localObjectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("titleTrack", "titleTrack", localObjectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("fileCloudMetadata", "fileCloudMetadata", localObjectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(PlayListGroupEntry.class)) {
            OsObjectSchemaInfo info = n1_2.d;
            // Three fields are registered: id, which copyOrUpdate uses as the key, namePlayList,
            // and the trackEntryList list column.
            n1_2.a_2 columnInfo = new n1_2.a_2(3, true);
            OsObjectSchemaInfo localObjectSchemaInfo = schema.getObjectSchemaInfo("PlayListGroupEntry");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", localObjectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("namePlayList", "namePlayList", localObjectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("trackEntryList", "trackEntryList", localObjectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(HlsMediaPlaylistStorageData.class)) {
            OsObjectSchemaInfo info = m1_2.d;
            // Sixteen fields are registered, from playlistType to uuid.
            m1_2.a_2 columnInfo = new m1_2.a_2(16, true);
            OsObjectSchemaInfo localObjectSchemaInfo = schema.getObjectSchemaInfo("HlsMediaPlaylistStorageData");
            columnInfo.e = columnInfo.addColumnDetails("playlistType", "playlistType", localObjectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("startOffsetUs", "startOffsetUs", localObjectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("startTimeUs", "startTimeUs", localObjectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("hasDiscontinuitySequence", "hasDiscontinuitySequence", localObjectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("discontinuitySequence", "discontinuitySequence", localObjectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("mediaSequence", "mediaSequence", localObjectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("version", "version", localObjectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("targetDurationUs", "targetDurationUs", localObjectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("hasEndTag", "hasEndTag", localObjectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("hasProgramDateTime", "hasProgramDateTime", localObjectSchemaInfo);
            columnInfo.o = columnInfo.addColumnDetails("initializationSegment", "initializationSegment", localObjectSchemaInfo);
            columnInfo.p = columnInfo.addColumnDetails("segments", "segments", localObjectSchemaInfo);
            columnInfo.q = columnInfo.addColumnDetails("durationUs", "durationUs", localObjectSchemaInfo);
            columnInfo.r = columnInfo.addColumnDetails("baseUri", "baseUri", localObjectSchemaInfo);
            columnInfo.s = columnInfo.addColumnDetails("type", "type", localObjectSchemaInfo);
            columnInfo.t = columnInfo.addColumnDetails("uuid", "uuid", localObjectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(HlsMediaPlaylistSegmentStorageData.class)) {
            OsObjectSchemaInfo info = l1_2.c;
            // Ten fields are registered, from uuid to byterangeLength.
            l1_2.a_2 columnInfo = new l1_2.a_2(10, true);
            OsObjectSchemaInfo localObjectSchemaInfo = schema.getObjectSchemaInfo("HlsMediaPlaylistSegmentStorageData");
            columnInfo.e = columnInfo.addColumnDetails("uuid", "uuid", localObjectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("url", "url", localObjectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("durationUs", "durationUs", localObjectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("relativeDiscontinuitySequence", "relativeDiscontinuitySequence", localObjectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("relativeStartTimeUs", "relativeStartTimeUs", localObjectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("isEncrypted", "isEncrypted", localObjectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("encryptionKeyUri", "encryptionKeyUri", localObjectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("encryptionIV", "encryptionIV", localObjectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("byterangeOffset", "byterangeOffset", localObjectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("byterangeLength", "byterangeLength", localObjectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(HistoryEntry.class)) {
            OsObjectSchemaInfo info = k1_2.c;
            // Eight fields are registered. idUrlData, registered seventh, is the column the copy
            // and insert paths search on.
            k1_2.a_2 columnInfo = new k1_2.a_2(8, true);
            OsObjectSchemaInfo localObjectSchemaInfo = schema.getObjectSchemaInfo("HistoryEntry");
            columnInfo.e = columnInfo.addColumnDetails("title", "title", localObjectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("url", "url", localObjectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("lastVisitedDate", "lastVisitedDate", localObjectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("day", "day", localObjectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("month", "month", localObjectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("year", "year", localObjectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("idUrlData", "idUrlData", localObjectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("lastvisitedTimeStamp", "lastvisitedTimeStamp", localObjectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(FileMetadataArchive.class)) {
            OsObjectSchemaInfo info = j1_2.c;
            // Fourteen fields are registered, from pathFile to pathToHlsFileM3U8.
            j1_2.a_2 columnInfo = new j1_2.a_2(14, true);
            OsObjectSchemaInfo localObjectSchemaInfo = schema.getObjectSchemaInfo("FileMetadataArchive");
            columnInfo.e = columnInfo.addColumnDetails("pathFile", "pathFile", localObjectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("nameFile", "nameFile", localObjectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("uuidFile", "uuidFile", localObjectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("urlThumbFile", "urlThumbFile", localObjectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("mimeTypeFile", "mimeTypeFile", localObjectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("extensionFile", "extensionFile", localObjectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("sizeFile", "sizeFile", localObjectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("lastModified", "lastModified", localObjectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("pathFolderRelativeToRoot", "pathFolderRelativeToRoot", localObjectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("author", "author", localObjectSchemaInfo);
            columnInfo.o = columnInfo.addColumnDetails("album", "album", localObjectSchemaInfo);
            columnInfo.p = columnInfo.addColumnDetails("title", "title", localObjectSchemaInfo);
            columnInfo.q = columnInfo.addColumnDetails("fromExt", "fromExt", localObjectSchemaInfo);
            columnInfo.r = columnInfo.addColumnDetails("pathToHlsFileM3U8", "pathToHlsFileM3U8", localObjectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(BrowserDownloadItem.class)) {
            OsObjectSchemaInfo info = i1_2.c;
            // Nine fields are registered, from uuid to convertToAudioOnEndDownload.
            i1_2.a_2 columnInfo = new i1_2.a_2(9, true);
            OsObjectSchemaInfo localObjectSchemaInfo = schema.getObjectSchemaInfo("BrowserDownloadItem");
            columnInfo.e = columnInfo.addColumnDetails("uuid", "uuid", localObjectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("url", "url", localObjectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("contentDisposition", "contentDisposition", localObjectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("mimetype", "mimetype", localObjectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("contentLenght", "contentLenght", localObjectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("nameFile", "nameFile", localObjectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("finalPath", "finalPath", localObjectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("extension", "extension", localObjectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("convertToAudioOnEndDownload", "convertToAudioOnEndDownload", localObjectSchemaInfo);
            return columnInfo;
        }
        // Any class outside the fourteen throws here. BookmarkEntry falls through and registers
        // title, then url.
        if (!clazz.equals(BookmarkEntry.class)) {
            throw getMissingProxyClassException(clazz);
        }
        OsObjectSchemaInfo info = h1_2.c;
        h1_2.a_2 columnInfo = new h1_2.a_2(2, true);
        OsObjectSchemaInfo localObjectSchemaInfo = schema.getObjectSchemaInfo("BookmarkEntry");
        columnInfo.e = columnInfo.addColumnDetails("title", "title", localObjectSchemaInfo);
        columnInfo.f = columnInfo.addColumnDetails("url", "url", localObjectSchemaInfo);
        return columnInfo;
    }

    /**
     * Turns a managed object into a new unmanaged instance of its model class by copying field by
     * field. cache maps each source to a CacheData that holds the unmanaged copy and the depth it
     * was recorded at. This entry point records depth 0 for the object it is given and passes
     * depth 1 to nested link and list copies. The class is taken from getSuperclass without
     * checking for a proxy, so realmObject is expected to be a managed subclass of its model
     * class.
     */
    @Override
    public final RealmModel createDetachedCopy(RealmModel realmObject, HashMap cache) {
        Class superclass = realmObject.getClass().getSuperclass();
        if (superclass.equals(BrowserDownloadItemStorage.class)) {
            BrowserDownloadItemStorage realmObjectSource = (BrowserDownloadItemStorage) realmObject;
            OsObjectSchemaInfo info = v1_2.x;
            // Cache rule: an entry at depth 0 or less is returned unchanged. An entry recorded at
            // a greater depth is reused as the target, lowered to depth 0 and then refilled.
            // Example: a source cached at depth 1 and then requested here gets its existing
            // unmanaged object overwritten and returned.
            RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData<RealmModel>) cache.get(realmObjectSource);
            BrowserDownloadItemStorage unmanagedObject;
            if (cachedObject == null) {
                unmanagedObject = new BrowserDownloadItemStorage();
                // The new object is registered before fields are copied. A lookup of this source
                // in the same cache during the nested copies below therefore finds this object.
                cache.put(realmObjectSource, new RealmObjectProxy.CacheData<>(0, unmanagedObject));
            } else {
                int minDepth = cachedObject.minDepth;
                RealmModel cachedCopy = cachedObject.object;
                if (minDepth <= 0) {
                    unmanagedObject = (BrowserDownloadItemStorage) cachedCopy;
                    return (RealmModel) superclass.cast(unmanagedObject);
                }
                unmanagedObject = (BrowserDownloadItemStorage) cachedCopy;
                cachedObject.minDepth = 0;
            }
            Realm objectRealm = (Realm) ((RealmObjectProxy) realmObjectSource).realmGet$proxyState().getRealm$realm();
            unmanagedObject.setDirectoryDownloadPath(realmObjectSource.getDirectoryDownloadPath());
            unmanagedObject.realmSet$nameFile(realmObjectSource.realmGet$nameFile());
            unmanagedObject.realmSet$state(realmObjectSource.realmGet$state());
            unmanagedObject.realmSet$uuid(realmObjectSource.realmGet$uuid());
            unmanagedObject.realmSet$allowRange(realmObjectSource.realmGet$allowRange());
            unmanagedObject.realmSet$useFileNameHint(realmObjectSource.realmGet$useFileNameHint());
            unmanagedObject.realmSet$segments(realmObjectSource.realmGet$segments());
            unmanagedObject.realmSet$allowTransferOverLimit(realmObjectSource.realmGet$allowTransferOverLimit());
            unmanagedObject.realmSet$allowTransferIn3G(realmObjectSource.realmGet$allowTransferIn3G());
            unmanagedObject.realmSet$failureReason(realmObjectSource.realmGet$failureReason());
            unmanagedObject.realmSet$pauseReason(realmObjectSource.realmGet$pauseReason());
            // The link target is detached through i1_2.d at depth 1 with the shared cache, and the
            // result is stored on the unmanaged object.
            unmanagedObject.setItemToDownload(i1_2.d(realmObjectSource.getItemToDownload(), 1, cache));
            unmanagedObject.realmSet$lastByteDownload(realmObjectSource.realmGet$lastByteDownload());
            unmanagedObject.realmSet$etag(realmObjectSource.realmGet$etag());
            unmanagedObject.realmSet$lastModified(realmObjectSource.realmGet$lastModified());
            unmanagedObject.realmSet$contentLenght(realmObjectSource.realmGet$contentLenght());
            unmanagedObject.realmSet$isFinalizing(realmObjectSource.realmGet$isFinalizing());
            unmanagedObject.realmSet$urlToDownload(realmObjectSource.realmGet$urlToDownload());
            unmanagedObject.realmSet$destinationType(realmObjectSource.realmGet$destinationType());
            unmanagedObject.realmSet$startTimeOperation(realmObjectSource.realmGet$startTimeOperation());
            unmanagedObject.realmSet$convertToAudioOnEndDownload(realmObjectSource.realmGet$convertToAudioOnEndDownload());
            return (RealmModel) superclass.cast(unmanagedObject);
        }
        if (superclass.equals(TDownloaderDownloadItem.class)) {
            TDownloaderDownloadItem realmObjectSource = (TDownloaderDownloadItem) realmObject;
            OsObjectSchemaInfo info = u1_2.d;
            // TDownloaderDownloadItem follows the same cache rule as the branch above. It then
            // copies its scalar fields, two links at depth 1, and one list.
            RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData<RealmModel>) cache.get(realmObjectSource);
            TDownloaderDownloadItem unmanagedObject;
            if (cachedObject == null) {
                unmanagedObject = new TDownloaderDownloadItem();
                cache.put(realmObjectSource, new RealmObjectProxy.CacheData<>(0, unmanagedObject));
            } else {
                int minDepth = cachedObject.minDepth;
                RealmModel cachedCopy = cachedObject.object;
                if (minDepth <= 0) {
                    unmanagedObject = (TDownloaderDownloadItem) cachedCopy;
                    return (RealmModel) superclass.cast(unmanagedObject);
                }
                unmanagedObject = (TDownloaderDownloadItem) cachedCopy;
                cachedObject.minDepth = 0;
            }
            Realm objectRealm = (Realm) ((RealmObjectProxy) realmObjectSource).realmGet$proxyState().getRealm$realm();
            unmanagedObject.realmSet$accountName(realmObjectSource.realmGet$accountName());
            unmanagedObject.realmSet$directoryPath(realmObjectSource.realmGet$directoryPath());
            unmanagedObject.realmSet$nameFile(realmObjectSource.realmGet$nameFile());
            unmanagedObject.realmSet$state(realmObjectSource.realmGet$state());
            unmanagedObject.realmSet$uuid(realmObjectSource.realmGet$uuid());
            unmanagedObject.realmSet$allowRange(realmObjectSource.realmGet$allowRange());
            unmanagedObject.realmSet$useFileNameHint(realmObjectSource.realmGet$useFileNameHint());
            unmanagedObject.realmSet$segments(realmObjectSource.realmGet$segments());
            unmanagedObject.realmSet$allowTransferOverLimit(realmObjectSource.realmGet$allowTransferOverLimit());
            unmanagedObject.realmSet$allowTransferIn3G(realmObjectSource.realmGet$allowTransferIn3G());
            unmanagedObject.realmSet$failureReason(realmObjectSource.realmGet$failureReason());
            unmanagedObject.realmSet$pauseReason(realmObjectSource.realmGet$pauseReason());
            // Both links are detached at depth 1, itemToDownload through t1_2.d and, below,
            // playlistToDownload through m1_2.d, each sharing the same cache.
            unmanagedObject.realmSet$itemToDownload(t1_2.d(realmObjectSource.realmGet$itemToDownload(), 1, cache));
            unmanagedObject.realmSet$lastByteDownload(realmObjectSource.realmGet$lastByteDownload());
            unmanagedObject.realmSet$etag(realmObjectSource.realmGet$etag());
            unmanagedObject.realmSet$lastModified(realmObjectSource.realmGet$lastModified());
            unmanagedObject.realmSet$contentLenght(realmObjectSource.realmGet$contentLenght());
            unmanagedObject.realmSet$isFinalizing(realmObjectSource.realmGet$isFinalizing());
            unmanagedObject.realmSet$urlToDownload(realmObjectSource.realmGet$urlToDownload());
            unmanagedObject.realmSet$destinationType(realmObjectSource.realmGet$destinationType());
            unmanagedObject.realmSet$destinationPath(realmObjectSource.realmGet$destinationPath());
            unmanagedObject.realmSet$playlistToDownload(m1_2.d(realmObjectSource.realmGet$playlistToDownload(), 1, cache));
            unmanagedObject.realmSet$encrypitionKey(realmObjectSource.realmGet$encrypitionKey());
            unmanagedObject.realmSet$relativePathFromRootWhereCreateLinkToTsM3U8(realmObjectSource.realmGet$relativePathFromRootWhereCreateLinkToTsM3U8());
            // The unmanaged list is attached to the object first and then filled in source order,
            // with the managed size read once before the loop. Example: three segment statuses
            // give three s1_2.d calls at depth 1 and an unmanaged list of three.
            RealmList<RequestDownloadStatusStorage> managedListSegmentStatusList = realmObjectSource.realmGet$listSegmentStatus();
            RealmList<RequestDownloadStatusStorage> unmanagedListSegmentStatusList = new RealmList<>();
            unmanagedObject.realmSet$listSegmentStatus(unmanagedListSegmentStatusList);
            int size = managedListSegmentStatusList.size();
            for (int i = 0; i < size; i++) {
                unmanagedListSegmentStatusList.add(s1_2.d(managedListSegmentStatusList.get(i), 1, cache));
            }
            unmanagedObject.realmSet$typeDownload(realmObjectSource.realmGet$typeDownload());
            unmanagedObject.realmSet$startTimeOperation(realmObjectSource.realmGet$startTimeOperation());
            return (RealmModel) superclass.cast(unmanagedObject);
        }
        // Classes without inline handling call the d method paired with their class at depth 0,
        // which marks the object as the top-level object of this detach.
        if (superclass.equals(TDownloaderCloudServiceObjectStorage.class)) {
            return (RealmModel) superclass.cast(t1_2.d((TDownloaderCloudServiceObjectStorage) realmObject, 0, cache));
        }
        if (superclass.equals(RequestDownloadStatusStorage.class)) {
            return (RealmModel) superclass.cast(s1_2.d((RequestDownloadStatusStorage) realmObject, 0, cache));
        }
        if (superclass.equals(PlaylistTrackMetadataMediaStore.class)) {
            return (RealmModel) superclass.cast(r1_2.d((PlaylistTrackMetadataMediaStore) realmObject, 0, cache));
        }
        if (superclass.equals(PlaylistTrackMetadataCloudObject.class)) {
            return (RealmModel) superclass.cast(q1_2.d((PlaylistTrackMetadataCloudObject) realmObject, 0, cache));
        }
        if (superclass.equals(PlayListTrackEntry.class)) {
            return (RealmModel) superclass.cast(o1_2.d((PlayListTrackEntry) realmObject, 0, cache));
        }
        // PlayListGroupEntry copies id and namePlayList directly and rebuilds its track list as a
        // new RealmList. Each track is detached through o1_2.d at depth 1.
        if (superclass.equals(PlayListGroupEntry.class)) {
            PlayListGroupEntry realmObjectSource = (PlayListGroupEntry) realmObject;
            OsObjectSchemaInfo info = n1_2.d;
            RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData<RealmModel>) cache.get(realmObjectSource);
            PlayListGroupEntry unmanagedObject;
            if (cachedObject == null) {
                unmanagedObject = new PlayListGroupEntry();
                // A first visit records depth 0. A later visit finds that entry and returns it at
                // once, because 0 is not greater than 0.
                cache.put(realmObjectSource, new RealmObjectProxy.CacheData<>(0, unmanagedObject));
            } else {
                int minDepth = cachedObject.minDepth;
                RealmModel cachedCopy = cachedObject.object;
                if (minDepth <= 0) {
                    unmanagedObject = (PlayListGroupEntry) cachedCopy;
                    return (RealmModel) superclass.cast(unmanagedObject);
                }
                unmanagedObject = (PlayListGroupEntry) cachedCopy;
                cachedObject.minDepth = 0;
            }
            Realm objectRealm = (Realm) ((RealmObjectProxy) realmObjectSource).realmGet$proxyState().getRealm$realm();
            unmanagedObject.realmSet$id(realmObjectSource.realmGet$id());
            unmanagedObject.realmSet$namePlayList(realmObjectSource.realmGet$namePlayList());
            RealmList<PlayListTrackEntry> managedTrackEntryListList = realmObjectSource.realmGet$trackEntryList();
            RealmList<PlayListTrackEntry> unmanagedTrackEntryListList = new RealmList<>();
            unmanagedObject.realmSet$trackEntryList(unmanagedTrackEntryListList);
            int size = managedTrackEntryListList.size();
            for (int i = 0; i < size; i++) {
                // Tracks keep their order: index i of the managed list becomes index i of the
                // unmanaged list.
                unmanagedTrackEntryListList.add(o1_2.d(managedTrackEntryListList.get(i), 1, cache));
            }
            return (RealmModel) superclass.cast(unmanagedObject);
        }
        if (superclass.equals(HlsMediaPlaylistStorageData.class)) {
            return (RealmModel) superclass.cast(m1_2.d((HlsMediaPlaylistStorageData) realmObject, 0, cache));
        }
        if (superclass.equals(HlsMediaPlaylistSegmentStorageData.class)) {
            return (RealmModel) superclass.cast(l1_2.d((HlsMediaPlaylistSegmentStorageData) realmObject, 0, cache));
        }
        // HistoryEntry has only scalar fields, so after the cache rule the copy makes no nested
        // calls.
        if (superclass.equals(HistoryEntry.class)) {
            HistoryEntry realmObjectSource = (HistoryEntry) realmObject;
            OsObjectSchemaInfo info = k1_2.c;
            RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData<RealmModel>) cache.get(realmObjectSource);
            HistoryEntry unmanagedObject;
            if (cachedObject == null) {
                unmanagedObject = new HistoryEntry();
                cache.put(realmObjectSource, new RealmObjectProxy.CacheData<>(0, unmanagedObject));
            } else {
                int minDepth = cachedObject.minDepth;
                RealmModel cachedCopy = cachedObject.object;
                if (minDepth <= 0) {
                    unmanagedObject = (HistoryEntry) cachedCopy;
                    return (RealmModel) superclass.cast(unmanagedObject);
                }
                unmanagedObject = (HistoryEntry) cachedCopy;
                cachedObject.minDepth = 0;
            }
            Realm objectRealm = (Realm) ((RealmObjectProxy) realmObjectSource).realmGet$proxyState().getRealm$realm();
            unmanagedObject.realmSet$title(realmObjectSource.realmGet$title());
            unmanagedObject.realmSet$url(realmObjectSource.realmGet$url());
            unmanagedObject.realmSet$lastVisitedDate(realmObjectSource.realmGet$lastVisitedDate());
            unmanagedObject.realmSet$day(realmObjectSource.realmGet$day());
            unmanagedObject.realmSet$month(realmObjectSource.realmGet$month());
            unmanagedObject.realmSet$year(realmObjectSource.realmGet$year());
            unmanagedObject.realmSet$idUrlData(realmObjectSource.realmGet$idUrlData());
            unmanagedObject.realmSet$lastvisitedTimeStamp(realmObjectSource.realmGet$lastvisitedTimeStamp());
            return (RealmModel) superclass.cast(unmanagedObject);
        }
        if (superclass.equals(FileMetadataArchive.class)) {
            return (RealmModel) superclass.cast(j1_2.d((FileMetadataArchive) realmObject, 0, cache));
        }
        if (superclass.equals(BrowserDownloadItem.class)) {
            return (RealmModel) superclass.cast(i1_2.d((BrowserDownloadItem) realmObject, 0, cache));
        }
        // Any class outside the fourteen throws here. BookmarkEntry follows the same cache rule as
        // the other inline branches.
        if (!superclass.equals(BookmarkEntry.class)) {
            throw getMissingProxyClassException(superclass);
        }
        BookmarkEntry realmObjectSource = (BookmarkEntry) realmObject;
        OsObjectSchemaInfo info = h1_2.c;
        RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData<RealmModel>) cache.get(realmObjectSource);
        BookmarkEntry unmanagedObject;
        // A new entry is recorded at depth 0, and both fields are copied right away.
        if (cachedObject == null) {
            unmanagedObject = new BookmarkEntry();
            cache.put(realmObjectSource, new RealmObjectProxy.CacheData<>(0, unmanagedObject));
            Realm objectRealm = (Realm) ((RealmObjectProxy) realmObjectSource).realmGet$proxyState().getRealm$realm();
            unmanagedObject.realmSet$title(realmObjectSource.realmGet$title());
            unmanagedObject.realmSet$url(realmObjectSource.realmGet$url());
        } else {
            int minDepth = cachedObject.minDepth;
            RealmModel cachedCopy = cachedObject.object;
            // A cached entry at depth 0 or less is returned without copying. A deeper entry is
            // lowered to 0 and its title and url are refilled from the source.
            if (minDepth <= 0) {
                unmanagedObject = (BookmarkEntry) cachedCopy;
            } else {
                unmanagedObject = (BookmarkEntry) cachedCopy;
                cachedObject.minDepth = 0;
                Realm objectRealm = (Realm) ((RealmObjectProxy) realmObjectSource).realmGet$proxyState().getRealm$realm();
                unmanagedObject.realmSet$title(realmObjectSource.realmGet$title());
                unmanagedObject.realmSet$url(realmObjectSource.realmGet$url());
            }
        }
        return (RealmModel) superclass.cast(unmanagedObject);
    }

    /**
     * Maps a schema class name back to its model class, the inverse of getSimpleClassNameImpl.
     * Matching uses equals, so it is exact and case-sensitive. Example: "HistoryEntry" returns
     * HistoryEntry.class, but "historyentry" throws.
     */
    @Override
    public final Class<? extends RealmModel> getClazzImpl(String className) {
        // Null and empty names are both rejected with NullPointerException, before any name
        // comparison runs.
        if (className == null || className.isEmpty()) {
            throw new NullPointerException("A class extending RealmObject must be provided");
        }
        if (className.equals("BrowserDownloadItemStorage")) {
            return BrowserDownloadItemStorage.class;
        }
        if (className.equals("TDownloaderDownloadItem")) {
            return TDownloaderDownloadItem.class;
        }
        if (className.equals("TDownloaderCloudServiceObjectStorage")) {
            return TDownloaderCloudServiceObjectStorage.class;
        }
        if (className.equals("RequestDownloadStatusStorage")) {
            return RequestDownloadStatusStorage.class;
        }
        if (className.equals("PlaylistTrackMetadataMediaStore")) {
            return PlaylistTrackMetadataMediaStore.class;
        }
        if (className.equals("PlaylistTrackMetadataCloudObject")) {
            return PlaylistTrackMetadataCloudObject.class;
        }
        if (className.equals("PlayListTrackEntry")) {
            return PlayListTrackEntry.class;
        }
        if (className.equals("PlayListGroupEntry")) {
            return PlayListGroupEntry.class;
        }
        if (className.equals("HlsMediaPlaylistStorageData")) {
            return HlsMediaPlaylistStorageData.class;
        }
        if (className.equals("HlsMediaPlaylistSegmentStorageData")) {
            return HlsMediaPlaylistSegmentStorageData.class;
        }
        if (className.equals("HistoryEntry")) {
            return HistoryEntry.class;
        }
        if (className.equals("FileMetadataArchive")) {
            return FileMetadataArchive.class;
        }
        if (className.equals("BrowserDownloadItem")) {
            return BrowserDownloadItem.class;
        }
        // A non-empty name that matches none of the fourteen throws RealmException, with the name
        // quoted. Example: "Foo" gives the message 'Foo' is not part of the schema for this Realm.
        if (!className.equals("BookmarkEntry")) {
            throw new RealmException("'" + className + "' is not part of the schema for this Realm.");
        }
        return BookmarkEntry.class;
    }

    /**
     * Builds a new map on every call, from each of the fourteen model classes to a static
     * OsObjectSchemaInfo field. The caller gets its own HashMap, so changing it has no effect on
     * later calls.
     */
    @Override
    public final HashMap getExpectedObjectSchemaInfoMap() {
        // The capacity of 14 matches the fourteen put calls, one for each member of MODEL_CLASSES.
        HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<>(14);
        map.put(BrowserDownloadItemStorage.class, v1_2.x);
        map.put(TDownloaderDownloadItem.class, u1_2.d);
        map.put(TDownloaderCloudServiceObjectStorage.class, t1_2.c);
        map.put(RequestDownloadStatusStorage.class, s1_2.c);
        map.put(PlaylistTrackMetadataMediaStore.class, r1_2.c);
        map.put(PlaylistTrackMetadataCloudObject.class, q1_2.c);
        map.put(PlayListTrackEntry.class, o1_2.c);
        map.put(PlayListGroupEntry.class, n1_2.d);
        map.put(HlsMediaPlaylistStorageData.class, m1_2.d);
        map.put(HlsMediaPlaylistSegmentStorageData.class, l1_2.c);
        map.put(HistoryEntry.class, k1_2.c);
        map.put(FileMetadataArchive.class, j1_2.c);
        map.put(BrowserDownloadItem.class, i1_2.c);
        map.put(BookmarkEntry.class, h1_2.c);
        return map;
    }

    /**
     * Returns the shared unmodifiable set itself, not a copy, so every call yields the same
     * instance.
     */
    @Override
    public final Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Returns the schema name for a model class. Each string equals the one passed to
     * getObjectSchemaInfo in createColumnInfo and the one matched in getClazzImpl, so the two
     * lookup methods invert each other.
     */
    @Override
    public final String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        if (clazz.equals(BrowserDownloadItemStorage.class)) {
            return "BrowserDownloadItemStorage";
        }
        if (clazz.equals(TDownloaderDownloadItem.class)) {
            return "TDownloaderDownloadItem";
        }
        if (clazz.equals(TDownloaderCloudServiceObjectStorage.class)) {
            return "TDownloaderCloudServiceObjectStorage";
        }
        if (clazz.equals(RequestDownloadStatusStorage.class)) {
            return "RequestDownloadStatusStorage";
        }
        if (clazz.equals(PlaylistTrackMetadataMediaStore.class)) {
            return "PlaylistTrackMetadataMediaStore";
        }
        if (clazz.equals(PlaylistTrackMetadataCloudObject.class)) {
            return "PlaylistTrackMetadataCloudObject";
        }
        if (clazz.equals(PlayListTrackEntry.class)) {
            return "PlayListTrackEntry";
        }
        if (clazz.equals(PlayListGroupEntry.class)) {
            return "PlayListGroupEntry";
        }
        if (clazz.equals(HlsMediaPlaylistStorageData.class)) {
            return "HlsMediaPlaylistStorageData";
        }
        if (clazz.equals(HlsMediaPlaylistSegmentStorageData.class)) {
            return "HlsMediaPlaylistSegmentStorageData";
        }
        if (clazz.equals(HistoryEntry.class)) {
            return "HistoryEntry";
        }
        if (clazz.equals(FileMetadataArchive.class)) {
            return "FileMetadataArchive";
        }
        if (clazz.equals(BrowserDownloadItem.class)) {
            return "BrowserDownloadItem";
        }
        // Any class outside the fourteen throws the missing-proxy exception. Only BookmarkEntry
        // falls through to the final return.
        if (!clazz.equals(BookmarkEntry.class)) {
            throw getMissingProxyClassException(clazz);
        }
        return "BookmarkEntry";
    }

    /**
     * Eleven of the fourteen classes report a primary key. RequestDownloadStatusStorage,
     * PlaylistTrackMetadataMediaStore and PlaylistTrackMetadataCloudObject are left out, so for
     * example RequestDownloadStatusStorage.class fails all eleven checks and gives false. Because
     * isAssignableFrom is used, any subclass of a listed class also gives true.
     */
    @Override
    public final boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        return BrowserDownloadItemStorage.class.isAssignableFrom(clazz) || TDownloaderDownloadItem.class.isAssignableFrom(clazz)
                || TDownloaderCloudServiceObjectStorage.class.isAssignableFrom(clazz)
                || PlayListTrackEntry.class.isAssignableFrom(clazz) || PlayListGroupEntry.class.isAssignableFrom(clazz)
                || HlsMediaPlaylistStorageData.class.isAssignableFrom(clazz)
                || HlsMediaPlaylistSegmentStorageData.class.isAssignableFrom(clazz)
                || HistoryEntry.class.isAssignableFrom(clazz) || FileMetadataArchive.class.isAssignableFrom(clazz)
                || BrowserDownloadItem.class.isAssignableFrom(clazz) || BookmarkEntry.class.isAssignableFrom(clazz);
    }

    /**
     * Writes obj directly into table rows with native setters, without building managed objects,
     * and returns the row's object key. The class is resolved the same way as in copyOrUpdate.
     * Here cache maps each source object to its Long row key, and the link and list code below
     * reads those keys back.
     */
    @Override
    public final long insertOrUpdate(Realm realm, FileMetadataArchive obj, HashMap cache) {
        Class clazz;
        if (obj instanceof RealmObjectProxy) {
            clazz = obj.getClass().getSuperclass();
        } else {
            clazz = obj.getClass();
        }
        if (clazz.equals(BrowserDownloadItemStorage.class)) {
            BrowserDownloadItemStorage realmObjectSource = (BrowserDownloadItemStorage) (Object) obj;
            OsObjectSchemaInfo info = v1_2.x;
            // An unfrozen proxy whose Realm is the same file as realm already has a row. Its key
            // is returned and nothing is written.
            if (realmObjectSource instanceof RealmObjectProxy && !RealmObject.isFrozen(realmObjectSource)) {
                RealmObjectProxy proxy = (RealmObjectProxy) realmObjectSource;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
                }
            }
            Table table = realm.getSchema().getTable(BrowserDownloadItemStorage.class);
            long tableNativePtr = table.getNativePtr();
            v1_2.a_2 columnInfo = (v1_2.a_2) realm.getSchema().getColumnInfo(BrowserDownloadItemStorage.class);
            // The row is found by uuid, with a null uuid matched as a null key. If no row exists,
            // createRowWithPrimaryKey makes one that already carries the key, so the setters below
            // never write the uuid column again.
            long pkColumnKey = columnInfo.h;
            String primaryKeyValue = realmObjectSource.realmGet$uuid();
            long rowIndex;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            // The row key is cached before any link is followed, so a nested write that reaches
            // this source again reuses the key instead of writing it twice.
            cache.put(realmObjectSource, rowIndex);
            // Each nullable column writes an explicit null when the source value is null, so a
            // value stored earlier is not kept. Example: a row whose stored etag is "abc",
            // rewritten from a source with a null etag, ends with a null etag.
            String directoryDownloadPath = realmObjectSource.getDirectoryDownloadPath();
            if (directoryDownloadPath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, directoryDownloadPath, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.e, rowIndex, false);
            }
            String realmGet$nameFile = realmObjectSource.realmGet$nameFile();
            if (realmGet$nameFile != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$nameFile, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
            }
            // These getters are written without a null branch, straight through nativeSetLong or
            // nativeSetBoolean.
            Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, realmObjectSource.realmGet$state(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.i, rowIndex, realmObjectSource.realmGet$allowRange(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.j, rowIndex, realmObjectSource.realmGet$useFileNameHint(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.k, rowIndex, realmObjectSource.realmGet$segments(), false);
            // allowTransferOverLimit is a Boolean object, so it can be null, and null is stored as
            // a null column rather than false.
            Boolean realmGet$allowTransferOverLimit = realmObjectSource.realmGet$allowTransferOverLimit();
            if (realmGet$allowTransferOverLimit != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.l, rowIndex, realmGet$allowTransferOverLimit, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.l, rowIndex, false);
            }
            Boolean realmGet$allowTransferIn3G = realmObjectSource.realmGet$allowTransferIn3G();
            if (realmGet$allowTransferIn3G != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.m, rowIndex, realmGet$allowTransferIn3G, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.m, rowIndex, false);
            }
            String realmGet$failureReason = realmObjectSource.realmGet$failureReason();
            if (realmGet$failureReason != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.n, rowIndex, realmGet$failureReason, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.n, rowIndex, false);
            }
            String realmGet$pauseReason = realmObjectSource.realmGet$pauseReason();
            if (realmGet$pauseReason != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.o, rowIndex, realmGet$pauseReason, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.o, rowIndex, false);
            }
            // A non-null link uses the target's cached row key if this call tree has already
            // written it. Otherwise i1_2.e writes the target and returns its key. A null link is
            // cleared with nativeNullifyLink.
            BrowserDownloadItem itemToDownloadObj = realmObjectSource.getItemToDownload();
            if (itemToDownloadObj != null) {
                Long cachedItemToDownload = (Long) cache.get(itemToDownloadObj);
                Long cacheItemToDownload = cachedItemToDownload == null ? Long.valueOf(i1_2.e(realm, itemToDownloadObj, cache)) : cachedItemToDownload;
                Table.nativeSetLink(tableNativePtr, columnInfo.p, rowIndex, cacheItemToDownload, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.p, rowIndex);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.q, rowIndex, realmObjectSource.realmGet$lastByteDownload(), false);
            String realmGet$etag = realmObjectSource.realmGet$etag();
            if (realmGet$etag != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.r, rowIndex, realmGet$etag, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.r, rowIndex, false);
            }
            Date realmGet$lastModified = realmObjectSource.realmGet$lastModified();
            if (realmGet$lastModified != null) {
                // Dates are stored as getTime() milliseconds, so new Date(1500) stores 1500.
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.s, rowIndex, realmGet$lastModified.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.s, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.t, rowIndex, realmObjectSource.realmGet$contentLenght(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.u, rowIndex, realmObjectSource.realmGet$isFinalizing(), false);
            String realmGet$urlToDownload = realmObjectSource.realmGet$urlToDownload();
            if (realmGet$urlToDownload != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.v, rowIndex, realmGet$urlToDownload, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.v, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.w, rowIndex, realmObjectSource.realmGet$destinationType(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.x, rowIndex, realmObjectSource.realmGet$startTimeOperation(), false);
            Boolean realmGet$convertToAudioOnEndDownload = realmObjectSource.realmGet$convertToAudioOnEndDownload();
            if (realmGet$convertToAudioOnEndDownload != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.y, rowIndex, realmGet$convertToAudioOnEndDownload, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.y, rowIndex, false);
            }
            // The same key is returned whether the row was found by uuid or newly created.
            return rowIndex;
        }
        if (clazz.equals(TDownloaderDownloadItem.class)) {
            TDownloaderDownloadItem realmObjectSource = (TDownloaderDownloadItem) (Object) obj;
            OsObjectSchemaInfo info = u1_2.d;
            if (realmObjectSource instanceof RealmObjectProxy && !RealmObject.isFrozen(realmObjectSource)) {
                RealmObjectProxy proxy = (RealmObjectProxy) realmObjectSource;
                // The same same-file shortcut as above: an unfrozen proxy of realm's file returns
                // its existing row key and writes nothing.
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
                }
            }
            Table table = realm.getSchema().getTable(TDownloaderDownloadItem.class);
            long tableNativePtr = table.getNativePtr();
            u1_2.a_2 columnInfo = (u1_2.a_2) realm.getSchema().getColumnInfo(TDownloaderDownloadItem.class);
            // The key column is the one registered for uuid, and the lookup and creation follow
            // the BrowserDownloadItemStorage branch.
            long pkColumnKey = columnInfo.i;
            String primaryKeyValue = realmObjectSource.realmGet$uuid();
            long rowIndex;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(realmObjectSource, rowIndex);
            String realmGet$accountName = realmObjectSource.realmGet$accountName();
            if (realmGet$accountName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, realmGet$accountName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.e, rowIndex, false);
            }
            String realmGet$directoryPath = realmObjectSource.realmGet$directoryPath();
            if (realmGet$directoryPath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$directoryPath, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
            }
            String realmGet$nameFile = realmObjectSource.realmGet$nameFile();
            if (realmGet$nameFile != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$nameFile, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.h, rowIndex, realmObjectSource.realmGet$state(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.j, rowIndex, realmObjectSource.realmGet$allowRange(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.k, rowIndex, realmObjectSource.realmGet$useFileNameHint(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.l, rowIndex, realmObjectSource.realmGet$segments(), false);
            Boolean realmGet$allowTransferOverLimit = realmObjectSource.realmGet$allowTransferOverLimit();
            if (realmGet$allowTransferOverLimit != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.m, rowIndex, realmGet$allowTransferOverLimit, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.m, rowIndex, false);
            }
            Boolean realmGet$allowTransferIn3G = realmObjectSource.realmGet$allowTransferIn3G();
            if (realmGet$allowTransferIn3G != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.n, rowIndex, realmGet$allowTransferIn3G, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.n, rowIndex, false);
            }
            String realmGet$failureReason = realmObjectSource.realmGet$failureReason();
            if (realmGet$failureReason != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.o, rowIndex, realmGet$failureReason, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.o, rowIndex, false);
            }
            String realmGet$pauseReason = realmObjectSource.realmGet$pauseReason();
            if (realmGet$pauseReason != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.p, rowIndex, realmGet$pauseReason, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.p, rowIndex, false);
            }
            TDownloaderCloudServiceObjectStorage itemToDownloadObj = realmObjectSource.realmGet$itemToDownload();
            if (itemToDownloadObj != null) {
                Long cachedItemToDownload = (Long) cache.get(itemToDownloadObj);
                // Each link target is written at most once per cache. A cached Long is reused, and
                // otherwise t1_2.e returns the new key, which is boxed for the link setter.
                Long cacheItemToDownload = cachedItemToDownload == null ? Long.valueOf(t1_2.e(realm, itemToDownloadObj, cache)) : cachedItemToDownload;
                Table.nativeSetLink(tableNativePtr, columnInfo.q, rowIndex, cacheItemToDownload, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.q, rowIndex);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.r, rowIndex, realmObjectSource.realmGet$lastByteDownload(), false);
            String realmGet$etag = realmObjectSource.realmGet$etag();
            if (realmGet$etag != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.s, rowIndex, realmGet$etag, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.s, rowIndex, false);
            }
            Date realmGet$lastModified = realmObjectSource.realmGet$lastModified();
            if (realmGet$lastModified != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.t, rowIndex, realmGet$lastModified.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.t, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.u, rowIndex, realmObjectSource.realmGet$contentLenght(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.v, rowIndex, realmObjectSource.realmGet$isFinalizing(), false);
            String realmGet$urlToDownload = realmObjectSource.realmGet$urlToDownload();
            if (realmGet$urlToDownload != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.w, rowIndex, realmGet$urlToDownload, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.w, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.x, rowIndex, realmObjectSource.realmGet$destinationType(), false);
            String realmGet$destinationPath = realmObjectSource.realmGet$destinationPath();
            if (realmGet$destinationPath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.y, rowIndex, realmGet$destinationPath, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.y, rowIndex, false);
            }
            HlsMediaPlaylistStorageData playlistToDownloadObj = realmObjectSource.realmGet$playlistToDownload();
            if (playlistToDownloadObj != null) {
                Long cachedPlaylistToDownload = (Long) cache.get(playlistToDownloadObj);
                // playlistToDownload follows the same rule through m1_2.e, and a null playlist
                // clears the link.
                Long cachePlaylistToDownload = cachedPlaylistToDownload == null ? Long.valueOf(m1_2.e(realm, playlistToDownloadObj, cache)) : cachedPlaylistToDownload;
                Table.nativeSetLink(tableNativePtr, columnInfo.z, rowIndex, cachePlaylistToDownload, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.z, rowIndex);
            }
            byte[] realmGet$encrypitionKey = realmObjectSource.realmGet$encrypitionKey();
            if (realmGet$encrypitionKey != null) {
                // A null encrypitionKey stores null rather than an empty array. A non-null array
                // is passed to nativeSetByteArray as it is.
                Table.nativeSetByteArray(tableNativePtr, columnInfo.A, rowIndex, realmGet$encrypitionKey, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.A, rowIndex, false);
            }
            String realmGet$relativePathFromRootWhereCreateLinkToTsM3U8 = realmObjectSource.realmGet$relativePathFromRootWhereCreateLinkToTsM3U8();
            if (realmGet$relativePathFromRootWhereCreateLinkToTsM3U8 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.B, rowIndex, realmGet$relativePathFromRootWhereCreateLinkToTsM3U8, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.B, rowIndex, false);
            }
            // The OsList wraps the list column of this row, and the size comparison picks between
            // replacing elements in place and rebuilding the list. Example: source 3 and stored 3
            // give three setRow calls. Source 2 and stored 5 give removeAll and then two addRow
            // calls. A null source empties the list.
            OsList listSegmentStatusOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.C);
            RealmList<RequestDownloadStatusStorage> listSegmentStatusList = realmObjectSource.realmGet$listSegmentStatus();
            if (listSegmentStatusList != null && listSegmentStatusList.size() == listSegmentStatusOsList.size()) {
                // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                int objectCount = listSegmentStatusList.size();
                for (int i = 0; i < objectCount; i++) {
                    RequestDownloadStatusStorage listSegmentStatusItem = listSegmentStatusList.get(i);
                    Long cacheItemIndexListSegmentStatus = (Long) cache.get(listSegmentStatusItem);
                    if (cacheItemIndexListSegmentStatus == null) {
                        // An element that is not yet in the cache is written through s1_2.e, and
                        // its returned key is placed at index i.
                        cacheItemIndexListSegmentStatus = s1_2.e(realm, listSegmentStatusItem, cache);
                    }
                    listSegmentStatusOsList.setRow(i, cacheItemIndexListSegmentStatus);
                }
            } else {
                listSegmentStatusOsList.removeAll();
                if (listSegmentStatusList != null) {
                    for (RequestDownloadStatusStorage listSegmentStatusItem : listSegmentStatusList) {
                        Long cacheItemIndexListSegmentStatus = (Long) cache.get(listSegmentStatusItem);
                        if (cacheItemIndexListSegmentStatus == null) {
                            cacheItemIndexListSegmentStatus = s1_2.e(realm, listSegmentStatusItem, cache);
                        }
                        // When rebuilding, elements are appended in source order after removeAll.
                        // A cached key is used when present, and otherwise a key from s1_2.e.
                        listSegmentStatusOsList.addRow(cacheItemIndexListSegmentStatus);
                    }
                }
            }
            // typeDownload and startTimeOperation are written after the list, and the key returned
            // is the same rowIndex found or created at the start.
            Table.nativeSetLong(tableNativePtr, columnInfo.D, rowIndex, realmObjectSource.realmGet$typeDownload(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.E, rowIndex, realmObjectSource.realmGet$startTimeOperation(), false);
            return rowIndex;
        }
        // These classes call the e method paired with their class. The (Object) casts let the
        // FileMetadataArchive-typed parameter be cast to each other model type.
        if (clazz.equals(TDownloaderCloudServiceObjectStorage.class)) {
            return t1_2.e(realm, (TDownloaderCloudServiceObjectStorage) (Object) obj, cache);
        }
        if (clazz.equals(RequestDownloadStatusStorage.class)) {
            return s1_2.e(realm, (RequestDownloadStatusStorage) (Object) obj, cache);
        }
        if (clazz.equals(PlaylistTrackMetadataMediaStore.class)) {
            return r1_2.e(realm, (PlaylistTrackMetadataMediaStore) (Object) obj, cache);
        }
        if (clazz.equals(PlaylistTrackMetadataCloudObject.class)) {
            return q1_2.e(realm, (PlaylistTrackMetadataCloudObject) (Object) obj, cache);
        }
        if (clazz.equals(PlayListTrackEntry.class)) {
            return o1_2.e(realm, (PlayListTrackEntry) (Object) obj, cache);
        }
        if (clazz.equals(PlayListGroupEntry.class)) {
            PlayListGroupEntry realmObjectSource = (PlayListGroupEntry) (Object) obj;
            OsObjectSchemaInfo info = n1_2.d;
            if (realmObjectSource instanceof RealmObjectProxy && !RealmObject.isFrozen(realmObjectSource)) {
                RealmObjectProxy proxy = (RealmObjectProxy) realmObjectSource;
                // PlayListGroupEntry uses the same-file shortcut. Below it, the row is matched by
                // id and created with that id when missing.
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
                }
            }
            Table table = realm.getSchema().getTable(PlayListGroupEntry.class);
            long tableNativePtr = table.getNativePtr();
            n1_2.a_2 columnInfo = (n1_2.a_2) realm.getSchema().getColumnInfo(PlayListGroupEntry.class);
            long pkColumnKey = columnInfo.e;
            String primaryKeyValue = realmObjectSource.realmGet$id();
            long rowIndex;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            // The row key is cached before the tracks are written, so a track graph that reaches
            // this playlist again reuses the key.
            cache.put(realmObjectSource, rowIndex);
            String realmGet$namePlayList = realmObjectSource.realmGet$namePlayList();
            if (realmGet$namePlayList != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$namePlayList, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
            }
            // The track list follows the same size rule as the segment status list. Example: one
            // track stored and one in the source gives a single setRow at index 0, and no removal.
            OsList trackEntryListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.g);
            RealmList<PlayListTrackEntry> trackEntryListList = realmObjectSource.realmGet$trackEntryList();
            if (trackEntryListList != null && trackEntryListList.size() == trackEntryListOsList.size()) {
                // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                int objectCount = trackEntryListList.size();
                for (int i = 0; i < objectCount; i++) {
                    PlayListTrackEntry trackEntryListItem = trackEntryListList.get(i);
                    Long cacheItemIndexTrackEntryList = (Long) cache.get(trackEntryListItem);
                    if (cacheItemIndexTrackEntryList == null) {
                        cacheItemIndexTrackEntryList = o1_2.e(realm, trackEntryListItem, cache);
                    }
                    trackEntryListOsList.setRow(i, cacheItemIndexTrackEntryList);
                }
            } else {
                trackEntryListOsList.removeAll();
                if (trackEntryListList != null) {
                    for (PlayListTrackEntry trackEntryListItem : trackEntryListList) {
                        Long cacheItemIndexTrackEntryList = (Long) cache.get(trackEntryListItem);
                        if (cacheItemIndexTrackEntryList == null) {
                            // A track not yet written is passed to o1_2.e, and the returned key is
                            // appended.
                            cacheItemIndexTrackEntryList = o1_2.e(realm, trackEntryListItem, cache);
                        }
                        trackEntryListOsList.addRow(cacheItemIndexTrackEntryList);
                    }
                }
            }
            return rowIndex;
        }
        if (clazz.equals(HlsMediaPlaylistStorageData.class)) {
            return m1_2.e(realm, (HlsMediaPlaylistStorageData) (Object) obj, cache);
        }
        if (clazz.equals(HlsMediaPlaylistSegmentStorageData.class)) {
            return l1_2.e(realm, (HlsMediaPlaylistSegmentStorageData) (Object) obj, cache);
        }
        // HistoryEntry is matched on idUrlData and then has only scalar columns written, so no
        // nested writes happen.
        if (clazz.equals(HistoryEntry.class)) {
            HistoryEntry realmObjectSource = (HistoryEntry) (Object) obj;
            OsObjectSchemaInfo info = k1_2.c;
            if (realmObjectSource instanceof RealmObjectProxy && !RealmObject.isFrozen(realmObjectSource)) {
                RealmObjectProxy proxy = (RealmObjectProxy) realmObjectSource;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
                }
            }
            Table table = realm.getSchema().getTable(HistoryEntry.class);
            long tableNativePtr = table.getNativePtr();
            k1_2.a_2 columnInfo = (k1_2.a_2) realm.getSchema().getColumnInfo(HistoryEntry.class);
            long pkColumnKey = columnInfo.k;
            String primaryKeyValue = realmObjectSource.realmGet$idUrlData();
            long rowIndex;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == -1L) {
                // A missing row is created with idUrlData already set, which is why that column is
                // not set again among the writes below.
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(realmObjectSource, rowIndex);
            String realmGet$title = realmObjectSource.realmGet$title();
            if (realmGet$title != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, realmGet$title, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.e, rowIndex, false);
            }
            String realmGet$url = realmObjectSource.realmGet$url();
            if (realmGet$url != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$url, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
            }
            Date realmGet$lastVisitedDate = realmObjectSource.realmGet$lastVisitedDate();
            // lastVisitedDate is stored as milliseconds, or null when absent. The day, month, year
            // and timestamp columns below are written without a null branch.
            if (realmGet$lastVisitedDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.g, rowIndex, realmGet$lastVisitedDate.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.h, rowIndex, realmObjectSource.realmGet$day(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.i, rowIndex, realmObjectSource.realmGet$month(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, realmObjectSource.realmGet$year(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.l, rowIndex, realmObjectSource.realmGet$lastvisitedTimeStamp(), false);
            return rowIndex;
        }
        // FileMetadataArchive passes obj without a cast, because the parameter already has that
        // type.
        if (clazz.equals(FileMetadataArchive.class)) {
            return j1_2.e(realm, obj, cache);
        }
        if (clazz.equals(BrowserDownloadItem.class)) {
            return i1_2.e(realm, (BrowserDownloadItem) (Object) obj, cache);
        }
        // Any class outside the fourteen throws the missing-proxy exception. BookmarkEntry is
        // handled by the code that follows.
        if (!clazz.equals(BookmarkEntry.class)) {
            throw getMissingProxyClassException(clazz);
        }
        BookmarkEntry realmObjectSource = (BookmarkEntry) (Object) obj;
        OsObjectSchemaInfo info = h1_2.c;
        if (realmObjectSource instanceof RealmObjectProxy && !RealmObject.isFrozen(realmObjectSource)) {
            RealmObjectProxy proxy = (RealmObjectProxy) realmObjectSource;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getSchema().getTable(BookmarkEntry.class);
        long tableNativePtr = table.getNativePtr();
        h1_2.a_2 columnInfo = (h1_2.a_2) realm.getSchema().getColumnInfo(BookmarkEntry.class);
        // Bookmarks are matched on url. A new row is created with that url, so only title is
        // written afterwards.
        long pkColumnKey = columnInfo.f;
        String primaryKeyValue = realmObjectSource.realmGet$url();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(realmObjectSource, rowIndex);
        String realmGet$title = realmObjectSource.realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, realmGet$title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.e, rowIndex, false);
        }
        // Returns the bookmark's row key, which is also recorded in cache against the source.
        return rowIndex;
    }

    /**
     * Every one of the fourteen classes answers false, which matches updateEmbeddedObject throwing
     * for each of them. A class outside the set throws the missing-proxy exception instead of
     * answering.
     */
    @Override
    public final <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        if (clazz.equals(BrowserDownloadItemStorage.class)) {
            return false;
        }
        if (clazz.equals(TDownloaderDownloadItem.class)) {
            return false;
        }
        if (clazz.equals(TDownloaderCloudServiceObjectStorage.class)) {
            return false;
        }
        if (clazz.equals(RequestDownloadStatusStorage.class)) {
            return false;
        }
        if (clazz.equals(PlaylistTrackMetadataMediaStore.class)) {
            return false;
        }
        if (clazz.equals(PlaylistTrackMetadataCloudObject.class)) {
            return false;
        }
        if (clazz.equals(PlayListTrackEntry.class)) {
            return false;
        }
        if (clazz.equals(PlayListGroupEntry.class)) {
            return false;
        }
        if (clazz.equals(HlsMediaPlaylistStorageData.class)) {
            return false;
        }
        if (clazz.equals(HlsMediaPlaylistSegmentStorageData.class)) {
            return false;
        }
        if (clazz.equals(HistoryEntry.class)) {
            return false;
        }
        if (clazz.equals(FileMetadataArchive.class)) {
            return false;
        }
        if (clazz.equals(BrowserDownloadItem.class)) {
            return false;
        }
        if (!clazz.equals(BookmarkEntry.class)) {
            throw getMissingProxyClassException(clazz);
        }
        return false;
    }

    /**
     * Builds the object matching clazz, bound to row, while the thread-local context holds
     * baseRealm, row, columnInfo, acceptDefaultValue and excludeFields. The context is set before
     * clazz is checked, so even a null clazz or an unknown class, which both throw, leaves through
     * the finally that clears it. baseRealm is typed Object and cast to BaseRealm, so any other
     * type throws ClassCastException.
     */
    @Override
    public final <E extends RealmModel> E newInstance(
            Class<E> clazz,
            Object baseRealm,
            Row row,
            ColumnInfo columnInfo,
            boolean acceptDefaultValue,
            List<String> excludeFields) {
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            if (clazz == null) {
                throw new NullPointerException("A class extending RealmObject must be provided");
            }
            // Each model class is paired with one constructor. The result is checked by
            // clazz.cast, so a pairing mistake would surface as a ClassCastException at this call.
            if (clazz.equals(BrowserDownloadItemStorage.class)) {
                return clazz.cast(new v1_2());
            }
            if (clazz.equals(TDownloaderDownloadItem.class)) {
                return clazz.cast(new u1_2());
            }
            if (clazz.equals(TDownloaderCloudServiceObjectStorage.class)) {
                return clazz.cast(new t1_2());
            }
            if (clazz.equals(RequestDownloadStatusStorage.class)) {
                return clazz.cast(new s1_2());
            }
            if (clazz.equals(PlaylistTrackMetadataMediaStore.class)) {
                return clazz.cast(new r1_2());
            }
            if (clazz.equals(PlaylistTrackMetadataCloudObject.class)) {
                return clazz.cast(new q1_2());
            }
            if (clazz.equals(PlayListTrackEntry.class)) {
                return clazz.cast(new o1_2());
            }
            if (clazz.equals(PlayListGroupEntry.class)) {
                return clazz.cast(new n1_2());
            }
            if (clazz.equals(HlsMediaPlaylistStorageData.class)) {
                return clazz.cast(new m1_2());
            }
            if (clazz.equals(HlsMediaPlaylistSegmentStorageData.class)) {
                return clazz.cast(new l1_2());
            }
            if (clazz.equals(HistoryEntry.class)) {
                return clazz.cast(new k1_2());
            }
            if (clazz.equals(FileMetadataArchive.class)) {
                return clazz.cast(new j1_2());
            }
            if (clazz.equals(BrowserDownloadItem.class)) {
                return clazz.cast(new i1_2());
            }
            if (!clazz.equals(BookmarkEntry.class)) {
                throw getMissingProxyClassException(clazz);
            }
            return clazz.cast(new h1_2());
        } finally {
            // Clearing runs on every exit, whether a value is returned or an exception is thrown,
            // so no row or Realm stays in this thread's context after the call.
            objectContext.clear();
        }
    }

    /**
     * Returns true on every call, regardless of instance or argument.
     */
    @Override
    public final boolean transformerApplied() {
        return true;
    }

    /**
     * Never returns normally. Each of the fourteen classes throws getNotEmbeddedClassException
     * with a qualified name string, consistent with isEmbedded answering false for all of them.
     * Any other class throws the missing-proxy exception. The class is taken from managedObject's
     * parent, so a managed proxy is expected.
     */
    @Override
    public final void updateEmbeddedObject(Realm realm, RealmModel unmanagedObject, RealmModel managedObject, HashMap cache, Set flags) {
        Class superclass = managedObject.getClass().getSuperclass();
        if (superclass.equals(BrowserDownloadItemStorage.class)) {
            throw getNotEmbeddedClassException("it.ixnenex.tdownloader.transferoperations.BrowserDownloadItemStorage");
        }
        if (superclass.equals(TDownloaderDownloadItem.class)) {
            throw getNotEmbeddedClassException("it.ixnenex.tdownloader.model.TDownloaderDownloadItem");
        }
        if (superclass.equals(TDownloaderCloudServiceObjectStorage.class)) {
            throw getNotEmbeddedClassException("it.ixnenex.tdownloader.model.TDownloaderCloudServiceObjectStorage");
        }
        if (superclass.equals(RequestDownloadStatusStorage.class)) {
            throw getNotEmbeddedClassException("it.ixnenex.tdownloader.model.RequestDownloadStatusStorage");
        }
        if (superclass.equals(PlaylistTrackMetadataMediaStore.class)) {
            throw getNotEmbeddedClassException("it.ixnenex.tdownloader.model.PlaylistTrackMetadataMediaStore");
        }
        if (superclass.equals(PlaylistTrackMetadataCloudObject.class)) {
            throw getNotEmbeddedClassException("it.ixnenex.tdownloader.model.PlaylistTrackMetadataCloudObject");
        }
        if (superclass.equals(PlayListTrackEntry.class)) {
            throw getNotEmbeddedClassException("it.ixnenex.tdownloader.model.PlayListTrackEntry");
        }
        if (superclass.equals(PlayListGroupEntry.class)) {
            throw getNotEmbeddedClassException("it.ixnenex.tdownloader.model.PlayListGroupEntry");
        }
        if (superclass.equals(HlsMediaPlaylistStorageData.class)) {
            throw getNotEmbeddedClassException("it.ixnenex.tdownloader.model.HlsMediaPlaylistStorageData");
        }
        if (superclass.equals(HlsMediaPlaylistSegmentStorageData.class)) {
            throw getNotEmbeddedClassException("it.ixnenex.tdownloader.model.HlsMediaPlaylistSegmentStorageData");
        }
        if (superclass.equals(HistoryEntry.class)) {
            throw getNotEmbeddedClassException("it.ixnenex.tdownloader.model.HistoryEntry");
        }
        if (superclass.equals(FileMetadataArchive.class)) {
            throw getNotEmbeddedClassException("it.ixnenex.tdownloader.model.FileMetadataArchive");
        }
        if (superclass.equals(BrowserDownloadItem.class)) {
            throw getNotEmbeddedClassException("it.ixnenex.tdownloader.model.BrowserDownloadItem");
        }
        if (superclass.equals(BookmarkEntry.class)) {
            throw getNotEmbeddedClassException("it.ixnenex.tdownloader.model.BookmarkEntry");
        }
        // Reached only for a class outside the fourteen.
        throw getMissingProxyClassException(superclass);
    }
}
