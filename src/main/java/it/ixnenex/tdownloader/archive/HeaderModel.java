package it.ixnenex.tdownloader.archive;

import java.io.Serializable;

/**
 * One HTTP header (name and value) sent when an image is loaded, for example the
 * "Dropbox-API-Arg" header of a Dropbox download.
 */
public final class HeaderModel implements Serializable {
    private final String name;
    private final String value;

    public HeaderModel(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
