package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

/**
 * Plain stand-in for Firebase Dynamic Links (a service: the served SDK needs a Firebase project
 * and Google Play services, which neither this build nor Robolectric has). The link is the
 * intent's own data URI when the app was opened through one, else there is none.
 */
public class FirebaseDynamicLinks {
    static final FirebaseDynamicLinks instance = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return instance;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        // Uses the intent's URI as is; the SDK resolves it through its service.
        return new Task<>(intent == null || intent.getData() == null ? null : new PendingDynamicLinkData(intent.getData()), null);
    }
}
