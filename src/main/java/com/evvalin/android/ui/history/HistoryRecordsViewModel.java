/*
 * Builds paged history requests for deposits, withdrawals, closed positions, deals and funds
 * movements, and turns each server reply into a ResultWrapper holding a list. Each public method
 * wraps a private fetch in a RequestTask whose factory receives a tag. The fetch creates
 * ApiService from the injected Retrofit, subscribes on the io scheduler and flat-maps the reply
 * through a parse method. A reply with code 0 becomes a success whose list is never null, and any
 * other code becomes an ApiException error carrying the server code and message. Position replies
 * are also expanded into one display row per amount by expandRecords.
 */
package com.evvalin.android.ui.history;

import com.evvalin.android.App;
import com.evvalin.android.data.model.PositionHistory;
import com.evvalin.android.data.model.RechargeModel;
import com.evvalin.android.data.model.WithdrawModel;
import com.evvalin.android.data.model.base.HttpBaseListModel;

import androidx.annotation.Keep;

import task.RequestTask;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.List;

import base.BaseViewModel;

import repository.ApiException;

import app.api.ApiService;

import app.websocket.WebSocketClient;
import io.reactivex.schedulers.Schedulers;

import wrapper.ResultWrapper;

public class HistoryRecordsViewModel extends BaseViewModel {
    public final WebSocketClient historyRepo;
    public final Retrofit retrofit;
    /**
     * Public paging defaults: page 1 with 10 rows. The request methods below take their own page
     * arguments, so callers must pass these values in themselves.
     */
    public int pageNum = 1;
    public int pageSize = 10;

    /**
     * Both collaborators come from the App's dagger components, so those components must already
     * be built when this view model is created.
     */
    public HistoryRecordsViewModel(App app) {
        super();
        historyRepo = app.getAppComponent().historyRepository();
        retrofit = app.getDataComponent().retrofit();
    }

    /**
     * Code 0 means success. A missing data block and a data block without a list both give an
     * empty list, so subscribers get an empty page rather than null; for example, code 0 with data
     * null gives success([]). A non-zero code, such as 401 with a message, is emitted as
     * Single.error, so it reaches the task's error path and not its success path.
     */
    public static SingleSource parseWithdrawResponse(HttpBaseListModel resp) throws Exception {
        if (resp.code == 0) {
            HttpBaseListModel.DataBean data = resp.data;
            if (data != null) {
                List list = data.list;
                if (list == null) {
                    list = new ArrayList();
                }
                return Single.just(ResultWrapper.success(list));
            }
            return Single.just(ResultWrapper.success(new ArrayList()));
        } else {
            return Single.error(new ApiException(resp.code, resp.message));
        }
    }

    /**
     * subscribeOn(io) keeps the network call off the main thread, and flatMap maps the reply on
     * the thread that delivers it, before any observeOn a caller may add.
     */
    private Single fetchWithdrawHistory(String token, int page, String beginTime, String endTime, String symbol, int pageSize, int action, Object tag) throws Exception {
        return retrofit.create(ApiService.class).getWithdrawRecord(token, page, beginTime, endTime, symbol, pageSize, action)
                .subscribeOn(Schedulers.io())
                .flatMap(response -> parseWithdrawResponse(response));
    }

    /**
     * Uses the same success, empty and error mapping as parseWithdrawResponse, here for deal
     * history replies.
     */
    public static SingleSource parseTransactionResponse(HttpBaseListModel resp) throws Exception {
        if (resp.code == 0) {
            HttpBaseListModel.DataBean data = resp.data;
            if (data != null) {
                List list = data.list;
                if (list == null) {
                    list = new ArrayList();
                }
                return Single.just(ResultWrapper.success(list));
            }
            return Single.just(ResultWrapper.success(new ArrayList()));
        } else {
            return Single.error(new ApiException(resp.code, resp.message));
        }
    }

    /**
     * openRealAccount is sent as 1 for the real account and 2 otherwise. openMarginMode picks
     * "USDT" or "BTC" as the currency code passed last.
     */
    private Single fetchTransactionHistory(boolean openRealAccount, boolean openMarginMode, String symbol, int share, String beginTime, String endTime, int pageNum, int pageSize, Object tag) throws Exception {
        return retrofit.create(ApiService.class).getUserDealHistory(openRealAccount ? 1 : 2, symbol, share, beginTime, endTime, pageNum, pageSize, openMarginMode ? "USDT" : "BTC")
                .subscribeOn(Schedulers.io())
                .flatMap(response -> parseTransactionResponse(response));
    }

