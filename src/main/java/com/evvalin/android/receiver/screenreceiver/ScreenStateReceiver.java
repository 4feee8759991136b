/*
 * Tracks screen on and off in the static screenOn flag and asks the controller to refresh on each
 * unlock; screenOn is only written here, and the refresh does not depend on it.
 */
package com.evvalin.android.receiver.screenreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import service.ServiceController;

/**
 * Follows the screen turning on and off; when the user is back on the unlocked screen, the
 * controller refreshes the live connections.
 */
public class ScreenStateReceiver extends BroadcastReceiver {
    static ServiceController controller;
    public static boolean screenOn = true;

    public static void setController(ServiceController serviceController) {
        controller = serviceController;
    }

    public static void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Must be registered in code, as screen on and off broadcasts are not delivered to
        // receivers declared in the manifest; each call adds another instance, so two calls mean
        // two refreshes per unlock.
        context.registerReceiver(new ScreenStateReceiver(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            screenOn = false;
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            screenOn = true;
        } else if (Intent.ACTION_USER_PRESENT.equals(action) && controller != null) {
            controller.refresh();
        }
    }
}
