/*
 * Connects market and trading screens to two back ends: a Retrofit instance for HTTP account,
 * login and asset calls, and a shared WebSocketClient for numbered requests and pushed messages.
 * Public methods return an Observable, a Subject, or a RequestTask built by RequestTask.create
 * from a lambda, so a task's request is built only when that lambda is invoked. Socket requests
 * follow one path: RequestHelper.buildRequest makes the JSON request, socketClient.send returns
 * the reply text, a parse step turns it into a WsBaseModel through a Gson TypeToken, and a check
 * step emits a ResultWrapper for code 0 or an ApiException otherwise. Push streams call
 * socketClient.observe with a code and map each message to a wrapper; some of them read the static
 * DataCache instead of the message. The socket client and cache are static fields set by the
 * constructor, so the static methods work only after an instance has been built.
 */
package com.evvalin.android.ui.main;

import app.media.RequestHelper;

import com.evvalin.android.App;
import com.evvalin.android.data.model.AppVersion;
import com.evvalin.android.data.model.BannerItem;
import com.evvalin.android.data.model.DefaultEvent;
import com.evvalin.android.data.model.GlobalMarketModel;
import com.evvalin.android.data.model.KLineEntity;
import com.evvalin.android.data.model.KMarketBean;
import com.evvalin.android.data.model.LoginResultMo;
import com.evvalin.android.data.model.MaxChangeSymbol;
import com.evvalin.android.data.model.MentionMoney;
import com.evvalin.android.data.model.OrderBookBase;
import com.evvalin.android.data.model.Position;
import com.evvalin.android.data.model.PositionList;
import com.evvalin.android.data.model.SmallChartModel;
import com.evvalin.android.data.model.Symbol;
import com.evvalin.android.data.model.SymbolLeverage;
import com.evvalin.android.data.model.UserAsset;
import com.evvalin.android.data.model.UserInfo;
import com.evvalin.android.data.model.UserInfoAsset;
import com.evvalin.android.data.model.base.HttpBaseModel;
import com.evvalin.android.data.model.base.WsBaseModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import app.api.ApiService;
import api.EventHub;

import task.RequestTask;
import base.StateField;

import io.reactivex.Observable;

import retrofit2.Retrofit;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.subjects.Subject;

import base.BaseViewModel;

import repository.ApiException;
import repository.ApiRequests;
import repository.AppConfig;

import wrapper.ResultWrapper;

import io.reactivex.schedulers.Schedulers;
import app.websocket.WebSocketClient;

import utils.CollectionUtils;

public class MarketViewModel extends BaseViewModel {

    /**
     * Static and reassigned by every constructor call, so all instances and the static helpers
     * share the client from the most recently built view model; it stays null until the first
     * construction.
     */
    public static WebSocketClient socketClient;
    /**
     * Static like socketClient: the loadCached* mappers, fetchMarketData and loadCachedConfig read
     * whichever cache the last constructor stored.
     */
    public static DataCache dataCache;
    public static String defaultSymbol = "BTCUSDT";
    public String currentSymbol = "BTCUSDT";
    /**
     * Holds a Retrofit instance, not a service interface. Each HTTP call here either passes it to
     * ApiRequests or calls create(ApiService.class) on it.
     */
    public final Retrofit apiService;
    public final EventHub eventBus;
    //行情信息列表
    public StateField<Map<String, Symbol>> symbolsState;
    public Map<String, KMarketBean> marketMap;
    public StateField<UserInfoAsset> assetState;
    public StateField<String> symbolState;
    public StateField<Integer> deviceTypeState;
    public StateField<Integer> modeState;
    public StateField<Boolean> connectedState;
    public StateField<List<Position>> positionsState;
    public StateField<String> tagState;

    public MarketViewModel(App app, DataCache dataCache, EventHub eventBus) {
        // Overwrites the static client for every instance, not only for this one.
        socketClient = app.getAppComponent().socketClient();
        MarketViewModel.dataCache = dataCache;
        this.apiService = app.getDataComponent().toastHelper();
        this.eventBus = eventBus;
        // Starting values before any data arrives: empty maps and lists, a blank UserInfoAsset,
        // "BTCUSDT" as the symbol, and nothing yet for device type, mode, connection and tag (a new
        // observer gets the current value first, and these are events that have not happened).
        this.symbolsState = new StateField<>(dataCache.getSymbolParams());
        this.marketMap = new HashMap<>();
        this.assetState = new StateField<>(new UserInfoAsset());
        this.symbolState = new StateField<>("BTCUSDT");
        this.deviceTypeState = new StateField<>(null);
        this.modeState = new StateField<>(null);
        this.connectedState = new StateField<>(null);
        this.positionsState = new StateField<>(new ArrayList<>());
        this.tagState = new StateField<>(null);

    }


    //接口
    public Observable<ResultWrapper<AppVersion>> fetchAppVersion() {
        return ApiRequests.fetchAppVersion(apiService);
    }

    //查询登录信息
    public Observable<ResultWrapper<LoginResultMo>> loginWithDefaults() {
        // Uses the stored user id. The account type code is 2 when AppConfig.getAccountType() is
        // "real" and 1 otherwise, so "demo" gives 1. getAccountType() must not return null, since
        // equals is called on it.
        return ApiRequests.loginWithCredentials(apiService,AppConfig.getUserId(),!AppConfig.getAccountType().equals("real") ? 1 : 2);
    }

    //获取轮播图数据
    public RequestTask<List<BannerItem>> fetchBanners(int code) {
        // code is captured now, but dataCache.getBannerParam() is read in loadBanners, only when
        // RequestTask invokes the lambda.
        return RequestTask.create(source -> loadBanners(code, source));
    }

    /**
     * The source argument o is not used; only code and the cached banner parameter go to
     * fetchBannerList.
     */
    private Observable loadBanners(int code, Object o) throws Exception {
        return ApiRequests.fetchBannerList(apiService, code, dataCache.getBannerParam());
    }

