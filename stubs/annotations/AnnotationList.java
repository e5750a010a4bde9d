/**
 * Stand-in for kotlin-reflect's internal list-backed annotations (AnnotationsImpl), named
 * annotations.AnnotationList here: holds the annotations it was given.
 */
package annotations;

import java.util.List;

public final class AnnotationList implements AnnotationContainer {
    private final List<BuiltInAnnotation> annotations;

    public AnnotationList(List<BuiltInAnnotation> annotations) {
        this.annotations = annotations;
    }

    @Override
    public List<BuiltInAnnotation> getAnnotations() {
        return annotations;
    }
}
