/**
 * Stand-in for a kotlin-reflect internal (declarations.AnnotatedElement): an element that carries
 * annotations.
 */
package declarations;

public interface AnnotatedElement {
    Object getAnnotations();
}
