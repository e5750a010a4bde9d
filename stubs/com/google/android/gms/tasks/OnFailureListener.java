/** Stand-in for Google Play services Tasks OnFailureListener (not served on Maven Central): told the exception of a task that failed. */
package com.google.android.gms.tasks;

public interface OnFailureListener {

    void onFailure(Exception e);
}
