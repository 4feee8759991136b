/*
 * Gives the trade detail screens their data. It wraps a socket client, an event hub and a trade
 * data source, and turns socket requests and pushed messages into ResultWrapper streams. One-shot
 * requests are returned as RequestTask objects whose lambdas only send when run, while pushes are
 * exposed as Observables selected by message type. The position-with-commission path zips a
 * position request with a type-500 push and copies the commission across; the map requests check
 * the reply code and turn any non-zero code into an ApiException. Three StateField holders hold
 * the symbol map, the profit value and the margin value.
 */
package com.evvalin.android.ui.teade;

import base.BaseViewModel;

import com.evvalin.android.App;
import com.evvalin.android.data.model.DefaultEvent;
import com.evvalin.android.data.model.KLineEntity;
import com.evvalin.android.data.model.KMarketBean;
import com.evvalin.android.data.model.LoginResultMo;
import com.evvalin.android.data.model.Position;
import com.evvalin.android.data.model.Symbol;
import com.evvalin.android.data.model.base.WsBaseModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import base.StateField;
import task.RequestTask;

import wrapper.ResultWrapper;

import retrofit2.Retrofit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;


import repository.ApiException;
import repository.ApiRequests;

import api.EventHub;

import app.websocket.WebSocketClient;

import app.media.RequestHelper;

public class TradeDetailViewModel extends BaseViewModel {
    /**
     * Every socket request and push stream in this class goes through this one client.
     */
    public final WebSocketClient socketClient;
    public final Retrofit apiService;
    public final EventHub eventHub;
    /**
     * Supplies the cached symbols for getSymbols, and the current ticker or ticker map that is
     * read whenever a type-580 push arrives.
     */
    public TradeDataAccess marketDataSource;
    public StateField<Map<String, Symbol>> symbolsState;
    public StateField<Double> profitState;
    public StateField<Double> marginState;
    public Map<String, KMarketBean> marketCache;

    /**
     * State holders start as an empty symbol map and no profit or margin: an observer gets the
     * current value first, and the position's own take-profit and stop-loss stand until one is set.
     */
    public TradeDetailViewModel(App app, TradeDataAccess tradeDataAccess, EventHub eventHub) {
        socketClient = app.getAppComponent().getWebSocketClient();
        marketDataSource = tradeDataAccess;
        apiService = app.getDataComponent().getToastHelper();
        this.eventHub = eventHub;
        symbolsState = new StateField<>(new HashMap<>());
        profitState = new StateField<>(null);
        marginState = new StateField<>(null);
        marketCache = new HashMap<>();
    }

    /**
     * Zip combiner: the first wrapper comes from the position request and the second from the
     * type-500 push. The commission read from the first is written onto the second's Position, and
     * the second wrapper is returned. Both wrappers must hold a Position, because a null from
     * either makes the access below throw and fails the zipped stream.
     */
    public static ResultWrapper copyCommission(ResultWrapper acc, ResultWrapper position) throws Exception {
        Position accountMo = (Position) acc.getOrElse(null);
        Position positionMo = (Position) position.getOrElse(null);
        positionMo.setCommission(accountMo.getCommission());
        return position;
    }

    private Observable fetchPositionWithCommission(JsonObject params, Object ignored) throws Exception {
        // zip pairs emissions by order, so the first request reply meets the first type-500 push,
        // the second meets the second, and so on; output stops once either source completes.
        return Observable.zip(ApiRequests.requestPositionUpdate(socketClient, params), observePosition500(), TradeDetailViewModel::copyCommission);
    }

    public static ObservableSource toPositionResult(WsBaseModel socketResponse) throws Exception {
        // Code 0 is the only success case, and the whole socket model is wrapped, not just its
        // content. Any other code becomes an ApiException carrying the server's code and message,
        // which ends the stream with an error.
        if (socketResponse.code == 0) {
            return Observable.just(ResultWrapper.success(socketResponse));
        }
        return Observable.error(new ApiException(socketResponse.code, socketResponse.msg));
    }

