/** Stand-in for Google Play services AppSetIdInfo (not served on Maven Central): an app set id and its scope. */
package com.google.android.gms.appset;

public class AppSetIdInfo {

    /** The id is shared by this app only. */
    public static final int SCOPE_APP = 1;

    /** The id is shared by the developer's apps on the device. */
    public static final int SCOPE_DEVELOPER = 2;

    private final String id;
    private final int scope;

    public AppSetIdInfo(String id, int scope) {
        this.id = id;
        this.scope = scope;
    }

    public String getId() {
        return id;
    }

    public int getScope() {
        return scope;
    }
}
