package app.model

data class PredefinedUILink(
    val label: String,
    val url: String?,
    val linkType: LinkType,
    val eventType: Int
) {
    companion object {
        /**
         * Always builds a URL link, so a null or blank url makes isEmpty() return true.
         */
        fun newUrlLink(eventType: Int, label: String, url: String?): PredefinedUILink {
            return PredefinedUILink(label, url, LinkType.URL, eventType)
        }
    }

    // A link is unusable without a label, or without an address when it is a URL link.
    fun isEmpty(): Boolean {
        // Whitespace-only labels count as blank and empty the link whatever its type.
        if (label.isBlank()) {
            return true
        }
        return linkType == LinkType.URL && (url == null || url.isBlank())
    }
}
