/* Stand-in for Firebase's GlobalLibraryVersionRegistrar (invented package platform). */
package platform;

import java.util.HashSet;
import java.util.Set;

public final class VersionRegistry {
    public static volatile VersionRegistry instance;

    public final Set<LibraryVersion> versions = new HashSet<>();
}