    /**
     * get small chart
     */
    public RequestTask<Map<String, List<SmallChartModel>>> fetchSmallCharts() {
        // fetchHttpData calls the small-chart endpoint and unwraps the HTTP envelope down to its
        // data map.
        return RequestTask.create(this::fetchHttpData);
    }

    public RequestTask<ResultWrapper<List<KLineEntity>>> fetchKLineEntities(String symbol, String interval, long time) {
        // Goes over the socket, not HTTP. symbol, interval and time are passed to fetchKLines
        // unchanged.
        return RequestTask.create(source -> ApiRequests.fetchKLines(socketClient, symbol, interval, time));

    }

    /**
     * 查询数据
     */
    public Observable<ResultWrapper<WsBaseModel>> fetchWsBase() {
        return ApiRequests.fetchRawWsModel(socketClient);
    }

    public RequestTask<ResultWrapper<UserAsset>> fetchCoinAsset(Integer coinId) {
        // The fiat is chosen inside the lambda: with isUsdtM true when the task runs, the request
        // asks for "USDT", otherwise for "BTC".
        return RequestTask.create(source -> {
            // The fiat is chosen inside the lambda, so the value of AppConfig.isUsdtM when the
            // source runs decides between "USDT" and "BTC".
            String fiat = AppConfig.isUsdtM ? "USDT" : "BTC";
            return ApiRequests.fetchUserAsset(apiService,coinId,fiat);
        });
    }

    public RequestTask<ResultWrapper<UserAsset>> fetchMarketAsset(Integer coinId) {
        // zip emits only after all three sources have emitted: the default-coin asset, the first
        // 580 push from fetchKMarketBeans (take(1) limits it to one), and the wallet account
        // requested with an empty string. Only the asset reaches the result, so without a 580 push
        // no result is emitted.
        return RequestTask.create(source -> Observable.zip(
                ApiRequests.fetchUserAssetForDefaultCoin(apiService,coinId),
                fetchKMarketBeans().take(1),
                ApiRequests.fetchWalletAccountDirect(apiService,""),
                (userAsset, resultWrapper, walletAccount) -> {
            UserAsset asset = (UserAsset) userAsset;
            return ResultWrapper.ofNullable(asset);
        }));
    }

    /**
     * Same as fetchMarketAsset minus the 580 wait: both HTTP calls must emit before the asset is
     * returned, and the wallet account value does not reach the result.
     */
    private Observable loadUserAsset(Integer coinId, Object o) throws Exception {
        //获取资产，获取帐户信息
        return Observable.zip(
                ApiRequests.fetchUserAssetForDefaultCoin(apiService,coinId),
                ApiRequests.fetchWalletAccountDirect(apiService,""),
                (userAsset,walletAccount) -> {
            UserAsset asset = (UserAsset) userAsset;
            return ResultWrapper.ofNullable(asset);
        });
    }

    public RequestTask<ResultWrapper<UserAsset>> fetchUserAsset(Integer coinId) {
        return RequestTask.create(source -> loadUserAsset(coinId, source));
    }

    public Observable<ResultWrapper<Map<String, KLineEntity>>> fetchKMarketMap() {
        return ApiRequests.fetchLatestKLines(socketClient);
    }

    public RequestTask<ResultWrapper<List<Position>>> fetchPositions() {
        // fetchPositionList sends request 325 and emits PositionList.data on success.
        return RequestTask.create(this::fetchPositionList);
    }

    public RequestTask<ResultWrapper<List<Position>>> fetchCachedConfig() {
        // The static loader sends dataCache.getPositionParams() over the socket through
        // fetchPositionsInto, and ignores the source argument.
        return RequestTask.create(MarketViewModel::loadCachedConfig);
    }

    private static Observable loadCachedConfig(Object o) {
        return ApiRequests.fetchPositionsInto(socketClient,dataCache.getPositionParams());
    }

    public RequestTask<Object[]> fetchMarketDataList() {
        return RequestTask.create(MarketViewModel::fetchMarketData);
    }

    private static Observable fetchMarketData(Object o) {
        // Builds on the same cached symbol request as fetchSymbols, but packs the result together
        // with the cached K-market map.
        return ApiRequests.fetchSymbolsCached(socketClient,
                dataCache.getSymbolParams()
        ).flatMap(symbolResult -> {
            // When the wrapper is empty, the stream emits a zero-length array instead of an error,
            // so subscribers must check the length before reading index 0 or 1.
            if (symbolResult.isPresent()) {
                // Two entries: index 0 holds the symbol map and index 1 holds
                // dataCache.getKMarketMap() as read at this moment. The emptyMapValue fallback is
                // not reached here, because isPresent was checked first.
                return Observable.just(new Object[]{(Map) symbolResult.orElseGet(MarketViewModel::emptyMapValue), dataCache.getKMarketMap()});
            }
            return Observable.just(new Object[0]);
        });
    }

    /**
     * Supplier for orElseGet; it returns null, so an empty wrapper would yield null instead of an
     * empty map.
     */
    private static Map emptyMapValue() {
        return null;
    }

    public RequestTask<ResultWrapper<JsonObject>> fetchUserInfoJson() {
        return RequestTask.create(MarketViewModel::fetchUserInfo);
    }

    public Observable<ResultWrapper<OrderBookBase>> fetchOrderBook() {
        return ApiRequests.fetchOrderBook(socketClient);
    }

    public Observable<ResultWrapper<Map<String, Symbol>>> fetchSymbols() {
        // Returns the wrapper itself, where fetchMarketData packs it into an Object[] with the
        // K-market map.
        return ApiRequests.fetchSymbolsCached(socketClient,
                dataCache.getSymbolParams()
        );
    }

    public RequestTask<ResultWrapper<PositionList>> fetchUserPositionsPublic(String symbol) {
        return RequestTask.create(source -> ApiRequests.fetchPositionListBySymbol(
                socketClient,symbol));
    }

