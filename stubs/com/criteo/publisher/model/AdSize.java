/**
 * Stand-in for Criteo Publisher AdSize (not served on Maven Central): a banner size in dp.
 */
package com.criteo.publisher.model;

public final class AdSize {

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AdSize)) {
            return false;
        }
        AdSize other = (AdSize) o;
        return width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return "AdSize(width=" + width + ", height=" + height + ")";
    }
}
