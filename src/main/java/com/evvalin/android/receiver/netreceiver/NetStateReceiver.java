/*
 * Refreshes the controller's connections only when a connectivity broadcast finds the network up
 * after connected recorded it down; the static connected flag carries the last seen state between
 * broadcasts and across receiver instances.
 */
package com.evvalin.android.receiver.netreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import service.ServiceController;

/**
 * Follows the connectivity broadcasts; when the network comes back, the controller refreshes
 * the live connections.
 */
public class NetStateReceiver extends BroadcastReceiver {
    static ServiceController controller;
    public static boolean connected;

    public static void setController(ServiceController serviceController) {
        controller = serviceController;
    }

    /**
     * Takes the state the network is in now, so the first broadcast is compared with it.
     */
    public static void register(Context context) {
        // Does not register the receiver with the system; it only seeds connected, which otherwise
        // starts false, so the first connected broadcast would refresh.
        connected = isConnected(context);
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Needs the ACCESS_NETWORK_STATE permission; with no active network this is null, which
        // counts as disconnected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean now = isConnected(context);
        if (now && !connected && controller != null) {
            controller.refresh();
        }
        // Updated even when controller is null, so a transition seen before setController never
        // triggers a later refresh.
        connected = now;
    }
}
