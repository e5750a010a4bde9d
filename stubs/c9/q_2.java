/** Stand-in for c9.q_2 (Usercentrics consent UI item holding a click action, minified): the action does nothing. */
package c9;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class q_2 {

    /** Click action. */
    public Object c = (Function0<Unit>) () -> Unit.INSTANCE;
}
