/**
 * Stand-in for the consent SDK's accessibility labels of the banner (app.model.AriaLabels). No label
 * is known here; it only carries the labels object from the configuration to the banner.
 */
package app.model;

public final class AriaLabels {
}
