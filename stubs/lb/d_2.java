/**
 * Stand-in for the Pollfish survey SDK's entry class (minified lb.d_2) and its parameters builder:
 * initialisation keeps nothing and no survey is ever loaded, so there is no survey activity.
 */
package lb;

import android.app.Activity;

public final class d_2 {

    /** Survey parameters: the API key, the option flags and the survey listeners. */
    public static final class a_2 {
        public final String key;
        public boolean i;
        public boolean j;
        public boolean k;
        public Object b;
        public Object c;
        public Object d;
        public Object e;
        public Object f;
        public Object g;
        public Object h;

        public a_2(String key) {
            this.key = key;
        }
    }

    public static void c(Activity activity, a_2 params) {
    }

    /** The loaded survey: none. */
    public static Object a() {
        return null;
    }

    /** The activity the survey shows in: none. */
    public static Activity b() {
        return null;
    }
}
