/*
 * Wraps an RxWebSocket connection. connect subscribes to the socket's events, and onInfo turns
 * them into state changes on states and parsed JSON objects on frames. post and get then read
 * replies and pushes back out of frames. The live WebSocket handle is set when the socket opens
 * and cleared on close or when setUrl switches endpoints. Requests wait on states for ON_CONNECTED
 * before they are written.
 */
package app.websocket;

import app.media.AppUrls;
import app.media.RequestHelper;

import com.dhh.websocket.RxWebSocket;
import com.dhh.websocket.WebSocketInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import okhttp3.WebSocket;

import repository.AppConfig;

/**
 * The exchange socket. Requests are frames {"rid", "cmd", "data"} (RequestHelper.buildRequest);
 * each reply carries the request's rid and cmd, and server pushes carry a cmd of their own.
 * Frames sent while the socket is down wait until it is connected; each new connection first
 * carries the stored session (302), so it is signed in before those frames.
 */
public class WebSocketClient {
    public enum State { ON_CONNECTING, ON_CONNECTED, ON_CLOSED }

    public String url;
    public WebSocket webSocket;
    public Disposable connection;
    /**
     * A BehaviorSubject replays its latest state. A waiting post therefore sends at once when the
     * socket is already connected, and otherwise on the next ON_CONNECTED.
     */
    public final Subject<State> states = BehaviorSubject.createDefault(State.ON_CLOSED);
    /**
     * toSerialized lets socket callbacks call onNext from other threads without overlapping.
     * Subscribers see only the frames that arrive after they subscribe.
     */
    public final Subject<JsonObject> frames = PublishSubject.<JsonObject>create().toSerialized();

    public WebSocketClient(String url) {
        // The given address passes through AppUrls.webSocketUrl before it is used.
        this.url = AppUrls.webSocketUrl(url);
    }

    public WebSocketClient connect() {
        // ON_CONNECTING holds posted frames back until the socket opens.
        states.onNext(State.ON_CONNECTING);
        // connection is the only handle on the socket subscription; setUrl disposes it.
        connection = RxWebSocket.get(url).subscribe(this::onInfo);
        return this;
    }

    /**
     * Drops the current connection and connects to the given endpoint.
     */
    public void setUrl(String url) {
        // The old subscription is disposed before reconnecting, so the old socket cannot keep
        // feeding frames or states alongside the new one.
        if (connection != null) connection.dispose();
        webSocket = null;
        this.url = AppUrls.webSocketUrl(url);
        connect();
    }

    private void onInfo(WebSocketInfo info) {
        if (info.isOnOpen()) {
            webSocket = info.getWebSocket();
            // If ON_CONNECTED were emitted before this call, waiting requests could reach the
            // server ahead of the sign-in.
            signIn();
            states.onNext(State.ON_CONNECTED);
        } else if (info.getString() != null) {
            frames.onNext(JsonParser.parseString(info.getString()).getAsJsonObject());
        } else {
            webSocket = null;
            states.onNext(State.ON_CLOSED);
        }
    }

    /**
     * Signs a new connection in with the session signed in, on the account shown (302), if any.
     */
    private void signIn() {
        // Without a login, nothing is sent and the connection stays unsigned.
        if (!AppConfig.getInstance().isLoggedIn()) return;
        JsonObject data = new JsonObject();
        data.addProperty("accountType", AppConfig.isSimulation ? AppConfig.getDemoUid() : AppConfig.getRealUid());
        data.addProperty("token", AppConfig.getToken());
        // buildRequest draws a fresh rid for the sign-in, so its reply cannot match any pending
        // post.
        webSocket.send(RequestHelper.buildRequest(302, data).toString());
    }

    /**
     * Sends a request frame and emits the reply that carries its rid.
     */
    public Observable<String> post(String request) {
        // The request must be a JSON object with a numeric "rid", as buildRequest produces;
        // otherwise this line throws on the caller's thread.
        int rid = JsonParser.parseString(request).getAsJsonObject().get("rid").getAsInt();
        // defer repeats the listen-and-send step for each subscriber, so subscribing twice sends
        // the request twice.
        return Observable.defer(() -> {
            // replay() and connect() start listening before the frame is sent, so a reply that
            // arrives before the caller subscribes is kept and handed over. take(1) ends the
            // stream after the first matching frame.
            ConnectableObservable<String> reply = frames
                    .filter(frame -> frame.has("rid") && frame.get("rid").getAsInt() == rid)
                    .map(JsonObject::toString)
                    .take(1)
                    .replay();
            reply.connect();
            // Waits for the first ON_CONNECTED, which comes at once when already connected;
            // webSocket is read at that moment.
            states.filter(state -> state == State.ON_CONNECTED).take(1)
                    .subscribe(state -> webSocket.send(request));
            return reply;
        });
    }

    public Observable<String> send(String request) {
        return post(request);
    }

    public Observable<String> sendRequest(String request) {
        return post(request);
    }

    /**
     * Emits every frame of the given cmd from now on: replies to requests of that cmd and pushes.
     */
    public Observable<String> get(int cmd) {
        // This filter matches on cmd only, not rid, so replies to any request of that cmd pass as
        // well as server pushes. Frames from before subscription are not seen.
        return frames.filter(frame -> frame.get("cmd").getAsInt() == cmd).map(JsonObject::toString);
    }

    public Observable<String> observe(int cmd) {
        return get(cmd);
    }

    public Observable<String> observeMessage(int cmd) {
        return get(cmd);
    }

    public Subject<State> stateEvents() {
        return states;
    }

    public Subject<State> observeEvents() {
        return states;
    }
}
