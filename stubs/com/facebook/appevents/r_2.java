/** Stand-in for com.facebook.appevents.r_2 (Facebook SDK persisted events, minified): events kept per key, none here. */
package com.facebook.appevents;

import java.util.HashMap;
import java.util.List;

public class r_2 {

    /** Events per key. */
    public final HashMap<a_2, List<c_2>> a = new HashMap<>();
}
