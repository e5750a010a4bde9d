// Stand-in for kotlin-reflect's internal type-constructor marker (minified bp.k).
package bp;

public interface k {
}
