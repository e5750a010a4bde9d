/* Stand-in for Firebase's DefaultUserAgentPublisher (invented package platform). */
package platform;

import java.util.Set;

public final class UserAgentPublisher {
    public final Set libraryVersions;
    public final VersionRegistry registry;

    /**
     * Keeps the set as given, unlike Firebase's publisher, which turns it into its user-agent
     * string here.
     */
    public UserAgentPublisher(Set libraryVersions, VersionRegistry registry) {
        this.libraryVersions = libraryVersions;
        this.registry = registry;
    }
}