    /**
     * Uses the same success, empty and error mapping, here for deposit replies.
     */
    public static SingleSource parseRechargeResponse(HttpBaseListModel resp) throws Exception {
        if (resp.code == 0) {
            HttpBaseListModel.DataBean data = resp.data;
            if (data != null) {
                List list = data.list;
                if (list == null) {
                    list = new ArrayList();
                }
                return Single.just(ResultWrapper.success(list));
            }
            return Single.just(ResultWrapper.success(new ArrayList()));
        } else {
            return Single.error(new ApiException(resp.code, resp.message));
        }
    }

    /**
     * Sends the token, paging, time range, symbol and actionType to getDepositRecord in the order
     * that endpoint declares.
     */
    private Single fetchRechargeHistory(String token, int page, String beginTime, String endTime, String symbol, int pageSize, int actionType, Object tag) throws Exception {
        return retrofit.create(ApiService.class).getDepositRecord(token, page, beginTime, endTime, symbol, pageSize, actionType)
                .subscribeOn(Schedulers.io())
                .flatMap(response -> parseRechargeResponse(response));

    }

    /**
     * Uses the same success, empty and error mapping, here for closed-history replies.
     */
    public static SingleSource parseFundsResponse(HttpBaseListModel resp) throws Exception {
        if (resp.code == 0) {
            HttpBaseListModel.DataBean data = resp.data;
            if (data != null) {
                List list = data.list;
                if (list == null) {
                    list = new ArrayList();
                }
                return Single.just(ResultWrapper.success(list));
            }
            return Single.just(ResultWrapper.success(new ArrayList()));
        } else {
            return Single.error(new ApiException(resp.code, resp.message));
        }
    }

    /**
     * Sends the account flag (1 real, 2 otherwise), the start time, the paging values and the
     * currency code to getClosedHistory.
     */
    private Single fetchFundsHistory(boolean openRealAccount, boolean openMarginMode, String beginTime, int pageNum, int pageSize, Object tag) throws Exception {
        return retrofit.create(ApiService.class).getClosedHistory(openRealAccount ? 1 : 2, beginTime, pageNum, pageSize, openMarginMode ? "USDT" : "BTC")
                .subscribeOn(Schedulers.io())
                .flatMap(response -> parseFundsResponse(response));
    }

    /**
     * This parser is an instance method because it calls expandRecords. The list delivered can
     * therefore differ in length from the page the server returned; for example, 10 closed
     * positions that each have profit and commission become 20 rows. Both empty cases still give
     * an empty list.
     */
    private SingleSource parsePositionResponse(HttpBaseListModel resp) throws Exception {
        if (resp.code == 0) {
            HttpBaseListModel.DataBean data = resp.data;
            if (data != null) {
                List<PositionHistory> list = data.list;
                if (list == null) list = new ArrayList<>();
                ArrayList<PositionHistory> expandedList = expandRecords(list);
                return Single.just(ResultWrapper.success(expandedList));
            }
            return Single.just(ResultWrapper.success(new ArrayList<>()));
        } else {
            return Single.error(new ApiException(resp.code, resp.message));
        }
    }

    /**
     * The argument order follows getFundsHistory: pageSize comes before pageNum, the reverse of
     * fetchTransactionHistory, so keep the two positions distinct when editing.
     */
    private Single fetchPositionHistory(boolean openRealAccount, boolean openMarginMode, String token, int startPage, Integer share, String start, String end, int pageSize, int pageNum, Object tag) throws Exception {
        return retrofit.create(ApiService.class).getFundsHistory(token, openRealAccount ? 1 : 2, startPage, share, start, end, pageSize, pageNum, openMarginMode ? "USDT" : "BTC")
                .subscribeOn(Schedulers.io())
                .flatMap(response -> parsePositionResponse(response));
    }

    /**
     * Each public method defers the request. RequestTask.create receives a factory taking a tag,
     * the fetch is built only when that factory runs, and toObservable adapts the Single to the
     * Observable the task consumes.
     */
    public RequestTask<ResultWrapper<List<RechargeModel>>> rechargeHistory(String token, int page, String beginTime, String endTime, String symbol, int pageSize, int actionType) {
        return RequestTask.create(tag -> fetchRechargeHistory(token, page, beginTime, endTime, symbol, pageSize, actionType, tag).toObservable());
    }

    /**
     * Uses the same deferred construction, for withdrawal records parsed by parseWithdrawResponse.
     */
    public RequestTask<ResultWrapper<List<WithdrawModel>>> withdrawHistory(String token, int page, String beginTime, String endTime, String symbol, int pageSize, int action) {
        return RequestTask.create(tag -> fetchWithdrawHistory(token, page, beginTime, endTime, symbol, pageSize, action, tag).toObservable());
    }

