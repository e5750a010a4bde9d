/*
 * Holds a track's cloud details in Realm: the file id, the path, the stream and thumbnail URLs, an
 * int cloud type, the MIME type and the account name. PlayListTrackEntry.fileCloudMetadata links
 * to it. The class has no primary key, and every field is a plain getter and setter pair with no
 * checks.
 */
package it.ixnenex.tdownloader.model;

import io.realm.RealmObject;

public class PlaylistTrackMetadataCloudObject extends RealmObject {

    private String idCloudFile;
    private String pathCloudObject;
    private String urlStreamFileCloud;
    private String urlThumbFileCloud;
    /**
     * Stored as a bare int; no constants for its values are defined in this class.
     */
    private int cloudType;
    private String cloudMimeType;
    private String accountCloudName;

    /**
     * No-argument constructor for Realm; all fields start as null or 0 until their setters run.
     */
    public PlaylistTrackMetadataCloudObject() {

    }

    public String getAccountCloudName() {
        return accountCloudName;
    }

    public String getCloudMimeType() {
        return cloudMimeType;
    }

    public int getCloudType() {
        return cloudType;
    }

    public String getIdCloudFile() {
        return idCloudFile;
    }

    public String getPathCloudObject() {
        return pathCloudObject;
    }

    public String getUrlStreamFileCloud() {
        return urlStreamFileCloud;
    }

    public String getUrlThumbFileCloud() {
        return urlThumbFileCloud;
    }

    public void setAccountCloudName(String accountCloudName) {
        this.accountCloudName = accountCloudName;
    }

    public void setCloudMimeType(String cloudMimeType) {
        this.cloudMimeType = cloudMimeType;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public void setIdCloudFile(String idCloudFile) {
        this.idCloudFile = idCloudFile;
    }

    public void setPathCloudObject(String pathCloudObject) {
        this.pathCloudObject = pathCloudObject;
    }

    public void setUrlStreamFileCloud(String urlStreamFileCloud) {
        this.urlStreamFileCloud = urlStreamFileCloud;
    }

    public void setUrlThumbFileCloud(String urlThumbFileCloud) {
        this.urlThumbFileCloud = urlThumbFileCloud;
    }
}
