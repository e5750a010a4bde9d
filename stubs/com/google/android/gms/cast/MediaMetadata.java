package com.google.android.gms.cast;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Cast MediaMetadata (not served on Maven Central): the title, subtitle,
 * images and other text fields describing one media item sent to a cast device.
 */
public class MediaMetadata {
    private final int mediaType;
    private final Map<String, String> strings = new LinkedHashMap<String, String>();
    private final List<WebImage> images = new ArrayList<WebImage>();

    public MediaMetadata(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void putString(String key, String value) {
        if (key == null || key.length() == 0) {
            throw new IllegalArgumentException("null and empty keys are not allowed");
        }
        strings.put(key, value);
    }

    public String getString(String key) {
        return strings.get(key);
    }

    public void addImage(WebImage image) {
        images.add(image);
    }

    public List<WebImage> getImages() {
        return Collections.unmodifiableList(images);
    }
}
