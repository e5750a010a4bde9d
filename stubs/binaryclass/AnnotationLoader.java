/* Stand-in for kotlin-reflect's binary class annotation loader (invented package binaryclass): the
   real AbstractBinaryClassAnnotationLoader keeps loadAnnotationIfNotSpecial protected.
   The stand-in reads no annotations: loadAnnotation gives no argument visitor. */
package binaryclass;

import java.util.ArrayList;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass;
import kotlin.reflect.jvm.internal.impl.name.ClassId;

public class AnnotationLoader {
    public static KotlinJvmBinaryClass.AnnotationArgumentVisitor loadAnnotation(AnnotationLoader loader,
            ClassId classId, SourceElement source, ArrayList<Object> result) {
        return null;
    }
}
