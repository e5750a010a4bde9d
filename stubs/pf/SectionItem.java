/**
 * Stand-in for the consent SDK's first-layer section item (pf.SectionItem): one entry of a section
 * of the first layer's content. No member of it is called here; it only carries the item.
 */
package pf;

public class SectionItem {
}
