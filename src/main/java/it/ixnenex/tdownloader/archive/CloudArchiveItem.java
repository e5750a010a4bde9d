package it.ixnenex.tdownloader.archive;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;

/**
 * Rappresenta un elemento dell'archivio legato a un file cloud.
 *
 * <p>Estende {@link ArchiveEntry} adattando i dati di {@link CloudServiceObject}
 * al formato usato dalla UI dell'archivio.</p>
 */
public class CloudArchiveItem extends ArchiveEntry {
    public String title;
    public String folderPath;
    public String subtitle;
    public int rowId;

    @Override
    public final String getName() {
        return this.title;
    }

    @Override
    public final Object getModel() {
        // Throws ClassCastException if model is not a CloudServiceObject.
        return (CloudServiceObject) this.model;
    }

    @Override
    public final String getExtra() {
        return this.subtitle;
    }

    @Override
    public final String getPath() {
        return this.folderPath;
    }

    @Override
    public final int getId() {
        return this.rowId;
    }

    @Override
    public final String getUrl() {
        // Unlike the other getters, this one dereferences the model, so a null model throws
        // NullPointerException here.
        return ((CloudServiceObject) this.model).getUrlThumbFile();
    }
}
