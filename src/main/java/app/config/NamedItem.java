/*
 * A ClassData that also provides a string label through getLabel.
 */
package app.config;

import common.ClassData;

public interface NamedItem extends ClassData {
    String getLabel();
}
