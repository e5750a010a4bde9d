/*
 * Immutable data for one consent entry: title, optional subtitle, links, image, link text,
 * language style, footer and enabled flag.
 */
package app.model

import plugin.ConsentImage

internal class ConsentItem(
    val title: String,
    val subtitle: String?,
    val contentDescription: String,
    val items: List<PredefinedUILink>?,
    val image: ConsentImage?,
    val linkText: String?,
    val style: PredefinedUILanguageSettings?,
    val footer: String?,
    val enabled: Boolean?
)
