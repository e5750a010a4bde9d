/**
 * Stand-in for the consent SDK's button labels of the first layer (pn.ButtonLabels). No label is
 * read here; it only carries the labels object from the configuration to the layer.
 */
package pn;

public final class ButtonLabels {
}
