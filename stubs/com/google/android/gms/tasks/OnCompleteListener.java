/** Stand-in for Google Play services Tasks OnCompleteListener (not served on Maven Central): told when a task has finished, either way. */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
