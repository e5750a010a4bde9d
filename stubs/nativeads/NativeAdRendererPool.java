/** Stand-in for the native-ad SDK's renderer registry (minified package, SDK not available); starts empty. */
package nativeads;

import java.util.ArrayList;
import java.util.List;

public class NativeAdRendererPool {
    public final List<NativeAdRenderer> renderers = new ArrayList<>();
}