    public RequestTask<ResultWrapper<Boolean>> subscribeSymbols(String memberHashName) {
        // A one-element list built at call time and captured by the lambda, so each call sends its
        // own list.
        List<String> list = new ArrayList<>();
        list.add(memberHashName);
        return RequestTask.create(source -> fetchSymbolsList(list, source));
    }

    public RequestTask<ResultWrapper<Boolean>> submitRequest(JsonObject symbolRequest) {
        return RequestTask.create(source -> submitJsonRequest(symbolRequest, source));
    }

    public RequestTask<ResultWrapper<Boolean>> submitFlagRequest(JsonObject payload) {
        // fetchLoginResult sends payload over the socket through requestBooleanResult.
        return RequestTask.create(source -> fetchLoginResult(payload, source));
    }

    public RequestTask<ResultWrapper<MentionMoney>> fetchMention() {
        return RequestTask.create(this::fetchMentionMoney);
    }

    private Observable<ResultWrapper<MentionMoney>> fetchMentionMoney(Object o) {
        return ApiRequests.fetchMentionMoney(apiService);
    }

    public RequestTask<ResultWrapper<Boolean>> queryUserBySymbol(String symId) {
        // Sends symId through sendFlagDataRequest. querySymbolInfo sends the same kind of string
        // through sendDataFlagRequest, a different ApiRequests call.
        return RequestTask.create(source -> fetchUserBySymbol(symId, source));
    }

    public RequestTask<ResultWrapper<Boolean>> querySymbolInfo(String symId) {
        return RequestTask.create(source -> fetchSymbolInfo(symId, source));
    }

    public RequestTask<ResultWrapper<SymbolLeverage>> fetchLeverageInfo(JsonObject payload) {
        return RequestTask.create(source -> fetchSymbolLeverage(payload, source));
    }

    public RequestTask<ResultWrapper<Boolean>> sendAccountToken(String token, String accountType) {
        // Sends only the token step over the socket. loginSocket sends the same token and then
        // makes an HTTP login.
        return RequestTask.create(source -> ApiRequests.sendAccountToken(socketClient, token, accountType));
    }

    public RequestTask<ResultWrapper<Position>> fetchPositionStatusPublic(JsonObject payload) {
        return RequestTask.create(source -> fetchPositionStatus(payload, source));
    }

    public RequestTask<ResultWrapper<HashMap<String, Double>>> fetchCoinBalances(Integer typeId) {
        // typeId is captured; fetchCoinBalance makes the HTTP call only when the lambda runs.
        return RequestTask.create(source -> fetchCoinBalance(typeId));
    }

    private Observable<ResultWrapper<HashMap<String, Double>>> fetchCoinBalance(Integer typeId) {
        return ApiRequests.fetchDoubleMapById(apiService, typeId);
    }

    /**
     * @param tag 账号
     * @param type 账号类型
     */

    public RequestTask<ResultWrapper<LoginResultMo>> loginWithTypeCode(String tag, int type) {
        // tag is sent as the user identifier and type as the account type code directly, with no
        // mapping from an account type string as in the other login paths.
        return RequestTask.create(source -> loginWithType(tag, type));
    }

    private Observable<ResultWrapper<LoginResultMo>> loginWithType(String tag, int type) {
        return ApiRequests.loginWithCredentials(apiService,tag,type);
    }

    //socket

    public Observable<ResultWrapper<UserInfoAsset>> fetchUserAssetInfo() {
        return ApiRequests.fetchUserInfoAsset(socketClient);
    }

    public Observable<ResultWrapper<Integer>> fetchDeviceType() {
        // Each 320 push yields the device type taken from its Position content, or an empty
        // wrapper when CollectionUtils judges the content empty. The same number 320 is the
        // request code used by fetchPositionModel.
        return socketClient.observe(320)
                .map(MarketViewModel::parseDeviceType);
    }

    public final Observable<ResultWrapper<Position>> fetchPositionSnapshot() {
        // Uses the same push code 500 and the same parsing as fetchClosePositions, so both streams
        // emit the same Position for each push.
        return socketClient.observe(500)
                .map(MarketViewModel::parsePosition);
    }

    public Observable<ResultWrapper<Position>> fetchOpenPositions() {
        // Pushes with code 502 are parsed as a Position and wrapped as they are; a null content
        // gives an empty wrapper.
        return socketClient.observe(502)
                .map(MarketViewModel::parseOpenPosition);
    }

    public Observable<ResultWrapper<Position>> fetchClosePositions() {
        return socketClient.observe(500)
                .map(MarketViewModel::parseClosePosition);
    }

    public Observable<ResultWrapper<Position>> fetchStopPositions() {
        // Same parsing as the other Position streams, on push code 501.
        return socketClient.observe(501)
                .map(MarketViewModel::parseStopPosition);
    }

    public Observable<ResultWrapper<KMarketBean>> fetchMarketKline() {
        // The message text is ignored. Each 580 push re-reads dataCache.getKMarket(), so the push
        // acts as a trigger and the value comes from the cache at that moment.
        return socketClient.observe(580).map(MarketViewModel::loadCachedKline);
    }


    public Observable<ResultWrapper<Position>> observeMargin() {
        // Pushes with code 513 are parsed as a Position; the push's own code field is not checked.
        return socketClient.observe(513)
                .map(MarketViewModel::parseMarginPosition);
    }

    public Observable<ResultWrapper<Position>> observeLeverage() {
        // Same Position parsing, on push code 510.
        return socketClient.observe(510)
                .map(MarketViewModel::parseLeveragePosition);
    }

    public Observable<ResultWrapper<Position>> observeFunding() {
        // Same Position parsing, on push code 512.
        return socketClient.observe(512)
                .map(MarketViewModel::parseFundingPosition);
    }

