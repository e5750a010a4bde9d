package it.ixnenex.tdownloader.archive;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.model.ImageSourceModel;

/**
 * Rappresenta una sorgente immagine cloud usata dal viewer media.
 *
 * <p>Estende {@link ImageSourceModel} fornendo l'URL di visualizzazione
 * o streaming del file cloud.</p>
 */
public final class CloudImageSource extends ImageSourceModel<CloudServiceObject> {
    public CloudImageSource(CloudServiceObject model) {
        this.model = model;
    }

    @Override
    public final String getImageSourcePath() {
        // The viewer gets the show-or-stream url, not the thumbnail url that
        // CloudArchiveItem.getUrl returns.
        return this.model.getUrlShowOrStream();
    }
}
