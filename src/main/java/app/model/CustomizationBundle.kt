/*
 * Groups a customization TaskRef with optional options, theme and TextLabels tracker.
 */
package app.model

import labels.TextLabels
import sessions.TaskRef

internal class CustomizationBundle(
    val customization: TaskRef,
    val options: CustomizationOptions?,
    val theme: CustomizationTheme?,
    val tracker: TextLabels?
)
