package com.google.android.gms.tasks;

/**
 * Stand-in for play-services-tasks, used by the Firebase messaging stand-in (see FirebaseMessaging):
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
        listener.onComplete(this);
        return this;
    }
}
