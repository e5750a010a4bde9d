/* Stand-in for kotlin-reflect's KotlinJvmBinaryClass (invented package binaryclass): a compiled
   class read for its Kotlin metadata. Only the members the app names. */
package binaryclass;

import names.ClassIdentifier;
import sources.ElementSource;

public interface BinaryClass {
    ClassIdentifier getClassId();

    /** Receives the annotations of a binary class. */
    interface AnnotationVisitor {
        AnnotationArgumentVisitor visitAnnotation(ClassIdentifier classId, ElementSource source);
    }

    /** Receives the arguments of one annotation. */
    interface AnnotationArgumentVisitor {
    }
}
