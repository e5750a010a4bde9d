/*
 * Plain fields filled through setters and read through getters, with no logic of its own. The raw
 * provider shapes in the dropbox and googledrive packages carry the data that ends up here. Any
 * string that is never set stays null, and any number that is never set stays 0.
 */
package it.ixnenex.cloudmanagercore.model.cloudservice;

import java.io.Serializable;

/**
 * One file or folder of a cloud account in the same form for every provider. type is the parsed
 * kind of the item, and urlShowOrStream is the address used to open, stream or download it. It is
 * Serializable so it can be passed between screens.
 */
public class CloudServiceObject implements Serializable {

  /**
   * Both an id and a path are kept because the shown provider models name items differently:
   * Dropbox entries carry paths, while Drive files carry ids and lists of parent ids.
   */
  private String id;

  private String name;

  private String path;

  /**
   * An int whose meaning is set by the code that parses items; it reads 0 if it is never set.
   */
  private int type;

  private String mimeType;

  /**
   * A long, so sizes past 2,147,483,647 bytes (about 2 GB) still fit; it reads 0 if it is never
   * set.
   */
  private long size;

  /**
   * Timestamps are kept as the provider's own strings, unparsed, so their format depends on where
   * they came from.
   */
  private String createdAt;

  private String modifiedAt;

  /**
   * The parent is held both as an id and as a path, so a path-based provider and an id-based
   * provider can each fill the one it has.
   */
  private String idParentFolder;

  private String pathParentFolder;

  private String urlWebFile;

  private String urlThumbFile;

  private String urlShowOrStream;

  public String getId() {

    return id;
  }

  public String getName() {

    return name;
  }

  public String getPath() {

    return path;
  }

  public int getType() {

    return type;
  }

  public String getMimeType() {

    return mimeType;
  }

  public long getSize() {

    return size;
  }

  public String getCreatedAt() {

    return createdAt;
  }

  public String getModifiedAt() {

    return modifiedAt;
  }

  public String getIdParentFolder() {

    return idParentFolder;
  }

  public String getUrlWebFile() {

    return urlWebFile;
  }

  public String getUrlThumbFile() {

    return urlThumbFile;
  }

  public String getUrlShowOrStream() {

    return urlShowOrStream;
  }

  public void setId(String id) {

    this.id = id;
  }

  public void setName(String name) {

    this.name = name;
  }

  public void setPath(String path) {

    this.path = path;
  }

  public void setType(int type) {

    this.type = type;
  }

  public void setMimeType(String mimeType) {

    this.mimeType = mimeType;
  }

  public void setSize(long size) {

    this.size = size;
  }

  public void setCreatedAt(String createdAt) {

    this.createdAt = createdAt;
  }

  public void setModifiedAt(String modifiedAt) {

    this.modifiedAt = modifiedAt;
  }

  public void setIdParentFolder(String idParentFolder) {

    this.idParentFolder = idParentFolder;
  }

  public void setPathParentFolder(String pathParentFolder) {

    this.pathParentFolder = pathParentFolder;
  }

  public void setUrlWebFile(String urlWebFile) {

    this.urlWebFile = urlWebFile;
  }

  public void setUrlThumbFile(String urlThumbFile) {

    this.urlThumbFile = urlThumbFile;
  }

  public void setUrlShowOrStream(String urlShowOrStream) {

    this.urlShowOrStream = urlShowOrStream;
  }
}
