/*
 * Gives the splash screen the app component's socket client and the event hub, and wraps the two
 * startup requests on that socket: a status check, and a sign-in with the stored session. Login
 * results are not returned by these calls; they arrive separately through the hub's subject.
 */
package viewmodel;

import app.websocket.WebSocketClient;
import base.BaseViewModel;

import com.evvalin.android.App;
import com.evvalin.android.data.model.LoginResultMo;

import api.EventHub;
import io.reactivex.Observable;
import io.reactivex.subjects.Subject;
import repository.ApiRequests;
import task.RequestTask;
import wrapper.ResultWrapper;

/**
 * Resumes a stored session at start: checks the exchange socket, then signs it in with the
 * session's jwt.
 */
public class SplashViewModel extends BaseViewModel {
    public final WebSocketClient socketClient;
    public final EventHub eventHub;

    public SplashViewModel(App app, EventHub eventHub) {
        this.socketClient = app.getAppComponent().socketClient();
        this.eventHub = eventHub;
    }

    /** The socket's status check (303); fails when the exchange cannot be reached. */
    public Observable<ResultWrapper<Boolean>> refresh() {
        return ApiRequests.checkStatus(socketClient);
    }

    /** Signs the socket in with the stored session (302). */
    public RequestTask<ResultWrapper<Boolean>> login(String jwt, String token) {
        // The lambda ignores its argument; jwt and token are captured when login is called.
        return RequestTask.create(arg -> ApiRequests.sendAccountToken(socketClient, jwt, token));
    }

    public Subject<LoginResultMo> loginState() {
        // Returns the hub's own subject, so subscribers here see login events that anything else
        // holding this hub sends.
        return eventHub.loginEvents();
    }
}