    /**
     * 观察定义好的持有仓位
     */
    public Observable<ResultWrapper<List<Position>>> observePositions() {
        // Like fetchMarketKline, this ignores the 583 message and emits dataCache.getPositions()
        // as it stands when the push arrives.
        return socketClient.observe(583)
                .map(MarketViewModel::loadCachedPositions);
    }


    public Observable<ResultWrapper<Integer>> observeDeviceType() {
        // Push code 321, mapped by parseDeviceTypeCode to the content's device type.
        return socketClient.observe(321)
                .map(MarketViewModel::parseDeviceTypeCode);
    }

    public Observable<ResultWrapper<Integer>> observeDeviceMode() {
        // Push code 322 is mapped with parseDeviceTypeLevel. The device parsers share one body, so
        // only the push code sets these streams apart. 322 is also the request code used by
        // fetchMapModel.
        return socketClient.observe(322)
                .map(MarketViewModel::parseDeviceTypeLevel);
    }

    public Observable<ResultWrapper<Integer>> observeDeviceLevel() {
        // Push code 312 is mapped with parseDeviceTypeMode. 312 is also the request code used by
        // fetchMapResponse.
        return socketClient.observe(312)
                .map(MarketViewModel::parseDeviceTypeMode);
    }


    public Observable<ResultWrapper<Map<String, GlobalMarketModel>>> observeGlobalMarket() {
        // The 586 message is ignored; loadCachedState emits dataCache.getGlobalMarkets() at push
        // time.
        return socketClient.observe(586)
                .map(MarketViewModel::loadCachedState);
    }

    public Observable<ResultWrapper<String>> observeMaxChangeSymbol() {
        // Content that CollectionUtils judges empty yields an empty wrapper, not an error. The
        // code field is not checked here, unlike fetchVersion, which turns a non-zero code into
        // ApiException.
        return socketClient.observe(584)
                .map(MarketViewModel::parseMaxChangeSymbol);
    }

    public Observable<ResultWrapper<SymbolLeverage>> observeSymbolLeverage() {
        return socketClient.observe(523)
                .map(MarketViewModel::parseSymbolLeverage);
    }

    public Subject<WebSocketClient.State> observeSocketState() {
        return socketClient.stateEvents();
    }

    public RequestTask<ResultWrapper<String>> fetchVersion() {
        // The request carries one property, "v" set to "1". It is built once per call and captured
        // by the lambda.
        JsonObject params = new JsonObject();
        params.addProperty("v", "1");
        // The emitted value is the MaxChangeSymbol symbol from request 396, not a version string.
        return RequestTask.create(src -> fetchMaxChangeSymbol(params));
    }

    private Observable fetchMaxChangeSymbol(JsonObject params) {
        JsonElement request = RequestHelper.buildRequest(396, params);
        return socketClient.send(request.toString())
                .map(this::parseMaxChangeModel)
                .flatMap(MarketViewModel::toSymbolResult);
    }

    public RequestTask<ResultWrapper<HashMap<String, String>>> tokenToTradeAccount(String token, Double amount, String from, Integer accountType) {
        // Runs over HTTP, passing all four arguments straight to ApiRequests.tokenToTradeAccount.
        return RequestTask.create(src ->
                ApiRequests.tokenToTradeAccount(apiService,token,amount,from,accountType));
    }

    public RequestTask<ResultWrapper<Position>> fetchPositionResult(JsonObject params) {
        // fetchPositionModel sends request 320 with params and emits the Position content on code
        // 0.
        return RequestTask.create(src -> fetchPositionModel(params));
    }

    public RequestTask<ResultWrapper<Position>> fetchCommissionedPositionPublic(JsonObject params) {
        return RequestTask.create(src -> fetchCommissionedPosition(params));
    }

    private Observable fetchCommissionedPosition(JsonObject params) {
        // zip pairs the reply to requestPositionUpdate with the next 500 push from
        // fetchPositionSnapshot. The result waits for both and comes from applyCommission, which
        // returns the pushed Position carrying the commission from the reply.
        return Observable.zip(ApiRequests.requestPositionUpdate(socketClient,params),fetchPositionSnapshot(),(current,position) ->
               applyCommission(current,position));
    }

    public RequestTask<ResultWrapper<Position>> fetchMergedPositionPublic(JsonObject payload) {
        // fetchMergedPosition waits for both the boolean reply and the next 500 push, and the
        // pushed position becomes the result.
        return RequestTask.create(source -> fetchMergedPosition(payload));
    }

    public RequestTask<ResultWrapper<Object>> placeLimitOrderPublic(String status, String userId, int coinId, int amount) {
        // All four values go to fetchObjectByKeys over HTTP; the source argument is ignored.
        return RequestTask.create(src -> placeLimitOrder(status,userId,coinId,amount,src));
    }

    /**
     * 返回map 结果号
     */
    public RequestTask<ResultWrapper<WsBaseModel<Map>>> fetchMapResult(JsonObject params) {
        // Sends request 322. On code 0 the whole WsBaseModel with its Map<String, Object> content
        // is emitted, not only the content.
        return RequestTask.create(src -> fetchMapModel(params));
    }

    public RequestTask<ResultWrapper<WsBaseModel<Map>>> fetchMapResponsePublic(JsonObject params) {
        // Same parsing and checking as fetchMapResult, but with request code 312.
        return RequestTask.create(src -> fetchMapResponse(params));
    }

    public RequestTask<ResultWrapper<Integer>> fetchHttpCodePublic() {
        return RequestTask.create(this::fetchHttpCode);
    }

    private Observable fetchHttpCode(Object o) {
        // resetDemoAccount gets "USDT" when AppConfig.isUsdtM is set and "BTC" otherwise, read
        // when this Observable is built. subscribeOn moves the HTTP call to the io scheduler.
        return apiService
                .create(ApiService.class)
                .resetDemoAccount(AppConfig.isUsdtM ? "USDT" : "BTC")
                .subscribeOn(Schedulers.io())
                .flatMap(MarketViewModel::toHttpResult);
    }

