package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.lingxi.common.util.utilCode.AppContextProvider;

import java.util.UUID;

/**
 * Plain stand-in for Firebase Cloud Messaging (a service). The served SDK needs a Firebase
 * project and Google Play services to hand out a token, which neither this build nor Robolectric
 * has; here the token is made on the device once per install (kept in its own preferences), as
 * the app registers it with the exchange; no push service delivers to it.
 */
public class FirebaseMessaging {
    static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<String> getToken() {
        SharedPreferences prefs = AppContextProvider.getContext().getSharedPreferences("firebase.messaging", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        // The task is already complete, unlike the SDK, whose token task finishes only after the
        // service answers.
        return new Task<>(token, null);
    }
}
