/**
 * Stand-in for a kotlin-reflect internal (declarations.ClassDataHolder): the class data a class
 * descriptor is built from; the stand-in carries none.
 */
package declarations;

public class ClassDataHolder {
}
