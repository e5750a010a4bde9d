/**
 * Stand-in for kotlin-reflect's internal annotation constant value (AnnotationValue), named
 * constants.AnnotationConstant here: holds the annotation.
 */
package constants;

import annotations.BuiltInAnnotation;

public final class AnnotationConstant {
    public final BuiltInAnnotation value;

    public AnnotationConstant(BuiltInAnnotation value) {
        this.value = value;
    }
}
