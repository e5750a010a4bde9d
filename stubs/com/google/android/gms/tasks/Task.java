/**
 * Stand-in for Google Play services Tasks Task (not served on Maven Central): the outcome of an
 * operation, a result or an exception. Instances come from {@link Tasks}.
 */
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    /** Whether the operation has finished. */
    public abstract boolean isComplete();

    /** Whether the operation finished with a result. */
    public abstract boolean isSuccessful();

    /** The result; throws IllegalStateException if the task is not complete or failed. */
    public abstract TResult getResult();

    /** The exception the operation failed with, or null if it has not failed. */
    public abstract Exception getException();

    /** Calls the listener with the result once the task has succeeded. */
    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);

    /** Calls the listener with the exception once the task has failed. */
    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);

    /** Calls the listener once the task has finished, either way. */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