    private Observable requestSocketMap(JsonObject params, Object ignored) throws Exception {
        // Sends message type 322 with the caller's params. The reply is parsed as a model with a
        // string-keyed map body, then passed to toPositionResult, which tests only the reply code.
        JsonElement request = RequestHelper.buildRequest(322, params);
        return socketClient.sendRequest(request.toString()).map(this::parseMapModel).flatMap(TradeDetailViewModel::toPositionResult);
    }


    private WsBaseModel parseMapModel(String response) throws Exception {
        return RequestHelper.parseBaseModel(response, new TypeToken<WsBaseModel<Map<String, Object>>>() {
        }.getType());
    }

    private WsBaseModel parseMapModelByTag(String response) throws Exception {
        return RequestHelper.parseBaseModel(response, new TypeToken<WsBaseModel<Map<String, Object>>>() {
        }.getType());
    }

    /**
     * Same rule as toPositionResult: code 0 yields the wrapped model, and any other code yields an
     * ApiException.
     */
    public static ObservableSource toMapResult(WsBaseModel socketResponse) throws Exception {
        if (socketResponse.code == 0) {
            return Observable.just(ResultWrapper.success(socketResponse));
        }
        return Observable.error(new ApiException(socketResponse.code, socketResponse.msg));
    }

    private Observable requestSocketMapByTag(JsonObject params, Object ignored) throws Exception {
        // Same shape as requestSocketMap, but sent as message type 312 and checked through
        // toMapResult.
        JsonElement request = RequestHelper.buildRequest(312, params);
        return socketClient.sendRequest(request.toString()).map(this::parseMapModelByTag).flatMap(TradeDetailViewModel::toMapResult);
    }

    private ResultWrapper parsePosition500(String response) throws Exception {
        // Unlike the map requests, this does not check the reply code: the content is cast to
        // Position and wrapped as a success whatever its value.
        return ResultWrapper.success((Position) RequestHelper.parseBaseModel(response, new TypeToken<WsBaseModel<Position>>() {
        }.getType()).content);
    }

    private ResultWrapper parsePosition502(String response) throws Exception {
        return ResultWrapper.success((Position) RequestHelper.parseBaseModel(response, new TypeToken<WsBaseModel<Position>>() {
        }.getType()).content);
    }

    private ResultWrapper parsePosition501(String response) throws Exception {
        return ResultWrapper.success((Position) RequestHelper.parseBaseModel(response, new TypeToken<WsBaseModel<Position>>() {
        }.getType()).content);
    }

    private ResultWrapper parsePosition513(String response) throws Exception {
        return ResultWrapper.success((Position) RequestHelper.parseBaseModel(response, new TypeToken<WsBaseModel<Position>>() {
        }.getType()).content);
    }

    private ResultWrapper parsePosition512(String response) throws Exception {
        return ResultWrapper.success((Position) RequestHelper.parseBaseModel(response, new TypeToken<WsBaseModel<Position>>() {
        }.getType()).content);
    }

    public final Observable<ResultWrapper<Position>> observePosition500() {
        // Each type-500 message is parsed on its own, so a subscriber gets one wrapper per push
        // for as long as it stays subscribed.
        return socketClient.observeMessage(500)
                .map(this::parsePosition500);
    }

    public Observable<ResultWrapper<Position>> observePosition502() {
        return socketClient.observeMessage(502)
                .map(this::parsePosition502);
    }

    public Observable<ResultWrapper<Position>> observePosition501() {
        return socketClient.observeMessage(501)
                .map(this::parsePosition501);
    }

    public Observable<ResultWrapper<KMarketBean>> observeKMarket580() {
        // The pushed text is ignored: each type-580 message only triggers a read of the current
        // ticker from the data source, so the value is whatever the source holds at that moment.
        return socketClient.observeMessage(580)
                .map(this::getMarketBean);
    }

    public Observable<ResultWrapper<Map<String, KMarketBean>>> observeKMarketMap580() {
        // Fires on the same type-580 trigger, but reads the full ticker map instead of the single
        // ticker.
        return socketClient.observeMessage(580)
                .map(this::getMarketMap);
    }

    public Observable<ResultWrapper<Position>> observePosition513() {
        return socketClient.observeMessage(513)
                .map(this::parsePosition513);
    }

    public Observable<ResultWrapper<Position>> observePosition512() {
        return socketClient.observeMessage(512)
                .map(this::parsePosition512);
    }

