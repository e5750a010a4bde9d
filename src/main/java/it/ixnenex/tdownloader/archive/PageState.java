package it.ixnenex.tdownloader.archive;

import java.util.ArrayList;
import java.util.List;

/**
 * Stato di una pagina di elementi cloud.
 *
 * <p>Memorizza elementi, token di continuazione e presenza di altre pagine.</p>
 */
public final class PageState {
    public List<CloudArchiveItem> items = new ArrayList<>();
    public String continuationToken;
    /**
     * hasMore tells whether continuationToken can fetch a further page.
     */
    public boolean hasMore;
}
