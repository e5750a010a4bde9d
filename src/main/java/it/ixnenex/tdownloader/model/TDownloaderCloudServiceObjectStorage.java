/*
 * Realm object describing one file entry: its ids, name, path, size, type code, timestamps kept as
 * strings, MIME type and three URLs. Each public getter and setter delegates to a matching
 * realmGet$ or realmSet$ accessor. Only those accessors touch the fields, so a RealmObjectProxy
 * subclass can redirect every read and write. A download item links to one of these as the thing
 * it fetches.
 */
package it.ixnenex.tdownloader.model;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

public class TDownloaderCloudServiceObjectStorage extends RealmObject {

    /**
     * Injects the Realm context before any field is set when the instance is a proxy. mimeType
     * then starts as an empty string. Every other String field stays null, and size and type start
     * at 0.
     */
    public TDownloaderCloudServiceObjectStorage(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$mimeType("");
    }

    /**
     * createdAt and modifiedAt are raw strings; nothing here parses or compares them, so their
     * format is whatever the writer stored.
     */
    private String createdAt;
    /**
     * id and uuid are independent fields; this class enforces no link between them and marks
     * neither as a primary key.
     */
    private String id;
    private String mimeType;
    private String modifiedAt;
    private String name;
    private String path;
    /**
     * size is a long, so values beyond the int range fit. type is a plain int code with no
     * constants defined in this class.
     */
    private long size;
    private int type;
    /**
     * The three URL strings are stored as given; none is checked or derived from path or from each
     * other.
     */
    private String urlShowOrStream;
    private String urlThumbFile;
    private String urlWebFile;
    private String uuid;

    public String getCreatedAt() {
        return this.realmGet$createdAt();
    }

    public String getId() {
        return this.realmGet$id();
    }

    /**
     * Returns an empty string, not null, on an object whose MIME type was never set, because of
     * the constructor default.
     */
    public String getMimeType() {
        return this.realmGet$mimeType();
    }

    public String getModifiedAt() {
        return this.realmGet$modifiedAt();
    }

    public String getName() {
        return this.realmGet$name();
    }

    public String getPath() {
        return this.realmGet$path();
    }

    public long getSize() {
        return this.realmGet$size();
    }

    public int getType() {
        return this.realmGet$type();
    }

    public String getUrlShowOrStream() {
        return this.realmGet$urlShowOrStream();
    }

    public String getUrlThumbFile() {
        return this.realmGet$urlThumbFile();
    }

    public String getUrlWebFile() {
        return this.realmGet$urlWebFile();
    }

    public String getUuid() {
        return this.realmGet$uuid();
    }

    public void setCreatedAt(String createdAt) {
        this.realmSet$createdAt(createdAt);
    }

    public void setId(String id) {
        this.realmSet$id(id);
    }

    public void setMimeType(String mimeType) {
        this.realmSet$mimeType(mimeType);
    }

    public void setModifiedAt(String modifiedAt) {
        this.realmSet$modifiedAt(modifiedAt);
    }

    public void setName(String name) {
        this.realmSet$name(name);
    }

    public void setPath(String path) {
        this.realmSet$path(path);
    }

    public void setSize(long size) {
        this.realmSet$size(size);
    }

    public void setType(int type) {
        this.realmSet$type(type);
    }

    public void setUrlShowOrStream(String urlShowOrStream) {
        this.realmSet$urlShowOrStream(urlShowOrStream);
    }

    public void setUrlThumbFile(String urlThumbFile) {
        this.realmSet$urlThumbFile(urlThumbFile);
    }

    public void setUrlWebFile(String urlWebFile) {
        this.realmSet$urlWebFile(urlWebFile);
    }

    public void setUuid(String uuid) {
        this.realmSet$uuid(uuid);
    }

    /**
     * Raw accessors: the getters and setters above call only these, so how a field is stored
     * changes in one place.
     */
    public String realmGet$createdAt() {
        return this.createdAt;
    }

    public String realmGet$id() {
        return this.id;
    }

    public String realmGet$mimeType() {
        return this.mimeType;
    }

    public String realmGet$modifiedAt() {
        return this.modifiedAt;
    }

    public String realmGet$name() {
        return this.name;
    }

    public String realmGet$path() {
        return this.path;
    }

    public long realmGet$size() {
        return this.size;
    }

    public int realmGet$type() {
        return this.type;
    }

    public String realmGet$urlShowOrStream() {
        return this.urlShowOrStream;
    }

    public String realmGet$urlThumbFile() {
        return this.urlThumbFile;
    }

    public String realmGet$urlWebFile() {
        return this.urlWebFile;
    }

    public String realmGet$uuid() {
        return this.uuid;
    }

    public void realmSet$createdAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    /**
     * Also used by the constructor to write the empty-string default.
     */
    public void realmSet$mimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void realmSet$modifiedAt(String modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public void realmSet$path(String path) {
        this.path = path;
    }

    public void realmSet$size(long size) {
        this.size = size;
    }

    public void realmSet$type(int type) {
        this.type = type;
    }

    public void realmSet$urlShowOrStream(String urlShowOrStream) {
        this.urlShowOrStream = urlShowOrStream;
    }

    public void realmSet$urlThumbFile(String urlThumbFile) {
        this.urlThumbFile = urlThumbFile;
    }

    public void realmSet$urlWebFile(String urlWebFile) {
        this.urlWebFile = urlWebFile;
    }

    public void realmSet$uuid(String uuid) {
        this.uuid = uuid;
    }
}
