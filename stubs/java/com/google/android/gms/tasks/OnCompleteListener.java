package com.google.android.gms.tasks;

/**
 * Stand-in for play-services-tasks, used by the Firebase messaging stand-in (see FirebaseMessaging).
 */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
