/*
 * Wraps each account call as a RequestTask that runs only when started. The password login and the
 * push-tag, logout and reset calls go through the app's Retrofit instance, via ApiRequests or
 * ApiService. The session sync goes over the socket client, and the login stream comes from the
 * event hub. Nothing is cached here, so every call returns a new task.
 */
package com.evvalin.android.ui.login;

import app.websocket.WebSocketClient;
import base.BaseViewModel;

import com.evvalin.android.App;
import com.evvalin.android.data.model.LoginResultMo;

import api.EventHub;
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
        // Taken once from the app's data component when the view model is built, and shared by
        // every request it makes.
        this.retrofit = app.getDataComponent().retrofit();
        this.eventHub = eventHub;
    }

    /** Called before each attempt; the view model keeps nothing between attempts. */
    public void clearState() {
    }

    public RequestTask<ResultWrapper<LoginResultMo>> login(String email, String password, Integer newDeviceCode) {
        // newDeviceCode is handed on to the login request exactly as given, null included.
        return RequestTask.create(arg -> ApiRequests.loginByPassword(retrofit, email, password, newDeviceCode));
    }

    public Subject<LoginResultMo> getLoginResult() {
        return eventHub.loginEvents();
    }

    /** Registers the device's push token for the user on the exchange. */
    public RequestTask<ResultWrapper<Boolean>> pushTags(String userId, String token, int platform, int type) {
        // A fresh ApiService proxy is made on each run, and the reply is turned into a Boolean
        // result by ApiRequests.toObjectDataResult.
        return RequestTask.create(arg -> retrofit.create(app.api.ApiService.class).pushTags(userId, token, platform, type).flatMap(ApiRequests::toObjectDataResult));
    }

    /** Signs the exchange socket in with the new session (302). */
    public RequestTask<ResultWrapper<Boolean>> syncUser(String jwt, String previousEmail) {
        return RequestTask.create(arg -> ApiRequests.sendAccountToken(socketClient, jwt, previousEmail));
    }

    /** The stored settings (dark mode). */
    public media.SettingsStore getSettings() {
        // Looked up through the global app context, not the App passed to the constructor, which
        // this class does not keep.
        return media.SettingsStore.getInstance(com.lingxi.common.util.utilCode.AppContextProvider.getContext());
    }

    /** Ends the session on the exchange. */
    public RequestTask<ResultWrapper> getLogoutRequest() {
        // Unlike the push calls, the reply goes through toIntResult, which is why the
        // ResultWrapper here has no type argument.
        return RequestTask.create(arg -> retrofit.create(app.api.ApiService.class).logout().flatMap(ApiRequests::toIntResult));
    }

    /** Clears the user's push tags on the exchange. */
    public RequestTask<ResultWrapper<Boolean>> getPushResetRequest() {
        return RequestTask.create(arg -> retrofit.create(app.api.ApiService.class).resetPushTags().flatMap(ApiRequests::toObjectDataResult));
    }
}
