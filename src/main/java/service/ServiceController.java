/*
 * Records whether start() has run; refresh() then reads the socket client's current state and
 * reconnects only when it is closed. blockingFirst waits for the first value of the state stream,
 * so refresh blocks the calling thread until one arrives.
 */
package service;

import api.DataManager;
import app.websocket.WebSocketClient;

/**
 * Keeps the exchange socket alive while the process runs: after start(), refresh() (the network
 * or the unlocked screen is back, or the components were rebuilt) reconnects a closed socket.
 */
public class ServiceController {
    public final DataManager dataManager;
    public boolean started;

    public ServiceController(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public void start() {
        started = true;
    }

    public void refresh() {
        if (!started) {
            return;
        }
        WebSocketClient client = dataManager.socketClient.get();
        if (client.states.blockingFirst() == WebSocketClient.State.ON_CLOSED) {
            client.connect();
        }
    }
}
