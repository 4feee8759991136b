/*
 * Builds the network requests behind sign-up as RequestTask objects that the activity subscribes
 * to and then executes. Each public method wraps a lambda over its arguments. sendVerifyCode is
 * the exception: it computes its signature immediately, when the task is created. Registration
 * chains two calls: it registers the account over Retrofit, then sends the session token and
 * device id through the user API, and emits the first call's login result wrapped as a success.
 * Agreement fetching unwraps the response envelope and turns a nonzero code into an ApiException
 * error.
 */
package com.evvalin.android.ui.register;

import android.util.Base64;

import app.media.ContractUtils;
import utils.SignUtils;

import com.evvalin.android.App;
import com.evvalin.android.data.model.AgreementMo;
import com.evvalin.android.data.model.LoginResultMo;
import com.evvalin.android.data.model.base.HttpBaseModel;

import task.RequestTask;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import wrapper.ResultWrapper;

import retrofit2.Retrofit;

import base.BaseViewModel;

import repository.ApiException;
import repository.ApiRequests;
import repository.AppConfig;

import app.api.ApiService;

import io.reactivex.schedulers.Schedulers;
import app.websocket.WebSocketClient;

public class RegisterViewModel extends BaseViewModel {
    public final WebSocketClient userApi;
    public final Retrofit retrofit;

    /**
     * Takes the user API client and the Retrofit instance from the app's components once, at
     * construction.
     */
    public RegisterViewModel(App app) {
        this.userApi = app.getAppComponent().userApi();
        this.retrofit = app.getDataComponent().retrofit();
    }

    /**
     * The signature is built here, when the task is created, from the Base64-decoded
     * App.encryptedPayload followed by a nonce. The lambda only captures the result, so executing
     * the task later reuses the same signature.
     */
    public RequestTask<ResultWrapper<String>> sendVerifyCode(String email, int type) {
        String encryptedPayloadStr = new String(Base64.decode(App.encryptedPayload, Base64.DEFAULT));
        String signAlgStr = SignUtils.sign(encryptedPayloadStr + ContractUtils.getNonce());
        return RequestTask.create(ignored -> requestVerifyCode(email, type, signAlgStr, ignored));
    }

    public RequestTask<ResultWrapper<Object>> checkVerifyCode(String email, String verifyCode) {
        return RequestTask.create(ignored -> requestCheckCode(email, verifyCode, ignored));
    }

    public RequestTask<ResultWrapper<LoginResultMo>> register(String email, String invitationCode, String verifyCode, String password, String confirmPassword,
                                                          Integer type, String utm_source, String utm_medium, String utm_campaign) {
        return RequestTask.create(ignored -> sendRegister( email, invitationCode, verifyCode, password, confirmPassword,
                type, utm_source, utm_medium, utm_campaign, ignored));
    }

    private Observable requestVerifyCode(String email, int type, String signAlgStr, Object ignored) throws Exception {

        return ApiRequests.sendVerifyCode( retrofit, email, type, signAlgStr);
    }

    private Observable requestCheckCode(String email, String verifyCode, Object ignored) throws Exception {
        return ApiRequests.checkVerifyCode( retrofit, email, verifyCode);
    }

    /**
     * flatMap starts the token call only after registration emits, and its output replaces
     * registration's in the stream.
     */
    private Observable sendRegister(String email, String invitationCode, String verifyCode, String password, String confirmPassword,
                           Integer type, String utm_source, String utm_medium, String utm_campaign, Object ignored) throws Exception {
        return ApiRequests.registerAccount( retrofit, email, invitationCode, verifyCode, password, confirmPassword,
                type, utm_source, utm_medium, utm_campaign).flatMap(loginWrapper -> fetchUserSession(loginWrapper));
    }

    /**
     * Takes the login result from the registration wrapper and sends its JWT along with the device
     * id. The result is then handed on to wrapLoginResult.
     */
    private ObservableSource fetchUserSession(ResultWrapper<LoginResultMo> loginWrapper) throws Exception {
        LoginResultMo data = loginWrapper.orElseGet(RegisterViewModel::getLoginResult);


        String sendTokenStr = AppConfig.getDeviceId();
        return ApiRequests.sendAccountToken( userApi, data.user_info.jwt, sendTokenStr)
                .flatMap(result -> wrapLoginResult(data, result));
    }

    public static LoginResultMo getLoginResult() {
        return null;
    }

    /**
     * The token call's Boolean is read and discarded, so the value emitted is always the
     * registration login result wrapped as a success. An error from the token call never reaches
     * this method and propagates to the subscriber instead.
     */
    public static ObservableSource wrapLoginResult(LoginResultMo loginResultMo, ResultWrapper<Boolean> resultWrapper) throws Exception {
        Boolean ignored = resultWrapper.orElseGet(RegisterViewModel::alwaysTrue);
        return Observable.just(ResultWrapper.success(loginResultMo));
    }

    public static Boolean alwaysTrue() {
        return true;
    }

    public RequestTask<ResultWrapper<AgreementMo>> getAgreement(String currentLang, String type) {
        return RequestTask.create(ignored -> fetchAgreement(currentLang, type, ignored));
    }

    /**
     * Subscribes to the article request on the io scheduler and converts its envelope through
     * unwrapAgreement.
     */
    private Observable fetchAgreement(String currentLang, String type, Object ignored) throws Exception {
        return retrofit.create(ApiService.class).getArticleDetail(currentLang, type)
                .subscribeOn(Schedulers.io())
                .flatMap(RegisterViewModel::unwrapAgreement);
    }

    /**
     * Code 0 means success, and the data is emitted wrapped as a success. Any other code becomes
     * an ApiException carrying the code, message and hint_code, delivered as a stream error so
     * subscribers see it on their error path.
     */
    public static ObservableSource unwrapAgreement(HttpBaseModel<AgreementMo> response) throws Exception {
        if (response.code == 0) {
            AgreementMo data = response.data;
            return Observable.just(ResultWrapper.success(data));
        } else {
            ApiException apiException = new ApiException(response.code, response.message, response.hint_code);
            return Observable.error(apiException);
        }
    }
}
