/** Stand-in for com.facebook.appevents.s_2 (Facebook SDK per-key event state, minified): keeps added events in a list, sends nothing. */
package com.facebook.appevents;

import java.util.ArrayList;
import java.util.List;

public class s_2 {

    /** The events added so far. */
    public final List<c_2> c = new ArrayList<>();

    public s_2(com.facebook.internal.a_2 identifiers, String anonymousAppDeviceGuid) {
    }

    /** Keeps the event. */
    public synchronized void a(c_2 event) {
        c.add(event);
    }
}