    public RequestTask<ResultWrapper<Object>> fetchEmptyResponse() {
        return RequestTask.create(this::fetchEmptyPayload);
    }

    private Observable fetchEmptyPayload(Object o) {
        // Request 392 with no payload. On code 0 the reply's content is discarded and a new plain
        // Object is emitted, so only success or failure reaches the caller.
        JsonElement request = RequestHelper.buildRequest(392, null);
        return socketClient.send(request.toString())
                .map(this::parseGenericModel)
                .flatMap(MarketViewModel::toEmptyResult);
    }

    /**
     * map 类型结果封装
     */
    private Observable fetchMapModel(JsonObject payload) {
        JsonElement requestBytes = RequestHelper.buildRequest(322, payload);
        return socketClient.send(requestBytes.toString())
                .map(this::parseStringMap)
                .flatMap(MarketViewModel::toMapResult);
    }

    private Observable fetchMapResponse(JsonObject payload) {
        JsonElement requestBytes = RequestHelper.buildRequest(312, payload);
        return socketClient.send(requestBytes.toString())
                .map(this::parseMapPayload)
                .flatMap(MarketViewModel::toMapResponse);
    }

    public RequestTask<ResultWrapper<Object>> fetchAssetDetailPair(String symbol, String interval) {
        return RequestTask.create(src -> fetchAssetDetail(symbol,interval,src));
    }

    public RequestTask<ResultWrapper<Object>> fetchSymbolItem(String symid) {
        return RequestTask.create(src -> fetchSymbolDetail(symid,src));
    }

    public Observable<DefaultEvent> observeDefaultEvent() {
        // Returns the same eventBus.defaultEvents() subject as observeDefaultEvents. Typed as
        // Observable, it hides onNext from callers at compile time.
        return eventBus.defaultEvents();
    }

    public Subject<DefaultEvent> observeDefaultEvents() {
        // Typed as Subject, so callers can also emit default events.
        return eventBus.defaultEvents();
    }

    public Subject<Integer> observeIntEvents() {
        return eventBus.codeEvents();
    }

    public Subject<LoginResultMo> observeLoginResult() {
        return eventBus.loginEvents();
    }

    public Subject<Boolean> observeBooleanEvents() {
        return eventBus.flagEvents();
    }


    public RequestTask<ResultWrapper<LoginResultMo>> loginSocket(UserInfo userInfo, String accountType) {
        // Runs three steps in order: a socket status check, the socket token, then the HTTP login.
        // The emitted LoginResultMo comes from the last step.
        return RequestTask.create(source -> authenticateSocket(userInfo,accountType));
    }

    private Observable authenticateSocket(UserInfo userInfo, String accountType) {
        // flatMap starts the token step only after checkStatus has emitted; a failed status
        // request ends the chain with its error.
        return ApiRequests.checkStatus(socketClient)
                .flatMap(status -> authenticate(userInfo,accountType,status));
    }

    private io.reactivex.ObservableSource authenticate(UserInfo userInfo, String accountType, ResultWrapper status) throws Exception {
        Boolean ready = (Boolean) status.orElseGet(MarketViewModel::isSessionValid);
       // The socket token step sends the user's jwt with accountType. The HTTP
       // login that follows uses the user id instead.
       return ApiRequests.sendAccountToken(socketClient,userInfo.jwt,accountType)
                .flatMap(result -> loginByAccount(userInfo,accountType,result));
    }

    /**
     * Fallback supplier for orElseGet; returns true.
     */
    private static Boolean isSessionValid() {
        return true;
    }

    private io.reactivex.ObservableSource loginByAccount(UserInfo userInfo, String accountType, ResultWrapper status) throws Exception {
        Boolean success = (Boolean) status.orElseGet(MarketViewModel::isOnline);
        // The account type code is 2 for "real" and 1 for anything else. accountType must be
        // non-null, since equals is called on it.
        return ApiRequests.loginWithCredentials(apiService,userInfo.id,accountType.equals("real") ? 2 : 1);
    }

    /**
     * Fallback supplier for orElseGet; returns true.
     */
    private static Boolean isOnline() {
        return true;
    }

    public RequestTask<ResultWrapper<LoginResultMo>> loginSocketZone(UserInfo userInfo, String accountType,boolean isUSDTDomain) {
        // Unlike loginSocket, this variant points the socket at a domain-specific endpoint and
        // waits for a connection, which sends the stored session (302) before other requests.
        return RequestTask.create(source -> startSocket(isUSDTDomain,userInfo,accountType));
    }

    private Observable startSocket(boolean isUSDTDomain, UserInfo userInfo, String accountType) {
        // As in loginSocket, the status check must emit before the socket is pointed at a new
        // endpoint.
        return ApiRequests.checkStatus(socketClient)
                .flatMap(status -> connectWebSocket(isUSDTDomain,userInfo,accountType,status));
    }

    private io.reactivex.ObservableSource connectWebSocket(boolean isUSDTDomain, UserInfo userInfo, String accountType, ResultWrapper status) throws Exception {
        Boolean started = (Boolean) status.orElseGet(MarketViewModel::trueFlag);
        // isUSDTDomain selects which of the two socket endpoints is set.
        String endpoint = isUSDTDomain
                ? "wss://wsusdt.trading.example/"
                : "wss://ws.trading.example/";
        // setUrl runs before the subscription to stateEvents. The filter then waits for an
        // ON_CONNECTED state, and take(1) makes the HTTP login below run once per call, even if
        // the socket reconnects later.
        socketClient.setUrl(endpoint);
        return socketClient.stateEvents()
                .filter(MarketViewModel::isConnected)
                .take(1)
                .flatMap(connectingEvent -> loginOnConnect(userInfo,accountType,connectingEvent));
    }

    private static boolean isConnected(WebSocketClient.State type) throws Exception {
        return type == WebSocketClient.State.ON_CONNECTED;
    }

