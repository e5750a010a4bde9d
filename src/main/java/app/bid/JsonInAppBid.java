/*
 * Wraps a non-null JSON string as an in-app bid, and bases getJson, the string form, equality and
 * the hash on that string alone.
 */
package app.bid;

import androidx.annotation.NonNull;

import com.smaato.sdk.iahb.InAppBid;

public final class JsonInAppBid extends InAppBid {
    public final String json;

    public JsonInAppBid(final String json) {
        // Null is rejected up front, so json is non-null in every later method, including equals
        // and hashCode, which dereference it.
        if (json != null) {
            this.json = json;
        } else {
            throw new NullPointerException("Null json");
        }
    }

    /**
     * @return json
     */
    @NonNull
    @Override
    public String getJson() {
        return json;
    }

    @Override
    public String toString() {
        return "InAppBid{"
                + "json=" + json
                + "}";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof InAppBid) {
            final InAppBid that = (InAppBid) o;
            return this.json.equals(that.getJson());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1000003;
        h ^= json.hashCode();
        return h;
    }
}
