// Stand-in for kotlin-reflect's internal simple-type marker (minified bp.h_2).
package bp;

public interface h_2 extends g_2 {
}
