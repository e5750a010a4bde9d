/* Stand-in for Firebase's platforminfo LibraryVersion (invented package platform): one library name
   and its version. */
package platform;

public class LibraryVersion {
    public final String name;
    public final String version;

    public LibraryVersion(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