    /**
     * page is forwarded as startPage and pageNum as the page number, so the two reach the server
     * separately. Rows arrive already expanded by expandRecords.
     */
    public RequestTask<ResultWrapper<List<PositionHistory>>> positionHistory(String token, boolean openRealAccount, boolean openMarginMode, int page, Integer share, String beginTime, String endTime, int pageSize, int pageNum) {
        return RequestTask.create(tag -> fetchPositionHistory(openRealAccount, openMarginMode, token, page, share, beginTime, endTime, pageSize, pageNum, tag).toObservable());
    }

    /**
     * Rows come from parseTransactionResponse and are not expanded.
     */
    public RequestTask<ResultWrapper<List<PositionHistory>>> transactionHistory(String auth, boolean openRealAccount, boolean openMarginMode, String symbol, int share, String beginTime, String endTime, int pageNum, int pageSize) {
        return RequestTask.create(tag -> fetchTransactionHistory(openRealAccount, openMarginMode, symbol, share, beginTime, endTime, pageNum, pageSize, tag).toObservable());
    }

    /**
     * Rows come from parseFundsResponse and are not passed through expandRecords.
     */
    public RequestTask<ResultWrapper<List<PositionHistory>>> fundsHistory(String auth, boolean openRealAccount, boolean openMarginMode, int page, Integer type, String beginTime, String endTime, int pageNum, int pageSize) {
        return RequestTask.create(tag -> fetchFundsHistory(openRealAccount, openMarginMode, beginTime, pageNum, pageSize, tag).toObservable());
    }

    // Splits each closed position into separate profit, service charge and storage entries;
    // other actions are labelled and passed through.
    @Keep
    public final ArrayList<PositionHistory> expandRecords(List<PositionHistory> records) {
        // Output keeps input order. A record whose action matches none of the branches below, for
        // example 5, is dropped from the result.
        ArrayList<PositionHistory> displayHistory = new ArrayList<>();
        for (PositionHistory record : records) {
            double service = record.getCommission();
            double profitAmount = record.getProfit();
            int actionStatus = record.getAction();
            double storageAmount = record.getStorage();
            int recordId = record.getId();

            // For actions 0 and 1, the original record is not added. Up to three new rows are
            // built, each copying the close time and id, and zero amounts are skipped. The balance
            // steps back per row: with delta_balance 1000, profit 50, commission -2 and storage
            // -1, the rows show 1000, 950 and 952.
            if (actionStatus == 0 || actionStatus == 1) {
                if (profitAmount != 0) {
                    PositionHistory profitRecord = new PositionHistory();
                    profitRecord.recordType = "Profit";
                    profitRecord.setClose_time(record.getClose_time());
                    profitRecord.setId(recordId);
                    profitRecord.setDelta_balance(record.getDelta_balance());
                    profitRecord.setProfit(profitAmount);
                    displayHistory.add(profitRecord);
                }
                if (service != 0) {
                    PositionHistory serviceRecord = new PositionHistory();
                    serviceRecord.recordType = "Service Charge";
                    serviceRecord.setClose_time(record.getClose_time());
                    serviceRecord.setId(recordId);
                    serviceRecord.setDelta_balance(record.getDelta_balance() - profitAmount);
                    serviceRecord.setProfit(service);
                    displayHistory.add(serviceRecord);
                }
                if (storageAmount != 0) {
                    PositionHistory storageRecord = new PositionHistory();
                    storageRecord.recordType = "Storage";
                    storageRecord.setClose_time(record.getClose_time());
                    storageRecord.setId(recordId);
                    storageRecord.setDelta_balance(record.getDelta_balance() - profitAmount - service);
                    storageRecord.setProfit(storageAmount);
                    displayHistory.add(storageRecord);
                }
            }

            // Action 2 reuses and mutates the input record, labelling it by the sign of profit: 30
            // gives "Deposit", -30 gives "Withdrawal", and 0 leaves an empty label.
            if (actionStatus == 2) {
                String typeText = profitAmount > 0 ? "Deposit" : "";
                if (profitAmount < 0) {
                    typeText = "Withdrawal";
                }
                record.recordType = typeText;
                displayHistory.add(record);
            }
            // Actions 3 and 20 both become "Bonus". The input record is changed in place.
            if (actionStatus == 3 || actionStatus == 20) {
                record.recordType = "Bonus";
                displayHistory.add(record);
            }
            // Action 19 is also relabelled in place on the input record.
            if (actionStatus == 19) {
                record.recordType = "Negative balance recover";
                displayHistory.add(record);
            }
        }
        return displayHistory;
    }
}
