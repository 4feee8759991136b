package com.google.android.gms.tasks;

/**
 * Stand-in for play-services-tasks, used by the Firebase messaging and dynamic-links stand-ins:
 * a task that is already complete, with a result or an exception.
 */
public class Task<T> {
    final T result;
    final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        // Runs the listener at once, on this thread; the library posts it to the main thread.
        listener.onComplete(this);
        return this;
    }

    public Task<T> addOnSuccessListener(android.app.Activity activity, OnSuccessListener<? super T> listener) {
        if (isSuccessful()) listener.onSuccess(result);
        return this;
    }

    public Task<T> addOnFailureListener(android.app.Activity activity, OnFailureListener listener) {
        if (!isSuccessful()) listener.onFailure(exception);
        return this;
    }
}
