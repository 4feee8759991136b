/*
 * Stores the ApiService supplied through LoginModule in a public field.
 */
package com.evvalin.android.ui.login;

import app.api.ApiService;

public class LoginRepository {
    public ApiService api;

    public LoginRepository(ApiService apiService) {
        this.api = apiService;
    }
}
