/** Stand-in for qf.a_2 (Usercentrics consent UI toggle model, minified): only the fields the app reads and writes. */
package qf;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class a_2 {

    /** Current toggle state. */
    public boolean n;

    /** Told of each new state; does nothing here. */
    public Function1<Boolean, Unit> o = checked -> Unit.INSTANCE;
}
