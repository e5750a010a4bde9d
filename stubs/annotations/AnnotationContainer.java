/**
 * Stand-in for kotlin-reflect's internal annotations holder (Annotations), named
 * annotations.AnnotationContainer here; EMPTY holds no annotation.
 */
package annotations;

import java.util.Collections;
import java.util.List;

public interface AnnotationContainer {
    AnnotationContainer EMPTY = new AnnotationList(Collections.<BuiltInAnnotation>emptyList());

    List<BuiltInAnnotation> getAnnotations();
}
