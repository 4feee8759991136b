package com.google.android.gms.tasks;

/**
 * Stand-in for play-services-tasks (see Task).
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
