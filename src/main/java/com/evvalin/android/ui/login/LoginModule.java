package com.evvalin.android.ui.login;

import com.evvalin.android.App;

import app.websocket.WebSocketClient;

import app.api.ApiService;

import dagger.Module;
import dagger.Provides;

@Module
public class LoginModule {

    /**
     * No scope annotation is present, so each injection builds a new repository and a new view
     * model factory.
     */
    @Provides
    public LoginRepository provideLoginRepository(ApiService apiService){
        return new LoginRepository(apiService);
    }

    @Provides
    public LoginViewModelFactory provideLoginViewModelFactory(
            App app, LoginRepository loginRepository, WebSocketClient apiClient) {
        return new LoginViewModelFactory( app, loginRepository, apiClient );
    }
}
