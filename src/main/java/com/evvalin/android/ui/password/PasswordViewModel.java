package com.evvalin.android.ui.password;

import com.evvalin.android.App;

import app.api.ApiService;
import base.BaseViewModel;
import io.reactivex.Observable;
import repository.ApiRequests;
import retrofit2.Retrofit;
import task.RequestTask;
import wrapper.ResultWrapper;

/**
 * The password requests: change (signed in), reset with an emailed code (type 2), logout.
 */
public class PasswordViewModel extends BaseViewModel {
    public final Retrofit retrofit;

    public PasswordViewModel(App app) {
        this.retrofit = app.getDataComponent().retrofit();
    }

    ApiService api() {
        return retrofit.create(ApiService.class);
    }

    public RequestTask<ResultWrapper> logout() {
        return RequestTask.create(arg -> api().logout().flatMap(ApiRequests::toIntResult));
    }

    public RequestTask<ResultWrapper> changePassword(String account, String oldPassword, String password, String confirmPassword) {
        return RequestTask.create(arg -> api().changePassword(account, oldPassword, password, confirmPassword).flatMap(ApiRequests::toIntResult));
    }

    public RequestTask<ResultWrapper> sendVerifyCode(String email, int type) {
        return RequestTask.create(arg -> (Observable) ApiRequests.sendVerifyCode(retrofit, email, type, null));
    }

    public RequestTask<ResultWrapper> resetPassword(String email, String code, String password, String confirmPassword) {
        return RequestTask.create(arg -> api().resetPassword(email, code, password, confirmPassword).flatMap(ApiRequests::toIntResult));
    }

    /** No callers reach this; the exchange serves no authenticator unbinding, so it fails. */
    public RequestTask<ResultWrapper> unbindAccount(String googleId, String code) {
        return RequestTask.create(arg -> Observable.error(new UnsupportedOperationException("No authenticator unbinding on this exchange")));
    }

    /** No callers reach this; the exchange serves no email check, so it fails. */
    public RequestTask<ResultWrapper> verifyEmail(String email) {
        return RequestTask.create(arg -> Observable.error(new UnsupportedOperationException("No email check on this exchange")));
    }
}
