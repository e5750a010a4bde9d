/**
 * Stand-in for com.google.firebase.installations.FirebaseInstallationsRegistrar (Firebase, not on
 * the build classpath): only the component factory the app names; it builds nothing.
 */
package com.google.firebase.installations;

public class FirebaseInstallationsRegistrar {

    public static Object a(Object container) {
        return null;
    }
}
