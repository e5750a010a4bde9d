// Stand-in for a kotlin-reflect internal name class (minified ho.b); the app only takes it as a parameter.
package ho;

public class b {
}
