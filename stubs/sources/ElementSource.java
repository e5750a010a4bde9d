/* Stand-in for kotlin-reflect's SourceElement (invented package sources). */
package sources;

public interface ElementSource {
}
