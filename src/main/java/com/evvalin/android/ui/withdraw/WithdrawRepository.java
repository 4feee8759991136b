/*
 * Supplies the network calls for the withdraw screens. Each public Async method wraps a private
 * loader in a RequestTask, and the task's lambda parameter reaches the loader as paramObj, which
 * the loader ignores. A loader either builds an ApiService proxy from the shared Retrofit
 * instance, runs the call on the IO scheduler and turns the response envelope into a ResultWrapper
 * or an ApiException error, or it delegates to an ApiRequests helper. The WebSocket client is only
 * exposed as a raw message stream through subscribeWebSocket, and both clients are taken from the
 * App's components when the repository is constructed.
 */
package com.evvalin.android.ui.withdraw;

import com.evvalin.android.App;
import com.evvalin.android.data.model.FeedBack;
import com.evvalin.android.data.model.MentionMoney;
import com.evvalin.android.data.model.WalletAccount;
import com.evvalin.android.data.model.WithdrawTimeModel;
import com.evvalin.android.data.model.base.HttpBaseListModel;
import com.evvalin.android.data.model.base.HttpBaseModel;
import com.evvalin.android.data.model.base.WsBaseModel;

import app.api.ApiService;

import task.RequestTask;
import base.StateField;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import wrapper.ResultWrapper;

import retrofit2.Retrofit;

import java.util.HashMap;
import java.util.List;

import base.BaseViewModel;

import core.ApiConstants;
import repository.ApiException;
import repository.ApiRequests;

import io.reactivex.schedulers.Schedulers;
import app.websocket.WebSocketClient;

public class WithdrawRepository extends BaseViewModel {
    public final Retrofit retrofit;
    public final WebSocketClient webSocket;
    /**
     * Starts at 0. Nothing in this class reads or changes it after construction.
     */
    public StateField<Long> timestamp;

    /**
     * Reads both clients once, and keeps them for the repository's lifetime.
     */
    public WithdrawRepository(App app) {
        this.webSocket = app.getAppComponent().socketClient();
        this.retrofit = app.getDataComponent().retrofit();
        timestamp = new StateField<>(0L);
    }

    public Observable<ResultWrapper<WsBaseModel>> subscribeWebSocket() {
        return ApiRequests.fetchRawWsModel(webSocket);
    }

    /**
     * Takes the coin as an int and the amount as a double. postWithdraw instead takes the coin as
     * a string plus an extra int code. toFeedBackResult turns a success into a FeedBack and any
     * other code into an error.
     */
    private Observable submitWithdraw(int coinType, String addr, double amount, String remark, Object paramObj) throws Exception {
        return retrofit.create(ApiService.class)
                .withdraw(coinType, addr, amount, remark)
                .subscribeOn(Schedulers.io())
                .flatMap(r -> toFeedBackResult(r));
    }

    /**
     * A code of 0 means success, and the list inside data is wrapped and emitted once. Any other
     * code becomes an ApiException carrying the server's code and message, and the stream ends
     * with onError instead of a value.
     */
    public static ObservableSource extractList(HttpBaseListModel m) throws Exception {
        if (m.code == 0) {
            return Observable.just(ResultWrapper.wrap(m.data.list));
        } else {
            ApiException e = new ApiException(m.code, m.message);
            return Observable.error(e);
        }
    }

    private Observable loadTimes(String coinType, Object paramObj) throws Exception {
        return retrofit.create(ApiService.class)
                .getWithdrawTimes(coinType)
                .subscribeOn(Schedulers.io())
                .flatMap(r -> extractList(r));
    }

    /**
     * Uses the same envelope check as extractList. A success carries no payload to pass on, so a
     * FeedBack with an empty id is emitted instead. On failure, the ApiException also keeps the
     * hint_code.
     */
    public static ObservableSource toFeedBackResult(HttpBaseModel model) throws Exception {
        if (model.code == 0) {
            FeedBack feedBack = new FeedBack();
            feedBack.id = "";
            return Observable.just(ResultWrapper.wrap(feedBack));
        } else {
            ApiException e = new ApiException(model.code, model.message, model.hint_code);
            return Observable.error(e);
        }
    }

    private Observable loadBalances(Object paramObj) throws Exception {
        // Delegates to the shared helper with the RATE_TYPE constant. Callers receive the result
        // as a map from string keys to doubles.
        return ApiRequests.fetchDoubleMapById(retrofit, ApiConstants.RATE_TYPE);
    }

    private Observable loadMentionMoney(Object paramObj) throws Exception {
        return ApiRequests.fetchMentionMoney(retrofit);
    }

    private Observable sendVerificationCode(String email, int verifyType, Object paramObj) throws Exception {
        // The fourth argument is always null here.
        return ApiRequests.sendVerifyCode(retrofit, email, verifyType, null);
    }

    private Observable postWithdraw(String coin, String addr, String remark, double amount, int code, Object paramObj) throws Exception {
        return ApiRequests.withdrawToken(retrofit, coin, addr, remark, amount, code);
    }

    public RequestTask<ResultWrapper<String>> sendVerificationCodeAsync(final String email, final int verifyType){
        return  RequestTask.<ResultWrapper<String>>create((s)->sendVerificationCode(email, verifyType, s));
    }

    public RequestTask<ResultWrapper<Object>> postWithdrawAsync(final String coin, final String addr, final String remark, final double amount, final int code) {
        return RequestTask.<ResultWrapper<Object>>create((s) -> postWithdraw(coin, addr, remark, amount, code, s));
    }

    public RequestTask<ResultWrapper<FeedBack>> submitWithdrawAsync(final int coinType, final String addr, final double amount, final String remark) {
        return RequestTask.<ResultWrapper<FeedBack>>create((s) -> submitWithdraw(coinType, addr, amount, remark, s));
    }

    public RequestTask<ResultWrapper<HashMap<String, Double>>> loadBalancesAsync() {
        return RequestTask.<ResultWrapper<HashMap<String, Double>>>create((s) -> loadBalances(s));
    }

    public RequestTask<ResultWrapper<MentionMoney>> loadMentionMoneyAsync() {
        return RequestTask.<ResultWrapper<MentionMoney>>create((s) -> loadMentionMoney(s));
    }

    public RequestTask<ResultWrapper<List<WithdrawTimeModel>>> loadTimesAsync(final String coinType) {
        return RequestTask.<ResultWrapper<List<WithdrawTimeModel>>>create((s) -> loadTimes(coinType, s));
    }

    /**
     * The wallet account behind a deposit address, for the deposit screen.
     */
    public RequestTask<ResultWrapper<WalletAccount>> loadWalletAccountAsync(final String address) {
        // Unlike the other tasks, this lambda calls ApiRequests directly with no private loader in
        // between, and it ignores its parameter.
        return RequestTask.<ResultWrapper<WalletAccount>>create((s) -> ApiRequests.fetchWalletAccount(retrofit, address));
    }
}