    /**
     * The trailing parameter is the argument RequestTask passes into its lambda, and it is unused
     * here; the other private request helpers take it the same way.
     */
    private Observable fetchKLinesRaw(String symbol, String timeFrame, long limit, Object ignored) throws Exception {
        return ApiRequests.fetchKLines(socketClient, symbol, timeFrame, limit);
    }

    private Observable sendOrderStatus(String orderId, String status, Object ignored) throws Exception {
        return ApiRequests.sendAccountToken(socketClient, orderId, status);
    }

    private ResultWrapper getMarketBean(String json) throws Exception {
        return ResultWrapper.success(marketDataSource.getCurrentTicker());
    }

    private ResultWrapper getMarketMap(String json) throws Exception {
        return ResultWrapper.success(marketDataSource.getTickers());
    }

    private Observable queryAccount(JsonObject params, Object ignored) throws Exception {
        return ApiRequests.sendPositionRequest(socketClient, params);
    }

    private Observable queryByTwoArgs(String type, String param, Object ignored) throws Exception {
        return ApiRequests.sendKeyValueRequest(socketClient, type, param);
    }

    private Observable queryByKey(String key, Object ignored) throws Exception {
        return ApiRequests.sendFlagDataRequest(socketClient, key);
    }

    public RequestTask<ResultWrapper<Position>> getPositionWithCommission(JsonObject param) {
        // The lambda defers fetchPositionWithCommission, so nothing is sent until the task invokes
        // it, and each run builds a fresh zip.
        return RequestTask.create(ignored -> fetchPositionWithCommission(param, ignored));
    }

    public RequestTask<ResultWrapper<List<KLineEntity>>> getKLines(String symbol, String timeFrame, long limit) {
        return RequestTask.create(ignored -> fetchKLinesRaw(symbol, timeFrame, limit, ignored));
    }


    public Observable<ResultWrapper<Map<String, Symbol>>> getSymbols() {
        // The symbol map already held by the data source is passed along with the socket client.
        return ApiRequests.fetchSymbolsCached(socketClient, marketDataSource.getSymbols());
    }

    public RequestTask<ResultWrapper<Boolean>> getOrderStatus(String orderId, String status) {
        return RequestTask.create(ignored -> sendOrderStatus(orderId, status, ignored));
    }

    public RequestTask<ResultWrapper<WsBaseModel<Map>>> getSocketMap(JsonObject params) {
        return RequestTask.create(ignored -> requestSocketMap(params, ignored));
    }


    public RequestTask<ResultWrapper<WsBaseModel<Map>>> getSocketMapByTag(JsonObject params) {
        return RequestTask.create(ignored -> requestSocketMapByTag(params, ignored));
    }


    public Observable<ResultWrapper<WsBaseModel>> getCachedResponse() {
        return ApiRequests.fetchRawWsModel(socketClient);
    }

    public Observable<ResultWrapper<Map<String, KLineEntity>>> getKLineMap() {
        return ApiRequests.fetchLatestKLines(socketClient);
    }


    public RequestTask<ResultWrapper<Position>> getAccountInfo(JsonObject params) {
        return RequestTask.create((ignored) -> queryAccount(params, ignored));
    }

    public Observable<WebSocketClient.State> getSocketEvents() {
        return socketClient.observeEvents();
    }

    public Observable<LoginResultMo> getLoginResults() {
        return eventHub.getLoginResults();
    }

    public Observable<DefaultEvent> getDefaultEvents() {
        // Returns the same event hub stream as getDefaultEventStream.
        return eventHub.getDefaultEventStream();
    }


    public RequestTask<ResultWrapper<Object>> getQueryWithArgs(String type, String param) {
        return RequestTask.create(ignored -> queryByTwoArgs(type, param, ignored));
    }

    public Observable<DefaultEvent> getDefaultEventStream() {
        return eventHub.getDefaultEventStream();
    }

    public RequestTask<ResultWrapper<Boolean>> getQueryByKey(String key) {
        // As with the other task builders, the key is captured now, but the request is sent only
        // when the task runs.
        return RequestTask.create(ignored -> queryByKey(key, ignored));
    }
}
