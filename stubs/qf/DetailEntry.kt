// Stand-in for qf.DetailEntry (consent SDK detail entry of a service card, minified package): a
// title with any of a description, a link, a list of items, and an action run when it is tapped.
package qf

import c9.DetailLink

class DetailEntry(
    val title: String?,
    val description: String? = null,
    val link: DetailLink? = null,
    val items: List<String>? = null,
    val onClick: (() -> Unit)? = null,
)
