/*
 * Hands out SettingViewModel instances built from the app, the login repository, the socket client
 * and the event hub given when the factory is constructed.
 */
package com.evvalin.android.ui.login;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.websocket.WebSocketClient;

import com.evvalin.android.App;

import api.EventHub;

public class LoginViewModelFactory implements ViewModelProvider.Factory {
    public final App app;
    public final LoginRepository loginRepository;
    public final WebSocketClient apiClient;
    public final EventHub eventHub;

    public LoginViewModelFactory(App app, LoginRepository loginRepository, WebSocketClient apiClient, EventHub eventHub) {
        this.app = app;
        this.loginRepository = loginRepository;
        this.apiClient = apiClient;
        this.eventHub = eventHub;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Ignores modelClass and always returns a new SettingViewModel, so asking it for any other
        // type fails with a ClassCastException where the caller assigns the result.
        return (T) new SettingViewModel(app, loginRepository, apiClient, eventHub);
    }
}
