/**
 * Stand-in for a Firebase Installations persisted entry (store.InstallationEntry) (ad SDK internal, not served on Maven Central): only the members the app names, each doing nothing.
 */
package store;

public class InstallationEntry {
    public String id;
    public InstallationStore.Status status;

    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.status = status;
        return builder;
    }

    /** Copies id and status into a new entry. */
    public static class Builder {
        public String id;
        public InstallationStore.Status status;

        public Builder setStatus(InstallationStore.Status status) {
            this.status = status;
            return this;
        }

        public InstallationEntry build() {
            InstallationEntry entry = new InstallationEntry();
            entry.id = id;
            entry.status = status;
            return entry;
        }
    }
}
