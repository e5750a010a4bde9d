/*
 * Realm-persisted record of a download started from the browser: its source URL, file naming and
 * type data, target path, size and whether to convert it to audio when it ends. Each public getter
 * and setter forwards to a realmGet$/realmSet$ accessor. A Realm proxy subclass that overrides
 * those accessors serves stored values, while an unmanaged instance just uses the plain fields.
 * The class declares no primary key, so nothing here stops two rows sharing a url or uuid.
 */
package it.ixnenex.tdownloader.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class BrowserDownloadItem extends RealmObject
{
    private String url;
    private String extension;
    private String mimetype;
    private String uuid;
    private String nameFile;
    private String finalPath;
    private String contentDisposition;
    /**
     * Stays 0 until set, so 0 cannot be told apart from an unknown length.
     */
    private long   contentLenght;
    /**
     * Boxed Boolean, so it is null until set; callers unboxing it to boolean without a null check
     * throw NullPointerException.
     */
    private Boolean convertToAudioOnEndDownload;
    
    /**
     * A Realm proxy gets its object context injected here; plain construction with new skips the
     * call and leaves an unmanaged object.
     */
    public BrowserDownloadItem()
    {
        if ( this instanceof RealmObjectProxy )
        {
            ( (RealmObjectProxy) this ).realm$injectObjectContext();
        }
    }
    
    public String getContentDisposition()
    {
        return this.realmGet$contentDisposition();
    }
    
    public long getContentLenght()
    {
        return this.realmGet$contentLenght();
    }
    
    /**
     * Returns the boxed value as is, null included.
     */
    public Boolean getConvertToAudioOnEndDownload()
    {
        return this.realmGet$convertToAudioOnEndDownload();
    }
    
    public String getExtension()
    {
        return this.realmGet$extension();
    }
    
    public String getFinalPath()
    {
        return this.realmGet$finalPath();
    }
    
    public String getMimetype()
    {
        return this.realmGet$mimetype();
    }
    
    public String getNameFile()
    {
        return this.realmGet$nameFile();
    }
    
    public String getUrl()
    {
        return this.realmGet$url();
    }
    
    public String getUuid()
    {
        return this.realmGet$uuid();
    }
    
    public void setContentDisposition( String contentDisposition )
    {
        this.realmSet$contentDisposition( contentDisposition );
    }
    
    /**
     * Takes any long, negative included; nothing here checks the range.
     */
    public void setContentLenght( long contentLenght )
    {
        this.realmSet$contentLenght( contentLenght );
    }
    
    public void setConvertToAudioOnEndDownload( Boolean convertToAudioOnEndDownload )
    {
        this.realmSet$convertToAudioOnEndDownload( convertToAudioOnEndDownload );
    }
    
    public void setExtension( String extension )
    {
        this.realmSet$extension( extension );
    }
    
    public void setFinalPath( String finalPath )
    {
        this.realmSet$finalPath( finalPath );
    }
    
    public void setMimetype( String mimetype )
    {
        this.realmSet$mimetype( mimetype );
    }
    
    public void setNameFile( String nameFile )
    {
        this.realmSet$nameFile( nameFile );
    }
    
    public void setUrl( String url )
    {
        this.realmSet$url( url );
    }
    
    public void setUuid( String uuid )
    {
        this.realmSet$uuid( uuid );
    }
    
    /**
     * The realmGet$ and realmSet$ methods below touch only the fields. Reading a field directly
     * instead of through these methods bypasses any proxy override.
     */
    public String realmGet$contentDisposition()
    {
        return this.contentDisposition;
    }
    
    public long realmGet$contentLenght()
    {
        return this.contentLenght;
    }
    
    public Boolean realmGet$convertToAudioOnEndDownload()
    {
        return this.convertToAudioOnEndDownload;
    }
    
    public String realmGet$extension()
    {
        return this.extension;
    }
    
    public String realmGet$finalPath()
    {
        return this.finalPath;
    }
    
    public String realmGet$mimetype()
    {
        return this.mimetype;
    }
    
    public String realmGet$nameFile()
    {
        return this.nameFile;
    }
    
    public String realmGet$url()
    {
        return this.url;
    }
    
    public String realmGet$uuid()
    {
        return this.uuid;
    }
    
    public void realmSet$contentDisposition( String contentDisposition )
    {
        this.contentDisposition = contentDisposition;
    }
    
    public void realmSet$contentLenght( long contentLenght )
    {
        this.contentLenght = contentLenght;
    }
    
    public void realmSet$convertToAudioOnEndDownload( Boolean convertToAudioOnEndDownload )
    {
        this.convertToAudioOnEndDownload = convertToAudioOnEndDownload;
    }
    
    public void realmSet$extension( String extension )
    {
        this.extension = extension;
    }
    
    public void realmSet$finalPath( String finalPath )
    {
        this.finalPath = finalPath;
    }
    
    public void realmSet$mimetype( String mimetype )
    {
        this.mimetype = mimetype;
    }
    
    public void realmSet$nameFile( String nameFile )
    {
        this.nameFile = nameFile;
    }
    
    public void realmSet$url( String url )
    {
        this.url = url;
    }
    
    /**
     * Stores the uuid as given, with no format check.
     */
    public void realmSet$uuid( String uuid )
    {
        this.uuid = uuid;
    }
}
