package app.media2;

/**
 * Shared base holding the wrapped item; getBase returns this same instance.
 */
public abstract class MediaItemBase<T>
        implements MediaItem2 {

    public final T item;

    @Override
    public final MediaItemBase getBase() {
        return this;
    }

    public MediaItemBase(final T item) {
        this.item = item;
    }
}
