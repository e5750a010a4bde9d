// Stand-in for qf.DetailsLink (consent SDK block under a service group, minified package): header,
// description and a button with its text and the action it runs.
package qf

class DetailsLink(
    val header: String?,
    val description: String?,
    val copyButtonText: String,
    val copyButtonOnClick: () -> Unit,
)