    private io.reactivex.ObservableSource loginOnConnect(UserInfo userInfo, String accountType,WebSocketClient.State client_status) throws Exception {
       // The HTTP login uses userInfo.id, with code 2 for "real" and 1 for any other account type.
       return ApiRequests.loginWithCredentials(apiService,userInfo.id,accountType.equals("real") ? 2 : 1);
    }

    /**
     * Fallback supplier for orElseGet; returns true.
     */
    private static Boolean trueFlag() {
        return true;
    }

    private Observable placeLimitOrder(String status, String userId, int coinId, int amount, Object o) throws Exception {
        // Argument order status, userId, coinId, amount is passed unchanged to fetchObjectByKeys.
        return ApiRequests.fetchObjectByKeys(apiService,status,userId,coinId,amount);
    }

    private static io.reactivex.ObservableSource toEmptyResult(WsBaseModel stringWsBaseModel) throws Exception {
        // Code 0 means success. Any other code becomes ApiException carrying the socket reply's
        // code and msg.
        if (stringWsBaseModel.code == 0) {
            return Observable.just(ResultWrapper.ofNullable(new Object()));
        }
        return Observable.error(new ApiException(stringWsBaseModel.code, stringWsBaseModel.msg));
    }

    private WsBaseModel parseGenericModel(String response) throws Exception {
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so
        // RequestHelper.parse can build WsBaseModel<Object> rather than a raw type.
        Type type = new TypeToken<WsBaseModel<Object>>() {
        }.getType();
        return RequestHelper.parse(response, type);
    }

    private static io.reactivex.ObservableSource toMapResponse(WsBaseModel stringWsBaseModel) throws Exception {
        // Wraps the model itself, so the caller unwraps content.
        if (stringWsBaseModel.code == 0) {
            return Observable.just(ResultWrapper.ofNullable(stringWsBaseModel));
        }
        return Observable.error(new ApiException(stringWsBaseModel.code, stringWsBaseModel.msg));
    }

    private WsBaseModel parseMapPayload(String response) throws Exception {
        // Identical to parseStringMap; both read the content as Map<String, Object>.
        Type type = new TypeToken<WsBaseModel<Map<String, Object>>>() {
        }.getType();
        return RequestHelper.parse(response, type);
    }

    private static io.reactivex.ObservableSource toMapResult(WsBaseModel stringWsBaseModel) throws Exception {
        if (stringWsBaseModel.code == 0) {
            return Observable.just(ResultWrapper.ofNullable(stringWsBaseModel));
        }
        return Observable.error(new ApiException(stringWsBaseModel.code, stringWsBaseModel.msg));
    }

    private WsBaseModel parseStringMap(String result) throws Exception {
        Type wsType = new TypeToken<WsBaseModel<Map<String, Object>>>() {
        }.getType();
        return RequestHelper.parse(result, wsType);
    }

    private static io.reactivex.ObservableSource toHttpDataResult(HttpBaseModel baseModel) throws Exception {
        // HTTP envelopes carry message and hint_code where socket replies carry msg, so the
        // three-argument ApiException is used here.
        if (baseModel.code == 0) {
            // The cast is unchecked, so the map's value types are not verified here;
            // fetchSmallCharts declares them as lists of SmallChartModel.
            Map<String, Object> data = (Map<String, Object>) baseModel.data;
            return Observable.just(data);
        }
        return Observable.error(new ApiException(baseModel.code, baseModel.message, baseModel.hint_code));
    }

    private Observable fetchHttpData(Object o) throws Exception {
        // The Retrofit call runs on the io scheduler, and toHttpDataResult turns a non-zero code
        // into an error.
        return apiService.create(ApiService.class)
                .fetchSmallCharts()
                .subscribeOn(Schedulers.io())
                .flatMap(MarketViewModel::toHttpDataResult);
    }

    private static io.reactivex.ObservableSource toHttpResult(HttpBaseModel baseModel) throws Exception {
        int code = baseModel.code;
        if (code == 0) {
            // On success the emitted value is the code itself, so a successful reset always yields
            // 0.
            return Observable.just(ResultWrapper.ofNullable(code));
        }
        return Observable.error(new ApiException(baseModel.code, baseModel.message, baseModel.hint_code));
    }

    private static ResultWrapper applyCommission(ResultWrapper model, ResultWrapper position) throws Exception {
        // Both wrappers must hold a Position for this step to finish. The commission is copied
        // from the request reply onto the pushed Position, which is changed in place and returned
        // in its own wrapper.
        Position modelPosition = (Position) model.orElseGet(null);
        Position targetPosition = (Position) position.orElseGet(null);
        targetPosition.setCommission(modelPosition.getCommission());
        return position;
    }

    private static io.reactivex.ObservableSource toSymbolResult(WsBaseModel maxChange) throws Exception {
        if (maxChange.code == 0) {
            // On code 0 the content must be a MaxChangeSymbol, and only its symbol string is
            // emitted.
            return Observable.just(ResultWrapper.ofNullable(((MaxChangeSymbol) maxChange.content).symbol));
        }
        return Observable.error(new ApiException(maxChange.code, maxChange.msg));
    }

    private WsBaseModel parseMaxChangeModel(String maxChange) throws Exception {
        Type maxType = new TypeToken<WsBaseModel<MaxChangeSymbol>>() {
        }.getType();
        // Parsed with the same type as parseMaxChangeSymbol, but here the reply's code is checked
        // afterwards by toSymbolResult.
        return RequestHelper.parse(maxChange, maxType);
    }

    private static ResultWrapper parseMaxChangeSymbol(String payload) throws Exception {
        Type type = new TypeToken<WsBaseModel<MaxChangeSymbol>>() {
        }.getType();
        WsBaseModel<MaxChangeSymbol> symbol = RequestHelper.parse(payload, type);
        // Empty content gives an empty wrapper instead of a null dereference.
        String symbolValue = CollectionUtils.isNotEmpty(symbol.content) ? symbol.content.symbol : null;
        return ResultWrapper.ofNullable(symbolValue);
    }

