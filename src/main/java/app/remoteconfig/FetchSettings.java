/*
 * Immutable fetch settings: the constructor copies the builder's three fields, so changing a
 * builder afterwards never alters a settings object already built from it. A new builder starts
 * with developer mode off, a fetch timeout of 5 and the minimum interval taken from zzes.zzla.
 */
package app.remoteconfig;

import com.google.android.gms.internal.firebase_remote_config.zzes;

public final class FetchSettings {
    public final boolean developerModeEnabled;
    public final long fetchTimeout;
    public final long minimumFetchInterval;

    public FetchSettings (Builder builder) {
        this.developerModeEnabled = builder.developerModeEnabled;
        this.fetchTimeout = builder.fetchTimeout;
        this.minimumFetchInterval = builder.minimumFetchInterval;
    }

    public static final class Builder {
        public boolean developerModeEnabled;
        public long fetchTimeout;
        public long minimumFetchInterval;

        public Builder() {
            this.developerModeEnabled = false;
            this.fetchTimeout = 5L;
            this.minimumFetchInterval = zzes.zzla;
        }

        /**
         * Zero is accepted and negatives are rejected; for example -3 throws
         * IllegalArgumentException with a message ending "-3 is an invalid argument" and leaves
         * the field unchanged.
         */
        public final void setMinimumFetchIntervalInSeconds(long l) {
            if (l < 0) {
                StringBuilder stringBuilder = new StringBuilder(109);
                stringBuilder.append("Minimum interval between fetches has to be a non-negative number. ");
                stringBuilder.append(l);
                stringBuilder.append(" is an invalid argument");
                throw new IllegalArgumentException(stringBuilder.toString());
            }
            this.minimumFetchInterval = l;
        }

    }

}
