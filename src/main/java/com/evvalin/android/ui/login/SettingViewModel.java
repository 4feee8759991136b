package com.evvalin.android.ui.login;

import app.websocket.WebSocketClient;
import base.BaseViewModel;

import com.evvalin.android.App;
import com.evvalin.android.data.model.LoginResultMo;

import api.EventHub;
import io.reactivex.Observable;
import io.reactivex.subjects.Subject;
import repository.ApiRequests;
import retrofit2.Retrofit;
import task.RequestTask;
import wrapper.ResultWrapper;

/**
 * Signs a user in with email and password, then signs the exchange socket in with the new
 * session.
 */
public class SettingViewModel extends BaseViewModel {
    public final LoginRepository repository;
    public final WebSocketClient socketClient;
    public final Retrofit retrofit;
    public final EventHub eventHub;

    public SettingViewModel(App app, LoginRepository repository, WebSocketClient socketClient, EventHub eventHub) {
        this.repository = repository;
        this.socketClient = socketClient;
        this.retrofit = app.getDataComponent().retrofit();
        this.eventHub = eventHub;
    }

    /** Called before each attempt; the view model keeps nothing between attempts. */
    public void clearState() {
    }

    public RequestTask<ResultWrapper<LoginResultMo>> login(String email, String password, Integer newDeviceCode) {
        return RequestTask.create(arg -> ApiRequests.loginByPassword(retrofit, email, password, newDeviceCode));
    }

    public Subject<LoginResultMo> getLoginResult() {
        return eventHub.loginEvents();
    }

    /**
     * Registers the device's push token for the user. There is no push service in this build
     * (the push SDK is a stand-in that hands out no token), so this fails.
     */
    public RequestTask<ResultWrapper<Boolean>> pushTags(String userId, String token, int platform, int type) {
        return RequestTask.create(arg -> Observable.error(new UnsupportedOperationException("No push service in this build")));
    }

    /** Signs the exchange socket in with the new session (302). */
    public RequestTask<ResultWrapper<Boolean>> syncUser(String jwt, String previousEmail) {
        return RequestTask.create(arg -> ApiRequests.sendAccountToken(socketClient, jwt, previousEmail));
    }

    /** The stored settings (dark mode). */
    public media.SettingsStore getSettings() {
        return media.SettingsStore.getInstance(com.lingxi.common.util.utilCode.AppContextProvider.getContext());
    }

    /** Ends the session on the exchange. */
    public RequestTask<ResultWrapper> getLogoutRequest() {
        return RequestTask.create(arg -> retrofit.create(app.api.ApiService.class).logout().flatMap(ApiRequests::toIntResult));
    }

    /** Clears the device's push tags; fails like pushTags, as there is no push service. */
    public RequestTask<ResultWrapper<Boolean>> getPushResetRequest() {
        return RequestTask.create(arg -> Observable.error(new UnsupportedOperationException("No push service in this build")));
    }
}
