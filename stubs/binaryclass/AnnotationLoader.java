/* Stand-in for kotlin-reflect's binary class annotation loader (invented package binaryclass).
   The stand-in reads no annotations: loadAnnotation gives no argument visitor. */
package binaryclass;

import java.util.ArrayList;
import names.ClassIdentifier;
import sources.ElementSource;

public class AnnotationLoader {
    public static BinaryClass.AnnotationArgumentVisitor loadAnnotation(AnnotationLoader loader,
            ClassIdentifier classId, ElementSource source, ArrayList<Object> result) {
        return null;
    }
}
