/** Stand-in for com.smaato.sdk.video.vast.tracking.b (Smaato SDK VAST event tracker, minified). */
package com.smaato.sdk.video.vast.tracking;

import com.smaato.sdk.video.vast.model.Tracking;
import java.util.HashSet;
import java.util.Set;

public class b {

    /** Tracking events already fired; none in this stand-in. */
    public final Set<Tracking> b = new HashSet<>();
}
