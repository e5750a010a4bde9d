/* Stand-in for kotlin-reflect's ClassData (invented package classdata): a class's metadata. */
package classdata;

public class ClassDataEntry {
}