    private static ResultWrapper parseDeviceTypeMode(String message) throws Exception {
        Type type = new TypeToken<WsBaseModel<Position>>() {
        }.getType();
        WsBaseModel<Position> model = RequestHelper.parse(message, type);
        // Same body as parseDeviceTypeLevel, parseDeviceTypeCode and parseDeviceType: the device
        // type comes from Position content, and empty content gives null.
        Integer deviceType = CollectionUtils.isNotEmpty(model.content) ? model.content.getDevice_type() : null;
        return ResultWrapper.ofNullable(deviceType);
    }

    private static ResultWrapper parseDeviceTypeLevel(String message) throws Exception {
        Type type = new TypeToken<WsBaseModel<Position>>() {
        }.getType();
        WsBaseModel<Position> model = RequestHelper.parse(message, type);
        Integer deviceType = CollectionUtils.isNotEmpty(model.content) ? model.content.getDevice_type() : null;
        return ResultWrapper.ofNullable(deviceType);
    }

    private static ResultWrapper parseDeviceTypeCode(String message) throws Exception {
        Type type = new TypeToken<WsBaseModel<Position>>() {
        }.getType();
        WsBaseModel<Position> model = RequestHelper.parse(message, type);
        Integer deviceType = CollectionUtils.isNotEmpty(model.content) ? model.content.getDevice_type() : null;
        return ResultWrapper.ofNullable(deviceType);
    }

    private static ResultWrapper parseFundingPosition(String message) throws Exception {
        Type type = new TypeToken<WsBaseModel<Position>>() {
        }.getType();
        WsBaseModel<Position> model = RequestHelper.parse(message, type);
        // The Position parsers from here down to parsePosition share this body: the message is
        // parsed as WsBaseModel<Position> and its content is wrapped, possibly as null, with no
        // check of the push's code.
        return ResultWrapper.ofNullable(model.content);
    }

    private static ResultWrapper parseLeveragePosition(String message) throws Exception {
        Type type = new TypeToken<WsBaseModel<Position>>() {
        }.getType();
        WsBaseModel<Position> model = RequestHelper.parse(message, type);
        return ResultWrapper.ofNullable(model.content);
    }

    private static ResultWrapper parseMarginPosition(String message) throws Exception {
        Type type = new TypeToken<WsBaseModel<Position>>() {
        }.getType();
        WsBaseModel<Position> model = RequestHelper.parse(message, type);
        return ResultWrapper.ofNullable(model.content);
    }

    private static ResultWrapper parseStopPosition(String message) throws Exception {
        Type type = new TypeToken<WsBaseModel<Position>>() {
        }.getType();
        WsBaseModel<Position> model = RequestHelper.parse(message, type);
        return ResultWrapper.ofNullable(model.content);
    }

    private static ResultWrapper parseClosePosition(String message) throws Exception {
        Type type = new TypeToken<WsBaseModel<Position>>() {
        }.getType();
        WsBaseModel<Position> model = RequestHelper.parse(message, type);
        return ResultWrapper.ofNullable(model.content);
    }
    private static ResultWrapper parseOpenPosition(String message) throws Exception {
        Type type = new TypeToken<WsBaseModel<Position>>() {
        }.getType();
        WsBaseModel<Position> model = RequestHelper.parse(message, type);
        return ResultWrapper.ofNullable(model.content);
    }

    private static ResultWrapper parsePosition(String message) throws Exception {
        Type type = new TypeToken<WsBaseModel<Position>>() {
        }.getType();
        WsBaseModel<Position> model = RequestHelper.parse(message, type);
        return ResultWrapper.ofNullable(model.content);
    }

    private static ResultWrapper parseDeviceType(String message) throws Exception {
        Type type = new TypeToken<WsBaseModel<Position>>() {
        }.getType();
        WsBaseModel<Position> model = RequestHelper.parse(message, type);
        // Used by fetchDeviceType on push code 320.
        Integer deviceType = CollectionUtils.isNotEmpty(model.content) ? model.content.getDevice_type() : null;
        return ResultWrapper.ofNullable(deviceType);
    }

    private static Observable fetchSymbolsList(List<String> payload, Object o) throws Exception {
        // Sends the one-element list through sendListFlagRequest; subscribeTopics sends its list
        // through sendListDataRequest.
        return ApiRequests.sendListFlagRequest(socketClient,payload);
    }

    private static ResultWrapper loadCachedState(String config) throws Exception {
        // The config text is ignored; the value is dataCache.getGlobalMarkets() at push time.
        return ResultWrapper.ofNullable(dataCache.getGlobalMarkets());
    }

    private static Observable fetchLoginResult(JsonObject stringJsonObjectWsBaseModel, Object o) throws Exception {
        return ApiRequests.requestBooleanResult(socketClient,stringJsonObjectWsBaseModel);
    }

    private static Observable fetchMarketList(List<String> payload, Object o) throws Exception {
        return ApiRequests.sendListDataRequest(socketClient,payload);
    }

    public RequestTask<ResultWrapper<Object>> subscribeTopics(String topic) {
        // One topic per call, captured in its own list, as in subscribeSymbols.
        List<String> payload = new ArrayList<>();
        payload.add(topic);
        return RequestTask.create(source -> fetchMarketList(payload, source));
    }

    /**
     * Static and reading the static socketClient, so it works only after a MarketViewModel has
     * been constructed. fetchMarketAsset uses it through take(1).
     */
    public static Observable<ResultWrapper<Map<String, KMarketBean>>> fetchKMarketBeans() {
        return MarketViewModel.socketClient
                .observe(580)
                .map(MarketViewModel::loadCachedMarket);
    }

