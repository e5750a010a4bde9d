/*
 * Models where an image comes from, as a sealed hierarchy of four cases. Only UrlSource carries
 * data. The other three have no fields, so any two instances of the same case are equal and hash
 * to 0. Their toString output prints fixed null or zero placeholders.
 */
package app.consent

sealed class ImageSource {
    class UrlSource(val url: String) : ImageSource() {
        companion object {}

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // A UrlSource is never equal to any other case, even though every case is a subtype of
            // ImageSource.
            if (other !is UrlSource) return false
            if (url != other.url) return false
            return true
        }

        /**
         * This hash comes from the URL alone, matching equals, which compares only the URL.
         */
        override fun hashCode(): Int = url.hashCode()

        override fun toString(): String = "ImageUrl(imageUrl=$url)"
    }
    class DrawableSource : ImageSource() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DrawableSource) return false
            return true
        }

        // The drawable is always null here, so every hash is 0.
        override fun hashCode(): Int {
            return 0
        }

        override fun toString(): String = "ImageDrawable(drawable=null)"
    }
    class BitmapSource : ImageSource() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BitmapSource) return false
            return true
        }

        // The bitmap is always null here, so every hash is 0.
        override fun hashCode(): Int {
            return 0
        }

        override fun toString(): String = "ImageBitmap(bitmap=null)"
    }
    class DrawableIdSource : ImageSource() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DrawableIdSource) return false
            return true
        }

        /**
         * 0.hashCode() is 0, so this case hashes the same as the other field-less cases. Equality
         * still tells the cases apart.
         */
        override fun hashCode(): Int = 0.hashCode()

        override fun toString(): String = "ImageDrawableId(drawableResId=0)"
    }
}
