/*
 * Holds a static ConsentManager instance slot and a Context field, with no behaviour.
 */
package vendors;

import android.content.Context;

    public final class ConsentManager {


        // Singleton
        public static ConsentManager instance;

        public Context context;


    }
