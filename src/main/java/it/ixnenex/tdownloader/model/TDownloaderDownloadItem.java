/*
 * Realm object for one download job, keyed by uuid, whose typeDownload code marks it as a cloud
 * download or an HLS download. It links to a cloud file entry, an HLS playlist and a list of
 * per-segment status records. It also holds the destination, size, state, failure and pause
 * reasons, etag, last-modified date and range flag. Every getter and setter delegates to a
 * realmGet$ or realmSet$ accessor, and only those touch the fields, so a RealmObjectProxy subclass
 * can redirect all access. The constructor gives each new item an empty segment list and the cloud
 * type.
 */
package it.ixnenex.tdownloader.model;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class TDownloaderDownloadItem extends RealmObject {
    /**
     * Values for typeDownload. The constructor starts every item at TYPE_DOWNLOAD_CLOUD (0), and
     * setTypeDownload stores any int without checking it against these two.
     */
    public static final int TYPE_DOWNLOAD_CLOUD = 0;
    public static final int TYPE_DOWNLOAD_HLS = 1;

    protected int typeDownload;
    protected String destinationPath;
    protected String nameFile;
    protected int destinationType;
    /**
     * A long, so lengths beyond the int range fit. Nothing here ties it to lastByteDownload or to
     * the size of itemToDownload.
     */
    protected long contentLenght;
    /**
     * The two transfer permissions are boxed Booleans, so unlike the primitive flags below they
     * can be null. Unboxing a null result into a boolean throws NullPointerException.
     */
    protected Boolean allowTransferIn3G;
    protected Boolean allowTransferOverLimit;
    /**
     * A plain int with no constants or transitions defined here; any value passed to setState is
     * stored as is.
     */
    protected int state;
    /**
     * Realm primary key, so two stored items can't share a value. Nothing here generates it;
     * callers supply it through setUuid.
     */
    @PrimaryKey
    protected String uuid;
    protected Date lastModified;
    protected String etag;
    /**
     * A separate count. Neither the constructor nor setSegments sizes listSegmentStatus to match
     * it, so callers keep the two in step.
     */
    protected int segments;
    /**
     * Starts as a new, unmanaged, empty RealmList from the constructor, so a fresh item never
     * returns null here unless a caller stores null.
     */
    protected RealmList<RequestDownloadStatusStorage> listSegmentStatus;
    protected String accountName;
    protected String directoryPath;
    protected boolean allowRange;
    /**
     * startTimeOperation and lastByteDownload are plain longs set by callers; this class reads no
     * clock and counts no bytes.
     */
    protected long startTimeOperation;
    /**
     * Linked Realm object. Nothing here clears it when playlistToDownload is set, so both links
     * can hold values at once.
     */
    protected TDownloaderCloudServiceObjectStorage itemToDownload;
    protected long lastByteDownload;
    protected boolean useFileNameHint;
    protected String urlToDownload;
    protected String failureReason;
    protected String pauseReason;
    /**
     * Second linked Realm object, independent of itemToDownload and of the typeDownload value.
     */
    protected HlsMediaPlaylistStorageData playlistToDownload;
    protected String relativePathFromRootWhereCreateLinkToTsM3U8;
    /**
     * The field and its raw accessors keep the "is" prefix, while the public pair is
     * isFinalizing() and setFinalizing().
     */
    protected boolean isFinalizing;
    /**
     * Key bytes kept on the item; this class only stores and returns the array and applies no
     * encryption itself.
     */
    protected byte[] encrypitionKey;

    /**
     * A primitive flag, so it reads false until set.
     */
    public boolean isAllowRange() {
        return this.realmGet$allowRange();
    }

    public String getAccountName() {
        return this.realmGet$accountName();
    }

    /**
     * Can return null, since nothing here initializes the Boolean.
     */
    public Boolean getAllowTransferIn3G() {
        return this.realmGet$allowTransferIn3G();
    }

    /**
     * Can return null for the same reason as getAllowTransferIn3G.
     */
    public Boolean getAllowTransferOverLimit() {
        return this.realmGet$allowTransferOverLimit();
    }

    public long getContentLenght() {
        return this.realmGet$contentLenght();
    }

    public String getDestinationPath() {
        return this.realmGet$destinationPath();
    }

    public int getDestinationType() {
        return this.realmGet$destinationType();
    }

    public String getDirectoryPath() {
        return this.realmGet$directoryPath();
    }

    /**
     * Returns the array held by the accessor, or null if no key was ever set.
     */
    public byte[] getEncrypitionKey() {
        return this.realmGet$encrypitionKey();
    }

    public String getEtag() {
        return this.realmGet$etag();
    }

    public String getFailureReason() {
        return this.realmGet$failureReason();
    }

    /**
     * Null until a file entry is linked through setItemToDownload.
     */
    public TDownloaderCloudServiceObjectStorage getItemToDownload() {
        return this.realmGet$itemToDownload();
    }

    public long getLastByteDownload() {
        return this.realmGet$lastByteDownload();
    }

    /**
     * Null until set; it is stored as a Date, unlike the string timestamps on the linked file
     * entry.
     */
    public Date getLastModified() {
        return this.realmGet$lastModified();
    }

    /**
     * The raw accessor returns an untyped RealmList. This getter hands it back as
     * RealmList<RequestDownloadStatusStorage> through an unchecked conversion.
     */
    public RealmList<RequestDownloadStatusStorage> getListSegmentStatus() {
        return this.realmGet$listSegmentStatus();
    }

    public String getNameFile() {
        return this.realmGet$nameFile();
    }

    public String getPauseReason() {
        return this.realmGet$pauseReason();
    }

    /**
     * Null until a playlist is linked, even on items of type TYPE_DOWNLOAD_HLS, since the
     * constructor sets no playlist.
     */
    public HlsMediaPlaylistStorageData getPlaylistToDownload() {
        return this.realmGet$playlistToDownload();
    }

    public String getRelativePathFromRootWhereCreateLinkToTsM3U8() {
        return this.realmGet$relativePathFromRootWhereCreateLinkToTsM3U8();
    }

    public int getSegments() {
        return this.realmGet$segments();
    }

    public long getStartTimeOperation() {
        return this.realmGet$startTimeOperation();
    }

    /**
     * Returns the stored code unchanged; 0 on a new item.
     */
    public int getState() {
        return this.realmGet$state();
    }

    /**
     * Returns 0 (TYPE_DOWNLOAD_CLOUD) on a new item, because of the constructor.
     */
    public int getTypeDownload() {
        return this.realmGet$typeDownload();
    }

    public String getUrlToDownload() {
        return this.realmGet$urlToDownload();
    }

    /**
     * Null on a new item until setUuid runs.
     */
    public String getUuid() {
        return this.realmGet$uuid();
    }

    public boolean isFinalizing() {
        return this.realmGet$isFinalizing();
    }

    public boolean isUseFileNameHint() {
        return this.realmGet$useFileNameHint();
    }

    public void setAccountName(String accountName) {
        this.realmSet$accountName(accountName);
    }

    public void setAllowRange(boolean allowRange) {
        this.realmSet$allowRange(allowRange);
    }

    /**
     * Accepts null, which is then what the getter returns.
     */
    public void setAllowTransferIn3G(Boolean allowTransferIn3G) {
        this.realmSet$allowTransferIn3G(allowTransferIn3G);
    }

    public void setAllowTransferOverLimit(Boolean allowTransferOverLimit) {
        this.realmSet$allowTransferOverLimit(allowTransferOverLimit);
    }

    public void setContentLenght(long lenght) {
        this.realmSet$contentLenght(lenght);
    }

    public void setDestinationPath(String destinationPath) {
        this.realmSet$destinationPath(destinationPath);
    }

    public void setDestinationType(int destTpe) {
        this.realmSet$destinationType(destTpe);
    }

    public void setDirectoryPath(String directoryPath) {
        this.realmSet$directoryPath(directoryPath);
    }

    /**
     * Stores the passed array reference through the raw accessor.
     */
    public void setEncrypitionKey(byte[] encrypitionKey) {
        this.realmSet$encrypitionKey(encrypitionKey);
    }

    public void setEtag(String etag) {
        this.realmSet$etag(etag);
    }

    public void setFailureReason(String failureReason) {
        this.realmSet$failureReason(failureReason);
    }

    public void setFinalizing(boolean finalizing) {
        this.realmSet$isFinalizing(finalizing);
    }

    /**
     * Replaces the linked file entry; passing null unlinks it.
     */
    public void setItemToDownload(TDownloaderCloudServiceObjectStorage itemToDowload) {
        this.realmSet$itemToDownload(itemToDowload);
    }

    public void setLastByteDownload(long lastByteDownload) {
        this.realmSet$lastByteDownload(lastByteDownload);
    }

    public void setLastModified(Date lastModified) {
        this.realmSet$lastModified(lastModified);
    }

    /**
     * Replaces the whole list created by the constructor, rather than adding to it.
     */
    public void setListSegmentStatus(RealmList<RequestDownloadStatusStorage> listSegmentStatus) {
        this.realmSet$listSegmentStatus(listSegmentStatus);
    }

    public void setNameFile(String nameFile) {
        this.realmSet$nameFile(nameFile);
    }

    public void setPauseReason(String pauseReason) {
        this.realmSet$pauseReason(pauseReason);
    }

    /**
     * Replaces the linked playlist; itemToDownload is left as it was.
     */
    public void setPlaylistToDownload(HlsMediaPlaylistStorageData playlistToDownload) {
        this.realmSet$playlistToDownload(playlistToDownload);
    }

    public void setRelativePathFromRootWhereCreateLinkToTsM3U8(String relativePathFromRootWhereCreateLinkToTsM3U8) {
        this.realmSet$relativePathFromRootWhereCreateLinkToTsM3U8(relativePathFromRootWhereCreateLinkToTsM3U8);
    }

    public void setSegments(int segments) {
        this.realmSet$segments(segments);
    }

    public void setStartTimeOperation(long startTimeOperation) {
        this.realmSet$startTimeOperation(startTimeOperation);
    }

    /**
     * No range check: negative or unknown codes are stored as well.
     */
    public void setState(int state) {
        this.realmSet$state(state);
    }

    /**
     * Intended for TYPE_DOWNLOAD_CLOUD or TYPE_DOWNLOAD_HLS, but any int is accepted.
     */
    public void setTypeDownload(int typeDownload) {
        this.realmSet$typeDownload(typeDownload);
    }

    public void setUrlToDownload(String urlToDownload) {
        this.realmSet$urlToDownload(urlToDownload);
    }

    public void setUseFileNameHint(boolean useFileNameHint) {
        this.realmSet$useFileNameHint(useFileNameHint);
    }

    public void setUuid(String uuid) {
        this.realmSet$uuid(uuid);
    }

    /**
     * Injects the Realm context when the instance is a proxy, before the defaults are written
     * through the realmSet$ accessors. Every other field keeps its Java default: null for objects
     * and Booleans, 0 or false for primitives.
     */
    public TDownloaderDownloadItem() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // A new list for each item, so no two items built here share one list instance.
        this.realmSet$listSegmentStatus(new RealmList<RequestDownloadStatusStorage>());
        this.realmSet$typeDownload(TYPE_DOWNLOAD_CLOUD);
    }

    /**
     * Raw accessors: every public getter and setter above calls one of these, and they are the
     * only code that reads or writes the fields directly.
     */
    public String realmGet$accountName() {
        return this.accountName;
    }

    public boolean realmGet$allowRange() {
        return this.allowRange;
    }

    public Boolean realmGet$allowTransferIn3G() {
        return this.allowTransferIn3G;
    }

    public Boolean realmGet$allowTransferOverLimit() {
        return this.allowTransferOverLimit;
    }

    public long realmGet$contentLenght() {
        return this.contentLenght;
    }

    public String realmGet$destinationPath() {
        return this.destinationPath;
    }

    public int realmGet$destinationType() {
        return this.destinationType;
    }

    public String realmGet$directoryPath() {
        return this.directoryPath;
    }

    public byte[] realmGet$encrypitionKey() {
        return this.encrypitionKey;
    }

    public String realmGet$etag() {
        return this.etag;
    }

    public String realmGet$failureReason() {
        return this.failureReason;
    }

    /**
     * Backs both isFinalizing() and setFinalizing(), despite the different names.
     */
    public boolean realmGet$isFinalizing() {
        return this.isFinalizing;
    }

    public TDownloaderCloudServiceObjectStorage realmGet$itemToDownload() {
        return this.itemToDownload;
    }

    public long realmGet$lastByteDownload() {
        return this.lastByteDownload;
    }

    public Date realmGet$lastModified() {
        return this.lastModified;
    }

    /**
     * Uses the raw RealmList type; the typed getter and setter convert to and from
     * RealmList<RequestDownloadStatusStorage>.
     */
    public RealmList realmGet$listSegmentStatus() {
        return this.listSegmentStatus;
    }

    public String realmGet$nameFile() {
        return this.nameFile;
    }

    public String realmGet$pauseReason() {
        return this.pauseReason;
    }

    public HlsMediaPlaylistStorageData realmGet$playlistToDownload() {
        return this.playlistToDownload;
    }

    public String realmGet$relativePathFromRootWhereCreateLinkToTsM3U8() {
        return this.relativePathFromRootWhereCreateLinkToTsM3U8;
    }

    public int realmGet$segments() {
        return this.segments;
    }

    public long realmGet$startTimeOperation() {
        return this.startTimeOperation;
    }

    public int realmGet$state() {
        return this.state;
    }

    public int realmGet$typeDownload() {
        return this.typeDownload;
    }

    public String realmGet$urlToDownload() {
        return this.urlToDownload;
    }

    public boolean realmGet$useFileNameHint() {
        return this.useFileNameHint;
    }

    public String realmGet$uuid() {
        return this.uuid;
    }

    public void realmSet$accountName(String accountName) {
        this.accountName = accountName;
    }

    public void realmSet$allowRange(boolean allowRange) {
        this.allowRange = allowRange;
    }

    public void realmSet$allowTransferIn3G(Boolean allowTransferIn3G) {
        this.allowTransferIn3G = allowTransferIn3G;
    }

    public void realmSet$allowTransferOverLimit(Boolean allowTransferOverLimit) {
        this.allowTransferOverLimit = allowTransferOverLimit;
    }

    public void realmSet$contentLenght(long contentLenght) {
        this.contentLenght = contentLenght;
    }

    public void realmSet$destinationPath(String destinationPath) {
        this.destinationPath = destinationPath;
    }

    public void realmSet$destinationType(int destinationType) {
        this.destinationType = destinationType;
    }

    public void realmSet$directoryPath(String directoryPath) {
        this.directoryPath = directoryPath;
    }

    public void realmSet$encrypitionKey(byte[] encrypitionKey) {
        this.encrypitionKey = encrypitionKey;
    }

    public void realmSet$etag(String etag) {
        this.etag = etag;
    }

    public void realmSet$failureReason(String failureReason) {
        this.failureReason = failureReason;
    }

    public void realmSet$isFinalizing(boolean isFinalizing) {
        this.isFinalizing = isFinalizing;
    }

    public void realmSet$itemToDownload(TDownloaderCloudServiceObjectStorage itemToDownload) {
        this.itemToDownload = itemToDownload;
    }

    public void realmSet$lastByteDownload(long lastByteDownload) {
        this.lastByteDownload = lastByteDownload;
    }

    public void realmSet$lastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * Takes a raw RealmList. Both the constructor and setListSegmentStatus pass typed lists
     * through here.
     */
    public void realmSet$listSegmentStatus(RealmList listSegmentStatus) {
        this.listSegmentStatus = listSegmentStatus;
    }

    public void realmSet$nameFile(String nameFile) {
        this.nameFile = nameFile;
    }

    public void realmSet$pauseReason(String pauseReason) {
        this.pauseReason = pauseReason;
    }

    public void realmSet$playlistToDownload(HlsMediaPlaylistStorageData playlistToDownload) {
        this.playlistToDownload = playlistToDownload;
    }

    public void realmSet$relativePathFromRootWhereCreateLinkToTsM3U8(String relativePathFromRootWhereCreateLinkToTsM3U8) {
        this.relativePathFromRootWhereCreateLinkToTsM3U8 = relativePathFromRootWhereCreateLinkToTsM3U8;
    }

    public void realmSet$segments(int segments) {
        this.segments = segments;
    }

    public void realmSet$startTimeOperation(long startTimeOperation) {
        this.startTimeOperation = startTimeOperation;
    }

    /**
     * Backs getState and setState with no validation.
     */
    public void realmSet$state(int state) {
        this.state = state;
    }

    public void realmSet$typeDownload(int typeDownload) {
        this.typeDownload = typeDownload;
    }

    public void realmSet$urlToDownload(String urlToDownload) {
        this.urlToDownload = urlToDownload;
    }

    public void realmSet$useFileNameHint(boolean useFileNameHint) {
        this.useFileNameHint = useFileNameHint;
    }

    /**
     * Plain assignment of the primary key. Uniqueness is checked by Realm when items are stored,
     * not here.
     */
    public void realmSet$uuid(String uuid) {
        this.uuid = uuid;
    }
}
