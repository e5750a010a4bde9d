/* Stand-in for Firebase's LibraryVersionComponent.VersionExtractor (invented package platform):
   reads a library's version from the app context. */
package platform;

import android.content.Context;

public interface VersionExtractor {
    String extract(Context context);
}
