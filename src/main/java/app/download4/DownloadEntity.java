/*
 * Realm model for one browser download: the UUID is the primary key, and the other fields hold the
 * source URL, server validators (length, last-modified, ETag, range support), file naming,
 * transfer permissions, progress and the state and reasons for pause or failure. Access to
 * persisted columns goes through the realmGet$/realmSet$ pairs. Realm proxy subclasses override
 * these to read and write the stored row, while an instance made with new only touches its own
 * fields. Title and browserItem use plain get/set names instead of that pair.
 */
package app.download4;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import it.ixnenex.tdownloader.model.BrowserDownloadItem;

import java.util.Date;

public class DownloadEntity extends RealmObject {
    /**
     * Primary key: two entities with the same uuid refer to the same stored row, so each download
     * needs a distinct value.
     */
    @PrimaryKey
    public String uuid;


    public String title;
    public BrowserDownloadItem browserItem;

    public boolean allowRange;
    /**
     * Length in bytes as reported for the download; it is a primitive long, so an unknown length
     * cannot be stored as null.
     */
    public long contentLenght;
    public Date lastModified;
    public String etag;
    public boolean useFileNameHint;
    /**
     * These Boolean wrappers, like convertToAudioOnEndDownload, may hold null as well as true or
     * false, so code that unboxes them must handle null first.
     */
    public Boolean allowTransferOverLimit;
    public Boolean allowTransferIn3G;
    public String nameFile;
    /**
     * State is kept as a plain int code; the meaning of each value is defined by the code that
     * sets it, not here.
     */
    public int state;
    public long startTimeOperation;
    public String pauseReason;
    public String failureReason;
    /**
     * Number of segments for the transfer, stored as a plain int.
     */
    public int segments;
    public Boolean convertToAudioOnEndDownload;
    public int destinationType;
    public String urlToDownload;

    public boolean isFinalizing;
    /**
     * Byte count reached so far, kept as a long so offsets past 2 GiB do not overflow.
     */
    public long lastByteDownload;
    public DownloadEntity() {
        // When Realm creates a proxy instance, it must get its object context before any accessor
        // runs; a plain new DownloadEntity() is not a RealmObjectProxy and skips this, staying
        // unmanaged.
        if (this instanceof io.realm.internal.RealmObjectProxy) {
            ((io.realm.internal.RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getTitle() {
        return title;
    }
    public BrowserDownloadItem getBrowserItem() {
        return browserItem;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public void setBrowserItem(BrowserDownloadItem browserItem) {
        this.browserItem = browserItem;
    }

    /**
     * Each realmGet$/realmSet$ method maps one column to its field; a managed proxy overrides
     * these, so reads and writes should go through them rather than the fields.
     */
    public boolean realmGet$allowRange() {
        return allowRange;
    }

    public Boolean realmGet$allowTransferIn3G() {
        return allowTransferIn3G;
    }

    public Boolean realmGet$allowTransferOverLimit() {
        return allowTransferOverLimit;
    }

    public long realmGet$contentLenght() {
        return contentLenght;
    }

    public Boolean realmGet$convertToAudioOnEndDownload() {
        return convertToAudioOnEndDownload;
    }

    public int realmGet$destinationType() {
        return destinationType;
    }

    public String realmGet$etag() {
        return etag;
    }

    public String realmGet$failureReason() {
        return failureReason;
    }

    public boolean realmGet$isFinalizing() {
        return isFinalizing;
    }

    public long realmGet$lastByteDownload() {
        return lastByteDownload;
    }

    public Date realmGet$lastModified() {
        return lastModified;
    }

    public String realmGet$nameFile() {
        return nameFile;
    }

    public String realmGet$pauseReason() {
        return pauseReason;
    }

    public int realmGet$segments() {
        return segments;
    }

    public long realmGet$startTimeOperation() {
        return startTimeOperation;
    }

    public int realmGet$state() {
        return state;
    }

    public String realmGet$urlToDownload() {
        return urlToDownload;
    }

    public boolean realmGet$useFileNameHint() {
        return useFileNameHint;
    }

    public String realmGet$uuid() {
        return uuid;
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

    public void realmSet$convertToAudioOnEndDownload(Boolean convertToAudioOnEndDownload) {
        this.convertToAudioOnEndDownload = convertToAudioOnEndDownload;
    }

    public void realmSet$destinationType(int destinationType) {
        this.destinationType = destinationType;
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

    public void realmSet$lastByteDownload(long lastByteDownload) {
        this.lastByteDownload = lastByteDownload;
    }

    public void realmSet$lastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    public void realmSet$nameFile(String nameFile) {
        this.nameFile = nameFile;
    }

    public void realmSet$pauseReason(String pauseReason) {
        this.pauseReason = pauseReason;
    }

    public void realmSet$segments(int segments) {
        this.segments = segments;
    }

    public void realmSet$startTimeOperation(long startTimeOperation) {
        this.startTimeOperation = startTimeOperation;
    }

    public void realmSet$state(int state) {
        this.state = state;
    }

    public void realmSet$urlToDownload(String urlToDownload) {
        this.urlToDownload = urlToDownload;
    }

    public void realmSet$useFileNameHint(boolean useFileNameHint) {
        this.useFileNameHint = useFileNameHint;
    }

    public void realmSet$uuid(String uuid) {
        this.uuid = uuid;
    }
}
