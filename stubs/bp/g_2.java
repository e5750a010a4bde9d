// Stand-in for kotlin-reflect's internal type marker (minified bp.g_2, a type of the type system context).
package bp;

public interface g_2 {
}
