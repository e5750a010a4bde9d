/*
 * Describes how a logo is shown: no logo, an extended logo with no image, or an image with an
 * optional alignment. ExtendedLogo has no fields, so all its instances are equal. Logo compares
 * and hashes its image, alignment and height together.
 */
package app.consent

sealed class LogoState {
    object NoLogo : LogoState()

    class ExtendedLogo : LogoState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ExtendedLogo) return false
            return true
        }

        // The image is always null here, so every ExtendedLogo hashes to the same constant.
        override fun hashCode(): Int {
            return 0
        }

        override fun toString(): String = "ExtendedLogoSettings(image=null)"
    }

    class Logo(
        val image: ImageSource,
        val alignment: Alignment?,
    ) : LogoState() {
        /**
         * The height is always null, yet equals, hashCode and toString still include it.
         */
        val heightInDp: Float? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Logo) return false
            if (image != other.image) return false
            if (alignment != other.alignment) return false
            if (heightInDp != other.heightInDp) return false
            return true
        }

        /**
         * Example: an image hash h with a null alignment and a null height gives (h*31 + 0)*31 + 0
         * = 961h.
         */
        override fun hashCode(): Int {
            var result = image.hashCode() * 31
            result = (result + (alignment?.hashCode() ?: 0)) * 31
            return result + (heightInDp?.hashCode() ?: 0)
        }

        override fun toString(): String =
            "LogoSettings(image=$image, alignment=$alignment, heightInDp=$heightInDp)"
    }
}
