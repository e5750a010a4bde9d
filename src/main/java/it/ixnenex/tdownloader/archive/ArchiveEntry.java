package it.ixnenex.tdownloader.archive;

import java.io.Serializable;

/**
 * Classe astratta usata da {@link MediaFileItem} e da {@link CloudArchiveItem}
 * per rappresentare gli elementi di una lista o cartella dell'archivio.
 *
 * <p>Incapsula dati comuni di un file locale o cloud, come nome, percorso,
 * identificativo e modello associato.</p>
 *
 * @param <T> tipo del modello applicativo associato all'elemento
 */
public abstract class ArchiveEntry<T> implements Serializable {
    /**
     * Subclasses override every getter, so a field may not be what its getter returns. For
     * example, CloudArchiveItem reports rowId, title and folderPath instead.
     */
    public int id;
    public T model;
    public String path;
    public String name;
    public String extra;
    public String thumbnail;
    public String url;

    public String getName() {
        return this.name;
    }

    public T getModel() {
        return this.model;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getPath() {
        return this.path;
    }

    public int getId() {
        return this.id;
    }

    public String getUrl() {
        return this.url;
    }
}