    private static ResultWrapper loadCachedMarket(String response) throws Exception {
        // The 580 message text is ignored, and the cache's K-market map is emitted as it stands.
        return ResultWrapper.ofNullable(dataCache.getKMarketMap());
    }

    private static ResultWrapper loadCachedKline(String response) throws Exception {
        // Reads getKMarket, where loadCachedMarket reads getKMarketMap, though both run on 580
        // pushes.
        return ResultWrapper.ofNullable(dataCache.getKMarket());
    }

    private static ResultWrapper loadCachedPositions(String response) throws Exception {
        return ResultWrapper.ofNullable(dataCache.getPositions());
    }

    private WsBaseModel parsePositionList(String result) throws Exception {
        Type type = new TypeToken<WsBaseModel<PositionList>>() {
        }.getType();
        return RequestHelper.parse(result, type);
    }

    private static io.reactivex.ObservableSource toPositionList(WsBaseModel config) throws Exception {
        if (config.code == 0) {
            // Emits PositionList.data rather than the PositionList, so on code 0 content must be a
            // non-null PositionList.
            return Observable.just(ResultWrapper.ofNullable(((PositionList) config.content).data));
        }
        return Observable.error(new ApiException(config.code, config.msg));
    }

    private Observable fetchPositionList(Object o) {
        //获取推送数据数组
        JsonElement configPayload = RequestHelper.buildRequest(325, null);
        return socketClient
                .send(configPayload.toString())
                .map(this::parsePositionList)
                .flatMap(MarketViewModel::toPositionList);
    }


    private static io.reactivex.ObservableSource toPositionResult(WsBaseModel positionBalance) throws Exception {
        if (positionBalance.code == 0) {
            // On code 0 content is cast to Position, and a null content gives an empty wrapper.
            return Observable.just(ResultWrapper.ofNullable((Position) positionBalance.content));
        }
        return Observable.error(new ApiException(positionBalance.code, positionBalance.msg));
    }

    private Observable fetchPositionModel(JsonObject params) {
        // Request 320 with the caller's params; the reply goes through parsePositionModel and
        // toPositionResult.
        JsonElement configPayload = RequestHelper.buildRequest(320, params);
        return socketClient
                .send(configPayload.toString())
                .map(this::parsePositionModel)
                .flatMap(MarketViewModel::toPositionResult);
    }

    private WsBaseModel parsePositionModel(String result) throws Exception {
        Type type = new TypeToken<WsBaseModel<Position>>() {
        }.getType();
        return RequestHelper.parse(result, type);
    }

    private Observable fetchMergedPosition(JsonObject params) {
        // zip waits for the boolean reply and the next 500 push, then emits the pushed position
        // wrapper as the result.
        return Observable.zip(ApiRequests.requestBooleanFlag(socketClient,params),
                fetchClosePositions(),
                (flag, position) ->
                        position);
    }

    private static Observable submitJsonRequest(JsonObject config, Object o) throws Exception {
        // submitRequest's payload goes unchanged through sendBooleanJsonRequest.
        return ApiRequests.sendBooleanJsonRequest(socketClient,config);
    }

    private static Observable fetchUserInfo(Object o) throws Exception {
        // The source argument is ignored; the socket call needs no parameters.
        return ApiRequests.fetchJsonObjectMessage(socketClient);
    }

    private static Observable fetchUserBySymbol(String payload, Object o) throws Exception {
        return ApiRequests.sendFlagDataRequest(socketClient,payload);
    }

    private static Observable fetchSymbolInfo(String payload, Object o) throws Exception {
        return ApiRequests.sendDataFlagRequest(socketClient,payload);
    }

    private static ResultWrapper parseSymbolLeverage(String data) throws Exception {
        Type type = new TypeToken<WsBaseModel<SymbolLeverage>>() {
        }.getType();
        WsBaseModel<SymbolLeverage> leveragePosition = RequestHelper.parse(data, type);
        // Empty leverage content gives an empty wrapper rather than a SymbolLeverage with no data.
        SymbolLeverage symbolLeverage = CollectionUtils.isNotEmpty(leveragePosition.content) ? leveragePosition.content : null;
        return ResultWrapper.ofNullable(symbolLeverage);
    }

    private static Observable fetchSymbolLeverage(JsonObject data, Object o) throws Exception {
        // The payload goes unchanged to requestSymbolLeverage on the socket.
        return ApiRequests.requestSymbolLeverage(socketClient,data);
    }

    private static Observable fetchPositionStatus(JsonObject payload, Object o) throws Exception {
        // The payload goes unchanged to requestPosition on the socket.
        return ApiRequests.requestPosition(socketClient,payload);
    }

    private static Observable fetchSymbolDetail(String payload, Object o) throws Exception {
        // The symid string goes to sendDataRequest on the socket.
        return ApiRequests.sendDataRequest(socketClient,payload);
    }

    private static Observable fetchAssetDetail(String symbol, String interval, Object o) throws Exception {
        // symbol and interval are sent as a key-value request on the socket.
        return ApiRequests.sendKeyValueRequest(socketClient,symbol,interval);
    }

    /**
     * The trade screen's subscription to the recent trades (push 583) of the symbol in
     * payload's "data" (request 386, as querySymbolInfo).
     */
    public RequestTask<ResultWrapper<Boolean>> fetchLoginJson(JsonObject payload) {
        // The "data" key is read when this method is called, not inside the task. If the key is
        // missing, Gson's get returns null, and a non-primitive value makes getAsString throw, so
        // either failure throws here instead of reaching the task.
        return querySymbolInfo(payload.get("data").getAsString());
    }

    /** The trade screen's ticker request for one symbol (as subscribeSymbols). */
    public RequestTask<ResultWrapper<Boolean>> queryUserByUserName(String symbol) {
        return subscribeSymbols(symbol);
    }

    /** The trade screen's symbol request (as submitRequest). */
    public RequestTask<ResultWrapper<Boolean>> sendSymbolJson(JsonObject payload) {
        return submitRequest(payload);
    }
}
