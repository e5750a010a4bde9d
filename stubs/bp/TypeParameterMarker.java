// Stand-in for kotlin-reflect's internal type-parameter marker (its minified name is not used by the app).
package bp;

public interface TypeParameterMarker {
}
