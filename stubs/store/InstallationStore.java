/**
 * Stand-in for a Firebase Installations persisted store (store.InstallationStore) (ad SDK internal, not served on Maven Central): only the members the app names, each doing nothing.
 * read returns an empty entry; write stores nothing.
 */
package store;

public class InstallationStore {

    public enum Status { ATTEMPT_MIGRATION, NOT_GENERATED, UNREGISTERED, REGISTERED, REGISTER_ERROR }

    public InstallationEntry read() {
        return new InstallationEntry();
    }

    public void write(InstallationEntry entry) {
    }
}
