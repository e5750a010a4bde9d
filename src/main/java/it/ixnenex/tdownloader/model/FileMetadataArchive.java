/*
 * Realm-persisted metadata for one file in the archive, keyed by a UUID. It holds the file's
 * location on disk and relative to a root folder, its name, extension and MIME type, media tags,
 * an optional HLS playlist path, timestamps, size, a thumbnail URL and the fromExt flag. Public
 * getters and setters forward to realmGet$/realmSet$ accessors, which a Realm proxy subclass can
 * override to read and write stored values; an unmanaged instance just uses the fields. toString
 * reads through the same accessors, so it shows stored values for a managed object too.
 */
package it.ixnenex.tdownloader.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class FileMetadataArchive extends RealmObject
{
    /**
     * Primary key, so a Realm holds at most one row per uuidFile. Inserting a second object with
     * the same value clashes, or replaces the row when an update-style copy is used.
     */
    @PrimaryKey
    private String uuidFile;                  // UUID del file.
    private String pathFile;                  // path al file
    private String nameFile;                  // nome file
    private String extensionFile;             // estensione file.
    private String mimeTypeFile;              // mime type.
    /**
     * Title, album and author stay null until set; nothing here requires them.
     */
    private String title;
    private String album;
    private String author;
    private String pathFolderRelativeToRoot;  // path relativo alla radice
    private String pathToHlsFileM3U8;         // path to m3u8 file for hls
    /**
     * Both longs start at 0, so 0 also stands for a value never set.
     */
    private long lastModified;                // last modified file.
    private long sizeFile;                    // size.
    private String urlThumbFile;              // url to thumb image.
    /**
     * Starts false; read through isFromExt rather than a get-prefixed getter.
     */
    private boolean fromExt;
    
    /**
     * Injects the object context only for a Realm proxy instance; new FileMetadataArchive() skips
     * it and gives an unmanaged object.
     */
    public FileMetadataArchive()
    {
        if ( this instanceof RealmObjectProxy )
        {
            ( (RealmObjectProxy) this ).realm$injectObjectContext();
        }
    }
    
    public String getAlbum()
    {
        return this.realmGet$album();
    }
    
    public String getAuthor()
    {
        return this.realmGet$author();
    }
    
    public String getExtensionFile()
    {
        return this.realmGet$extensionFile();
    }
    
    /**
     * lastModified and sizeFile come back as stored, with units set by whoever filled them.
     */
    public long getLastModified()
    {
        return this.realmGet$lastModified();
    }
    
    public String getMimeTypeFile()
    {
        return this.realmGet$mimeTypeFile();
    }
    
    public String getNameFile()
    {
        return this.realmGet$nameFile();
    }
    
    public String getPathFile()
    {
        return this.realmGet$pathFile();
    }
    
    public String getPathFolderRelativeToRoot()
    {
        return this.realmGet$pathFolderRelativeToRoot();
    }
    
    /**
     * Returns null unless a playlist path was set.
     */
    public String getPathToHlsFileM3U8()
    {
        return this.realmGet$pathToHlsFileM3U8();
    }
    
    public long getSizeFile()
    {
        return this.realmGet$sizeFile();
    }
    
    public String getTitle()
    {
        return this.realmGet$title();
    }
    
    public String getUrlThumbFile()
    {
        return this.realmGet$urlThumbFile();
    }
    
    public String getUuidFile()
    {
        return this.realmGet$uuidFile();
    }
    
    public boolean isFromExt()
    {
        return this.realmGet$fromExt();
    }
    
    public void setAlbum( String album )
    {
        this.realmSet$album( album );
    }
    
    public void setAuthor( String author )
    {
        this.realmSet$author( author );
    }
    
    public void setExtensionFile( String extensionFile )
    {
        this.realmSet$extensionFile( extensionFile );
    }
    
    public void setFromExt( boolean fromExt )
    {
        this.realmSet$fromExt( fromExt );
    }
    
    public void setLastModified( long lastModified )
    {
        this.realmSet$lastModified( lastModified );
    }
    
    public void setMimeTypeFile( String mimeTypeFile )
    {
        this.realmSet$mimeTypeFile( mimeTypeFile );
    }
    
    public void setNameFile( String nameFile )
    {
        this.realmSet$nameFile( nameFile );
    }
    
    /**
     * pathFile and pathFolderRelativeToRoot are independent; setting one does not update the
     * other.
     */
    public void setPathFile( String pathFile )
    {
        this.realmSet$pathFile( pathFile );
    }
    
    public void setPathFolderRelativeToRoot( String pathFolderRelativeToRoot )
    {
        this.realmSet$pathFolderRelativeToRoot( pathFolderRelativeToRoot );
    }
    
    public void setPathToHlsFileM3U8( String pathToHlsFileM3U8 )
    {
        this.realmSet$pathToHlsFileM3U8( pathToHlsFileM3U8 );
    }
    
    public void setSizeFile( long sizeFile )
    {
        this.realmSet$sizeFile( sizeFile );
    }
    
    public void setTitle( String title )
    {
        this.realmSet$title( title );
    }
    
    /**
     * Stored as given, with no URL format check.
     */
    public void setUrlThumbFile( String urlThumbFile )
    {
        this.realmSet$urlThumbFile( urlThumbFile );
    }
    
    public void setUuidFile( String uuidFile )
    {
        this.realmSet$uuidFile( uuidFile );
    }
    
    @Override
    public String toString()
    {
        // Joins five fields into one line. For example, path "/a/b.mp3", name "b", mime
        // "audio/mpeg", extension "mp3" and relative "a" give "path: /a/b.mp3 , name:b , mime:
        // audio/mpeg , extension:mp3 , pathRelative:a". Null fields print as "null", and uuid,
        // size, dates, tags and the thumbnail URL are left out.
        return "path: " + this.realmGet$pathFile() + " , name:" + this.realmGet$nameFile() + " , mime: " + this.realmGet$mimeTypeFile() + " , extension:" + this.realmGet$extensionFile() + " , pathRelative:" + this.realmGet$pathFolderRelativeToRoot();
    }
    
    /**
     * The realmGet$/realmSet$ pairs below only touch the fields; reading a field directly instead
     * of through them bypasses any proxy override.
     */
    public String realmGet$album()
    {
        return this.album;
    }
    
    public String realmGet$author()
    {
        return this.author;
    }
    
    public String realmGet$extensionFile()
    {
        return this.extensionFile;
    }
    
    public boolean realmGet$fromExt()
    {
        return this.fromExt;
    }
    
    public long realmGet$lastModified()
    {
        return this.lastModified;
    }
    
    public String realmGet$mimeTypeFile()
    {
        return this.mimeTypeFile;
    }
    
    public String realmGet$nameFile()
    {
        return this.nameFile;
    }
    
    public String realmGet$pathFile()
    {
        return this.pathFile;
    }
    
    public String realmGet$pathFolderRelativeToRoot()
    {
        return this.pathFolderRelativeToRoot;
    }
    
    public String realmGet$pathToHlsFileM3U8()
    {
        return this.pathToHlsFileM3U8;
    }
    
    public long realmGet$sizeFile()
    {
        return this.sizeFile;
    }
    
    public String realmGet$title()
    {
        return this.title;
    }
    
    public String realmGet$urlThumbFile()
    {
        return this.urlThumbFile;
    }
    
    /**
     * Returns the key field; on an unmanaged object it is null until setUuidFile is called.
     */
    public String realmGet$uuidFile()
    {
        return this.uuidFile;
    }
    
    public void realmSet$album( String album )
    {
        this.album = album;
    }
    
    public void realmSet$author( String author )
    {
        this.author = author;
    }
    
    public void realmSet$extensionFile( String extensionFile )
    {
        this.extensionFile = extensionFile;
    }
    
    public void realmSet$fromExt( boolean fromExt )
    {
        this.fromExt = fromExt;
    }
    
    public void realmSet$lastModified( long lastModified )
    {
        this.lastModified = lastModified;
    }
    
    public void realmSet$mimeTypeFile( String mimeTypeFile )
    {
        this.mimeTypeFile = mimeTypeFile;
    }
    
    public void realmSet$nameFile( String nameFile )
    {
        this.nameFile = nameFile;
    }
    
    public void realmSet$pathFile( String pathFile )
    {
        this.pathFile = pathFile;
    }
    
    public void realmSet$pathFolderRelativeToRoot( String pathFolderRelativeToRoot )
    {
        this.pathFolderRelativeToRoot = pathFolderRelativeToRoot;
    }
    
    public void realmSet$pathToHlsFileM3U8( String pathToHlsFileM3U8 )
    {
        this.pathToHlsFileM3U8 = pathToHlsFileM3U8;
    }
    
    /**
     * Stores any long as given, with no range or sign check.
     */
    public void realmSet$sizeFile( long sizeFile )
    {
        this.sizeFile = sizeFile;
    }
    
    public void realmSet$title( String title )
    {
        this.title = title;
    }
    
    public void realmSet$urlThumbFile( String urlThumbFile )
    {
        this.urlThumbFile = urlThumbFile;
    }
    
    /**
     * Sets the value Realm uses as the row key.
     */
    public void realmSet$uuidFile( String uuidFile )
    {
        this.uuidFile = uuidFile;
    }
}
