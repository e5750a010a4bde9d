/* Stand-in for kotlin-reflect's KotlinClassFinder (invented package binaryclass). */
package binaryclass;

public interface ClassFinder {
}
