package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.io.IOException;

/**
 * Plain stand-in for Firebase Cloud Messaging (a service). The served SDK needs a Firebase
 * project and Google Play services to hand out a token, which neither this build nor Robolectric
 * has; here no push service exists, so getToken always fails.
 */
public class FirebaseMessaging {
    static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<String> getToken() {
        return new Task<>(null, new IOException("No push service in this build"));
    }
}
