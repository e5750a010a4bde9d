/* Stand-in for kotlin-reflect's ClassId (invented package names). */
package names;

public class ClassIdentifier {
}
