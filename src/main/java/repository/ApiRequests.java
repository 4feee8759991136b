package repository;

import app.api.ApiService;
import app.media.DeviceUtils;
import app.media.FileUtils;
import app.media.RequestHelper;
import app.media.StringEncoder;

import com.evvalin.android.data.model.AppVersion;
import com.evvalin.android.data.model.BannerItem;
import com.evvalin.android.data.model.BannerItemList;
import com.evvalin.android.data.model.GroupConfigV2Model;
import com.evvalin.android.data.model.KLineEntity;
import com.evvalin.android.data.model.KLineItem;
import com.evvalin.android.data.model.LatestKLine;
import com.evvalin.android.data.model.LoginResultMo;
import com.evvalin.android.data.model.MentionMoney;
import com.evvalin.android.data.model.OrderBookBase;
import com.evvalin.android.data.model.OrderBookModel;
import com.evvalin.android.data.model.Position;
import com.evvalin.android.data.model.PositionList;
import com.evvalin.android.data.model.Symbol;
import com.evvalin.android.data.model.SymbolLeverage;
import com.evvalin.android.data.model.UnReadNumBean;
import com.evvalin.android.data.model.UploadPicResult;
import com.evvalin.android.data.model.UserAsset;
import com.evvalin.android.data.model.UserInfoAsset;
import com.evvalin.android.data.model.WalletAccount;
import com.evvalin.android.data.model.base.HttpBaseModel;
import com.evvalin.android.data.model.base.WsBaseModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import reactive.ApiObservable;
import reactive.ApiSource;

import wrapper.ResultWrapper;

import helper.ToastHelper;

import function.Mapper;

import org.json.j_2;

import utils.CollectionUtils;

import v4.ApiClient;
import v4.SchedulerProvider;

import upload.UploadPart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers that turn server replies into ApiObservable streams. HTTP calls through
 * ApiService return an HttpBaseModel (code, message, hint_code, data), and ApiClient calls return
 * a WsBaseModel (code, msg, content). In both, code 0 is success and any other code becomes an
 * ApiException.
 */
public class ApiRequests {
    /**
     * observeOn moves the result conversion onto the io scheduler, so subscribers that touch the
     * UI must switch threads themselves.
     */
    public static ApiObservable<ResultWrapper<UserAsset>> fetchUserAsset(ToastHelper serviceHelper, Integer accountType, String coin) {
        return serviceHelper.getService(ApiService.class)
                .getAssets(accountType, coin)
                .observeOn(SchedulerProvider.io())
                .flatMap(result -> toUserAssetResult(result));
    }

    /**
     * Code 0 emits data wrapped as success, with no cast. Any other code becomes an ApiException
     * that carries code, message and hint_code.
     */
    public static ApiSource wrapHttpResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) return ApiObservable.just(ResultWrapper.success(result.data));
        else return ApiObservable.error(new ApiException(result.code, result.message, result.hint_code));
    }

    /**
     * Key and value travel as one string joined by "@"; for example, key "a" and value "b" send
     * "a@b". On success the whole WsBaseModel is emitted, not just its content.
     */
    public static ApiObservable<ResultWrapper<Object>> sendKeyValueRequest(ApiClient apiClient, String key, String value) {
        Gson gson = new GsonBuilder().create();
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("data", new JsonPrimitive(key + "@" + value));
        return apiClient.post(RequestHelper.buildRequest(387, jsonObject).toString())
                        .map(response -> parseObjectPayload(response))
                        .flatMap(data -> toModelResult(data));
    }

    /**
     * The coin is picked from AppConfig.useUsdt each time this is called. This emits the bare
     * UserAsset rather than a ResultWrapper, so failures arrive only as stream errors.
     */
    public static ApiObservable<UserAsset> fetchUserAssetForDefaultCoin(ToastHelper serviceHelper, Integer accountType) {
        return serviceHelper.getService(ApiService.class)
                .getAssets(accountType, AppConfig.useUsdt ? "USDT" : "BTC")
                .observeOn(SchedulerProvider.io())
                .flatMap(result -> toUserAssetDirect(result));
    }

    public static ApiSource parseMapResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) {
            Map<String, String> map = FileUtils.copyMap((Map) result.data);
            return ApiObservable.just(ResultWrapper.success(map));
        }
        return ApiObservable.error(new ApiException(result.code, result.message, result.hint_code));
    }

    public static ApiObservable<ResultWrapper<Object>> sendDataRequest(ApiClient apiClient, String data) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("data", data);
        return apiClient.post(RequestHelper.buildRequest(385, jsonObject).toString())
                        .map(response -> parseOrderBookMessage(response))
                        .flatMap(result -> toRawContentResult(result));
    }

    /**
     * No code check happens on this path; parseLatestKLineMap always reports success.
     */
    public static ApiObservable<ResultWrapper<Map<String, KLineEntity>>> fetchLatestKLines(ApiClient apiClient) {
        return apiClient.get(581)
                .map(response -> parseLatestKLineMap(response));
    }

    public static WsBaseModel parsePositionMessage(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel<Position>>(){}.getType());
    }

    public static ApiObservable<ResultWrapper<Boolean>> requestBooleanResult(ApiClient apiClient, JsonObject jsonObject) {
        return apiClient.post(RequestHelper.buildRequest(383, jsonObject).toString())
                        .map(response -> parseBaseMessagePlain(response))
                        .flatMap(result -> toSuccessResult(result));
    }

    public static ApiObservable<ResultWrapper<WsBaseModel>> fetchRawWsModel(ApiClient apiClient) {
        return apiClient.get(521)
                .map(response -> wrapRawBaseMessage(response));
    }

    /**
     * Code 0 emits content cast to Position, and content of another type fails the cast with
     * ClassCastException. Other codes become an ApiException with code and msg only, since
     * WsBaseModel has no hint code.
     */
    public static ApiSource toPositionResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return ApiObservable.just(ResultWrapper.success((Position) wsResp.content));
        } else {
            return ApiObservable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    /**
     * Only the first list element is sent. An empty list throws IndexOutOfBoundsException when
     * this method is called, before any stream exists.
     */
    public static ApiObservable<ResultWrapper<Object>> sendListDataRequest(ApiClient apiClient, List<String> list) {
        Gson gson = new GsonBuilder().create();
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("data", new JsonPrimitive(list.get(0)));
        return apiClient.post(RequestHelper.buildRequest(397, jsonObject).toString())
                        .map(response -> parseObjectMessageAlt(response))
                        .flatMap(result -> toContentResultAlt(result));
    }

    public static ApiObservable<ResultWrapper<OrderBookBase>> fetchOrderBook(ApiClient apiClient) {
        return apiClient.get(582)
                .flatMap(response -> parseOrderBookWithDepth(response));
    }

    /**
     * Emits the code itself, which on this path is always 0.
     */
    public static ApiSource toIntResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) return ApiObservable.just(ResultWrapper.success(result.code));
        else return ApiObservable.error(new ApiException(result.code, result.message, result.hint_code));
    }

    public static ApiObservable<ResultWrapper<HashMap<String, String>>> fetchStringMapByParams(ToastHelper serviceHelper, String token, Double amount, String fromAccount, Integer toAccount) {
        return serviceHelper.getService(ApiService.class)
                .tokenToTradeAccount(token, amount, fromAccount, toAccount)
                .observeOn(SchedulerProvider.io())
                .flatMap(result -> toHashMapResult(result));
    }

    /**
     * The request carries no body object, and the caller's list is refilled by
     * replacePositionList.
     */
    public static ApiObservable<ResultWrapper<List<Position>>> fetchPositionsInto(ApiClient apiClient, List<Position> list) {
        return apiClient.post(RequestHelper.buildRequest(324, null).toString())
                        .map(response -> parsePositionListMessage(response))
                        .flatMap(data -> replacePositionList(list, data));
    }

    public static ApiSource toStringResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) return ApiObservable.just(ResultWrapper.success((String) result.data));
        else return ApiObservable.error(new ApiException(result.code, result.message, result.hint_code));
    }

    public static ApiObservable<ResultWrapper<Object>> submitOrderRequest(ToastHelper serviceHelper, String address, String amount, String networkId, double priceMin, int isMax) {
        return serviceHelper.getService(ApiService.class)
                .withdrawToken(address, amount, networkId, priceMin, isMax)
                .observeOn(SchedulerProvider.io())
                .flatMap(result -> toDataResult(result));
    }

    public static ApiObservable<ResultWrapper<PositionList>> fetchPositionListBySymbol(ApiClient apiClient, String symbol) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("symbol", symbol);
        return apiClient.post(RequestHelper.buildRequest(329, jsonObject).toString())
                        .map(response -> parsePositionListPayload(response))
                        .flatMap(data -> toPositionListResult(data));
    }

    public static WsBaseModel parseJsonObjectMessage(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel<JsonObject>>(){}.getType());
    }

    public static ApiObservable<ResultWrapper<Boolean>> sendBooleanJsonRequest(ApiClient apiClient, JsonObject jsonObject) {
        return apiClient.post(RequestHelper.buildRequest(384, jsonObject).toString())
                        .map(response -> parseEmptyMessage(response))
                        .flatMap(result -> toTrueAckResult(result));
    }

    /**
     * A non-empty map short-circuits: no request is made and the same map instance is emitted.
     */
    public static ApiObservable<ResultWrapper<Map<String, Symbol>>> fetchSymbolsCached(ApiClient apiClient, Map<String, Symbol> symbols) {
        return CollectionUtils.isNotEmpty(symbols) ? ApiObservable.just(ResultWrapper.success(symbols)) : apiClient.get(327)
                .flatMap(new Mapper<String, ApiSource<ResultWrapper<Map<String, Symbol>>>>() {
                    @Override
                    public ApiSource<ResultWrapper<Map<String, Symbol>>> apply(String response) throws Exception {
                        if (CollectionUtils.isNotEmpty(symbols)) {
                            return ApiObservable.just(ResultWrapper.success(symbols));
                        } else {
                            WsBaseModel<List<Symbol>> wsResp = RequestHelper.parseJson(response, new TypeToken<WsBaseModel<List<Symbol>>>(){}.getType());
                            if (wsResp.code == 0) {
                                return ApiObservable.just(ResultWrapper.success(symbols));
                            } else {
                                return ApiObservable.error(new ApiException(wsResp.code, wsResp.msg));
                            }
                        }
                    }
                });
    }

    public static ApiSource toJsonObjectResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return ApiObservable.just(ResultWrapper.success((JsonObject) wsResp.content));
        } else {
            return ApiObservable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    /**
     * Emits false instead of an error on a nonzero code; see parseSuccessFlag.
     */
    public static ApiObservable<ResultWrapper<Boolean>> sendFlagDataRequest(ApiClient apiClient, String data) {
        Gson gson = new GsonBuilder().create();
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("data", new JsonPrimitive(data));
        return apiClient.post(RequestHelper.buildRequest(388, jsonObject).toString())
                        .map(response -> parseSuccessFlag(response));
    }

    public static ApiObservable<ResultWrapper<j_2>> fetchJsonByKey(ToastHelper serviceHelper, String key) {
        return serviceHelper.getService(ApiService.class)
                .getJsonByKey(key)
                .observeOn(SchedulerProvider.io())
                .flatMap(result -> toJsonObjectDataResult(result));
    }

    public static ApiSource toGroupConfigResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return ApiObservable.just(ResultWrapper.success((GroupConfigV2Model) wsResp.content));
        } else {
            return ApiObservable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    public static ApiObservable<ResultWrapper<Boolean>> sendDataFlagRequest(ApiClient apiClient, String data) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("data", data);
        return apiClient.post(RequestHelper.buildRequest(386, jsonObject).toString())
                        .map(response -> parseAckMessage(response))
                        .flatMap(result -> toAckFlagResult(result));
    }

    public static ApiObservable<ResultWrapper<Double>> fetchDoubleValue(ToastHelper serviceHelper, String key) {
        return serviceHelper.getService(ApiService.class)
                .getDoubleValue(key)
                .observeOn(SchedulerProvider.io())
                .flatMap(result -> toDoubleResult(result));
    }

    public static WsBaseModel parseGroupConfigMessage(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel<GroupConfigV2Model>>(){}.getType());
    }

    public static ApiObservable<ResultWrapper<UploadPicResult>> uploadPicture(ToastHelper serviceHelper, Map<String, UploadPart> map) {
        return serviceHelper.getService(ApiService.class)
                .uploadPicture(map)
                .observeOn(SchedulerProvider.io())
                .flatMap(result -> toUploadPicResult(result));
    }

    /**
     * Emits the raw map with no ResultWrapper; see toMapResult.
     */
    public static ApiObservable<Map<String, String>> fetchStringMap(ToastHelper serviceHelper, String key) {
        return serviceHelper.getService(ApiService.class)
                .getStringMap(key)
                .observeOn(SchedulerProvider.io())
                .flatMap(result -> toMapResult(result));
    }

    public static WsBaseModel parseSymbolsWithVolumeStep(String response) throws Exception {
        // The payload is read from the "data" key. The code is not checked, so an error reply
        // still reaches subscribers as a WsBaseModel. A null content list makes the loop below
        // throw. Each Symbol is changed in place before it is emitted.
        WsBaseModel<List<Symbol>> wsResp = RequestHelper.parseJsonByKey(response, new TypeToken<WsBaseModel<List<Symbol>>>(){}.getType(), "data");
        // The volume step is taken from the minimum volume
        for (Symbol symbol : (List<Symbol>) wsResp.content) {
            symbol.VolumeStep = symbol.VolumeMin;
        }
        return wsResp;
    }

    public static ApiObservable<ResultWrapper<String>> submitFormForString(ToastHelper serviceHelper, Map<String, UploadPart> map) {
        return serviceHelper.getService(ApiService.class)
                .submitForm(map)
                .observeOn(SchedulerProvider.io())
                .flatMap(result -> toStringDataResult(result));
    }

    public static ApiObservable<ResultWrapper<HashMap<String, Double>>> fetchDoubleMapById(ToastHelper serviceHelper, Integer id) {
        return serviceHelper.getService(ApiService.class)
                .getDoubleMap(id)
                .observeOn(SchedulerProvider.io())
                .flatMap(result -> toDoubleMapResult(result));
    }

    public static WsBaseModel parseSymbolLeverageMessage(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel<SymbolLeverage>>(){}.getType());
    }

    public static ApiObservable<ResultWrapper<LoginResultMo>> loginWithCredentials(ToastHelper serviceHelper, String identifier, int type) {
        return serviceHelper.getService(ApiService.class)
                .login(identifier, type)
                .observeOn(SchedulerProvider.io())
                .flatMap(result -> toLoginResultWithAvatar(result));
    }

    public static ApiSource toSymbolLeverageResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return ApiObservable.just(ResultWrapper.success((SymbolLeverage) wsResp.content));
        } else {
            return ApiObservable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    public static ApiObservable<ResultWrapper<UserInfoAsset>> fetchUserInfoAsset(ApiClient apiClient) {
        return apiClient.post(RequestHelper.buildRequest(323, new JsonObject()).toString())
                        .map(response -> parseUserInfoAssetMessage(response))
                        .flatMap(data -> toUserInfoAssetResult(data));
    }

    public static WsBaseModel parseRawMessage(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel>(){}.getType());
    }

    public static ApiObservable<ResultWrapper<WalletAccount>> fetchWalletAccount(ToastHelper serviceHelper, String address) {
        return serviceHelper.getService(ApiService.class)
                .getWalletAccount(address)
                .observeOn(SchedulerProvider.io())
                .flatMap(result -> toWalletAccountResult(result));
    }

    public static ApiSource toTrueResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return ApiObservable.just(ResultWrapper.success(true));
        } else {
            return ApiObservable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    /**
     * Same call as fetchWalletAccount, but emits the bare WalletAccount with no ResultWrapper.
     */
    public static ApiObservable<WalletAccount> fetchWalletAccountDirect(ToastHelper serviceHelper, String address) {
        return serviceHelper.getService(ApiService.class)
                .getWalletAccount(address)
                .observeOn(SchedulerProvider.io())
                .flatMap(result -> toWalletAccountDirect(result));
    }

    public static WsBaseModel parseBaseMessage(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel>(){}.getType());
    }

    public static ApiObservable<ResultWrapper<MentionMoney>> fetchMentionMoney(ToastHelper serviceHelper) {
        return serviceHelper.getService(ApiService.class)
                .getMentionMoney()
                .observeOn(SchedulerProvider.io())
                .flatMap(result -> toMentionMoneyDirect(result));
    }

    public static ApiSource toBooleanAckResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return ApiObservable.just(ResultWrapper.success(true));
        } else {
            return ApiObservable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    /**
     * Code 0 alone is not enough: empty data fails with the fixed code 24047 and no message. A
     * nonzero code is reported without hint_code.
     */
    public static ApiSource toLoginResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) {
            if (CollectionUtils.isNotEmpty(result.data)) {
                Map map = FileUtils.copyMap((Map) result.data);
                return ApiObservable.just(ResultWrapper.success(map));
            } else {
                return ApiObservable.error(new ApiException(24047));
            }
        }
        return ApiObservable.error(new ApiException(result.code, result.message));
    }

    public static WsBaseModel parseObjectMessage(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel<Object>>(){}.getType());
    }

    public static WsBaseModel parseRawBaseMessage(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel>(){}.getType());
    }

    public static ApiSource toContentResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return ApiObservable.just(ResultWrapper.success(wsResp.content));
        } else {
            return ApiObservable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    public static ApiSource toAckResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return ApiObservable.just(ResultWrapper.success(true));
        } else {
            return ApiObservable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    public static WsBaseModel parseObjectPayload(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel<Object>>(){}.getType());
    }

    public static WsBaseModel parsePositionPayload(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel<Position>>(){}.getType());
    }

    public static ApiSource toModelResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return ApiObservable.just(ResultWrapper.success(wsResp));
        } else {
            return ApiObservable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    public static ApiSource toPositionModelResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return ApiObservable.just(ResultWrapper.success((Position) wsResp.content));
        } else {
            return ApiObservable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    public static WsBaseModel parseOrderBookMessage(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel<OrderBookBase>>(){}.getType());
    }

    public static ApiObservable<ResultWrapper<AppVersion>> fetchAppVersion(ToastHelper serviceHelper) {
        return serviceHelper.getService(ApiService.class)
                .getAppVersion(1)
                .observeOn(SchedulerProvider.io())
                .flatMap(result -> toAppVersionResult(result));
    }

    public static ApiSource toAppVersionResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) return ApiObservable.just(ResultWrapper.success((AppVersion) result.data));
        else return ApiObservable.error(new ApiException(result.code, result.message, result.hint_code));
    }

    public static ApiSource toRawContentResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return ApiObservable.just(ResultWrapper.success(wsResp.content));
        } else {
            return ApiObservable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    /**
     * Writes into the caller-owned map under the banner type, replacing any earlier list for that
     * type. A failed response leaves the map untouched. The key is the boxed type, matching the
     * Integer keys of the map in fetchBannerList.
     */
    public static ApiSource cacheBannerList(Map map, int type, HttpBaseModel result) throws Exception {
        if (result.code == 0) {
            // Stores the list for this banner type, then emits it (or an empty list)
            map.put(Integer.valueOf(type), ((BannerItemList) result.data).list);
            List<BannerItem> cached = (List) map.get(Integer.valueOf(type));
            return ApiObservable.just(!CollectionUtils.isNotEmpty(cached) ? new ArrayList() : cached);
        }
        return ApiObservable.error(new ApiException(result.code, result.message, result.hint_code));
    }

    /**
     * The token is sent only for a logged-in user; otherwise an empty string goes out alongside
     * the device id.
     */
    public static ApiObservable<List<BannerItem>> fetchBannerList(ToastHelper serviceHelper, int type, Map<Integer, List<BannerItem>> map) {
        return serviceHelper.getService(ApiService.class)
                .getBannerList(type, DeviceUtils.getDeviceId(), AppConfig.getUserManager().isLoggedIn() ? AppConfig.getToken() : "")
                .observeOn(SchedulerProvider.io())
                .flatMap(result -> cacheBannerList(map, type, result));
    }

    public static WsBaseModel parseBaseMessagePlain(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel>(){}.getType());
    }

    public static WsBaseModel parseKLineListMessage(String response) throws Exception {
        return RequestHelper.parseJsonByKey(response, new TypeToken<WsBaseModel<List<KLineItem>>>(){}.getType(), "data");
    }

    public static ApiSource toSuccessResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return ApiObservable.just(ResultWrapper.success(true));
        } else {
            return ApiObservable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    public static ApiSource toKLineListResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return ApiObservable.just(ResultWrapper.success(FileUtils.toKLineEntities((List) wsResp.content)));
        } else {
            return ApiObservable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    /**
     * Asks for a window of 150 intervals of the given length. An interval string outside the
     * listed ones leaves the step at 0, so beginTime equals endTime when a time is given, or
     * equals the current time otherwise. A null interval throws before any request is built.
     */
    public static ApiObservable<ResultWrapper<List<KLineEntity>>> fetchKLines(ApiClient apiClient, String symbol, String interval, long timeParam) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("symbol", symbol);
        jsonObject.addProperty("interval", interval);
        long intervalMillis = 0;
        // Steps are in milliseconds. For example, "4h" is 4 × 3,600,000 = 14,400,000.
        if (interval.equals("1m")) {
            intervalMillis = 60000;
        } else if (interval.equals("5m")) {
            intervalMillis = 300000;
        } else if (interval.equals("15m")) {
            intervalMillis = 900000;
        } else if (interval.equals("30m")) {
            intervalMillis = 1800000;
        } else if (interval.equals("1h")) {
            intervalMillis = 3600000;
        } else if (interval.equals("4h")) {
            intervalMillis = 14400000;
        } else if (interval.equals("1d")) {
            intervalMillis = 86400000;
        } else if (interval.equals("1w")) {
            intervalMillis = 604800000;
        }
        // Covers 150 intervals before the end time; without a time the range ends an hour from now
        if (timeParam > 0) {
            jsonObject.addProperty("endTime", Long.valueOf(timeParam));
            jsonObject.addProperty("beginTime", Long.valueOf(timeParam - 150L * intervalMillis));
        } else {
            long currentTime = System.currentTimeMillis();
            jsonObject.addProperty("endTime", Long.valueOf(currentTime + 3600000L));
            jsonObject.addProperty("beginTime", Long.valueOf(currentTime - 150L * intervalMillis));
        }
        return apiClient.post(RequestHelper.buildRequest(389, jsonObject).toString())
                        .map(response -> parseKLineListMessage(response))
                        .flatMap(data -> toKLineListResult(data));
    }

    public static WsBaseModel parseObjectMessageAlt(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel<Object>>(){}.getType());
    }

    public static ApiSource toMentionMoneyResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) return ApiObservable.just(ResultWrapper.success((MentionMoney) result.data));
        else return ApiObservable.error(new ApiException(result.code, result.message, result.hint_code));
    }

    public static ApiSource toContentResultAlt(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return ApiObservable.just(ResultWrapper.success(wsResp.content));
        } else {
            return ApiObservable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    public static ApiSource toUserAssetResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) return ApiObservable.just(ResultWrapper.success((UserAsset) result.data));
        else return ApiObservable.error(new ApiException(result.code, result.message, result.hint_code));
    }

    public static ApiSource toHashMapResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) return ApiObservable.just(ResultWrapper.success((HashMap) result.data));
        else return ApiObservable.error(new ApiException(result.code, result.message, result.hint_code));
    }

    public static ApiSource toUserAssetDirect(HttpBaseModel result) throws Exception {
        if (result.code == 0) return ApiObservable.just((UserAsset) result.data);
        else return ApiObservable.error(new ApiException(result.code, result.message, result.hint_code));
    }

    /**
     * The third ApiException argument here is result.code, not hint_code as in wrapHttpResult.
     */
    public static ApiSource toDataResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) return ApiObservable.just(ResultWrapper.success(result.data));
        else return ApiObservable.error(new ApiException(result.code, result.message, result.code));
    }

    /**
     * Turns one latest-candle message into a single-entry map keyed "symbol@interval"; for
     * example, symbol X with interval "1m" gives key "X@1m". The response code is not checked, and
     * empty content gives an empty map that is still wrapped as success.
     */
    public static ResultWrapper parseLatestKLineMap(String response) throws Exception {
        WsBaseModel<LatestKLine> wsLine = RequestHelper.parseJson(response, new TypeToken<WsBaseModel<LatestKLine>>(){}.getType());
        Map<String, KLineEntity> resultMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(wsLine.content)) {
            KLineEntity entity = FileUtils.toKLineEntity(wsLine.content.candle);
            resultMap.put(wsLine.content.symbol + "@" + wsLine.content.interval, entity);
        }
        return ResultWrapper.success(resultMap);
    }

    public static WsBaseModel parseEmptyMessage(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel>(){}.getType());
    }

    /**
     * Wraps the parsed model as success whatever its code, so callers of fetchRawWsModel must read
     * the code themselves.
     */
    public static ResultWrapper wrapRawBaseMessage(String response) throws Exception {
        WsBaseModel resp = RequestHelper.parseJson(response, new TypeToken<WsBaseModel>(){}.getType());
        return ResultWrapper.success(resp);
    }

    public static ApiSource toTrueAckResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return ApiObservable.just(ResultWrapper.success(true));
        } else {
            return ApiObservable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    /**
     * Builds the up and down depth lists from the raw volume arrays and stores them back on the
     * parsed content, so the emitted OrderBookBase carries both the arrays and the lists. Each
     * side keeps its own total and the two sums never mix. For example, upArray [2, 0, 3] gives
     * two models with volumes 2 and 3 and totals 2 and 5.
     */
    public static ApiSource parseOrderBookWithDepth(String response) throws Exception {
        WsBaseModel<OrderBookBase> wsResp = RequestHelper.parseJson(response, new TypeToken<WsBaseModel<OrderBookBase>>(){}.getType());
        if (wsResp.code == 0) {
            List<Double> upData = wsResp.content.upArray;
            List<Double> downData = wsResp.content.downArray;
            ArrayList<OrderBookModel> upList = new ArrayList<>();
            ArrayList<OrderBookModel> downList = new ArrayList<>();
            // Each side keeps a running volume total, skipping empty levels
            double cumulativeVolume = 0;
            for (int i = 0; i < upData.size(); i++) {
                OrderBookModel model = new OrderBookModel();
                model.setSymbol(wsResp.content.symbol);
                Double volume = wsResp.content.upArray.get(i);
                // A zero level yields no model, so list positions do not line up with array
                // indexes. A null entry fails here on unboxing.
                if (volume.doubleValue() != 0) {
                    model.setVolume(volume);
                    cumulativeVolume += volume.doubleValue();
                    model.setTotal(cumulativeVolume);
                    upList.add(model);
                }
            }
            wsResp.content.up = upList;
            // The down side starts its own total from zero, independent of the up side.
            double cumulativeDown = 0;
            for (int i = 0; i < downData.size(); i++) {
                OrderBookModel model = new OrderBookModel();
                model.setSymbol(wsResp.content.symbol);
                Double volume = wsResp.content.downArray.get(i);
                if (volume.doubleValue() != 0) {
                    model.setVolume(volume);
                    cumulativeDown += volume.doubleValue();
                    model.setTotal(cumulativeDown);
                    downList.add(model);
                }
            }
            wsResp.content.down = downList;
            return ApiObservable.just(ResultWrapper.success(wsResp.content));
        } else {
            return ApiObservable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    /**
     * A nonzero code becomes success(false) rather than an error, so this stream fails only if
     * parsing throws.
     */
    public static ResultWrapper parseSuccessFlag(String response) throws Exception {
        WsBaseModel resp = RequestHelper.parseJson(response, new TypeToken<WsBaseModel>(){}.getType());
        return resp.code == 0 ? ResultWrapper.success(true) : ResultWrapper.success(false);
    }

    public static WsBaseModel parsePositionListMessage(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel<PositionList>>(){}.getType());
    }

    public static WsBaseModel parseAckMessage(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel>(){}.getType());
    }

    /**
     * Refills the caller's list in place and emits that same instance, so anyone holding the list
     * sees the new positions. Clearing first stops repeated fetches from stacking duplicates. On a
     * nonzero code the list is left as it was.
     */
    public static ApiSource replacePositionList(List list, WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            list.clear();
            list.addAll(((PositionList) wsResp.content).data);
            return ApiObservable.just(ResultWrapper.success(list));
        } else {
            return ApiObservable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    public static ApiSource toAckFlagResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return ApiObservable.just(ResultWrapper.success(true));
        } else {
            return ApiObservable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    public static WsBaseModel parsePositionListPayload(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel<PositionList>>(){}.getType());
    }

    public static ApiSource toUploadPicResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) return ApiObservable.just(ResultWrapper.success((UploadPicResult) result.data));
        else return ApiObservable.error(new ApiException(result.code, result.message, result.hint_code));
    }

    public static ApiSource toPositionListResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return ApiObservable.just(ResultWrapper.success((PositionList) wsResp.content));
        } else {
            return ApiObservable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    public static ApiSource toStringDataResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) return ApiObservable.just(ResultWrapper.success((String) result.data));
        else return ApiObservable.error(new ApiException(result.code, result.message, result.hint_code));
    }

    public static ApiSource toJsonObjectDataResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) return ApiObservable.just(ResultWrapper.success((j_2) result.data));
        else return ApiObservable.error(new ApiException(result.code, result.message, result.hint_code));
    }

    public static ApiObservable<ResultWrapper<UnReadNumBean>> fetchUnreadCount(ToastHelper serviceHelper) {
        return serviceHelper.getService(ApiService.class)
                .getUnreadCount()
                .observeOn(SchedulerProvider.io())
                .flatMap(result -> toUnreadNumResult(result));
    }

    public static ApiSource toDoubleResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) return ApiObservable.just(ResultWrapper.success((Double) result.data));
        else return ApiObservable.error(new ApiException(result.code, result.message, result.hint_code));
    }

    /**
     * Sends the same request type as requestBooleanFlag, but emits the parsed Position instead of
     * a bare true.
     */
    public static ApiObservable<ResultWrapper<Position>> requestPosition(ApiClient apiClient, JsonObject jsonObject) {
        return apiClient.post(RequestHelper.buildRequest(310, jsonObject).toString())
                        .map(response -> parsePositionRaw(response))
                        .flatMap(data -> toPositionContentResult(data));
    }

    public static ApiSource toMapResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) return ApiObservable.just((Map) result.data);
        else return ApiObservable.error(new ApiException(result.code, result.message, result.hint_code));
    }

    /**
     * Sends the same request type as requestPosition; only success or failure is kept.
     */
    public static ApiObservable<ResultWrapper<Boolean>> requestBooleanFlag(ApiClient apiClient, JsonObject jsonObject) {
        return apiClient.post(RequestHelper.buildRequest(310, jsonObject).toString())
                        .map(response -> parseBaseMessageAck(response))
                        .flatMap(data -> toSuccessFlag(data));
    }

    public static ApiSource toDoubleMapResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) return ApiObservable.just(ResultWrapper.success((HashMap) result.data));
        else return ApiObservable.error(new ApiException(result.code, result.message, result.code));
    }

    public static ApiObservable<ResultWrapper<Object>> fetchObjectResult(ToastHelper serviceHelper) {
        return serviceHelper.getService(ApiService.class)
                .getObject()
                .observeOn(SchedulerProvider.io())
                .flatMap(result -> toObjectDataResult(result));
    }

    /**
     * As in toLoginResult, code 0 with empty data fails with code 24047. The avatar is rewritten
     * on the parsed object itself, so the emitted model already holds the full URL.
     */
    public static ApiSource toLoginResultWithAvatar(HttpBaseModel result) throws Exception {
        if (result.code == 0) {
            if (CollectionUtils.isNotEmpty(result.data)) {
                // The avatar comes as a file name and is turned into a full URL
                String avatarUrl = ((LoginResultMo) result.data).user_info.bu_avatars;
                ((LoginResultMo) result.data).user_info.bu_avatars = "https://image.example/avatar/" + avatarUrl;
                return ApiObservable.just(ResultWrapper.success((LoginResultMo) result.data));
            } else {
                return ApiObservable.error(new ApiException(24047));
            }
        } else {
            return ApiObservable.error(new ApiException(result.code, result.message, result.hint_code));
        }
    }

    public static ApiObservable<ResultWrapper<Object>> fetchObjectByKeys(ToastHelper serviceHelper, String key1, String key2, int id1, int id2) {
        // Only key2 is passed to the service; the reply is handled by wrapHttpResult.
        return serviceHelper.getService(ApiService.class)
                .requestByKey(key2)
                .observeOn(SchedulerProvider.io())
                .flatMap(result -> wrapHttpResult(result));
    }

    public static WsBaseModel parseUserInfoAssetMessage(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel<UserInfoAsset>>(){}.getType());
    }

    public static ApiObservable<ResultWrapper<LoginResultMo>> registerAccount(ToastHelper serviceHelper, String username, String email, String password, String nickname, String avatar, Integer countryCode, String phone, String inviteCode, String verifyCode) {
        return serviceHelper.getService(ApiService.class)
                .register(username, email, password, nickname, avatar, countryCode, phone, inviteCode, verifyCode)
                .observeOn(SchedulerProvider.io())
                .flatMap(result -> parseMapResult(result));
    }

    public static ApiSource toUserInfoAssetResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return ApiObservable.just(ResultWrapper.success((UserInfoAsset) wsResp.content));
        } else {
            return ApiObservable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    public static ApiObservable<ResultWrapper<Position>> sendPositionRequest(ApiClient apiClient, JsonObject jsonObject) {
        return apiClient.post(RequestHelper.buildRequest(321, jsonObject).toString())
                        .map(response -> parsePositionMessage(response))
                        .flatMap(data -> toPositionResult(data));
    }

    public static ApiSource toWalletAccountResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) return ApiObservable.just(ResultWrapper.success((WalletAccount) result.data));
        else return ApiObservable.error(new ApiException(result.code, result.message, result.code));
    }

    public static ApiObservable<ResultWrapper<Object>> submitPair(ToastHelper serviceHelper, String symbol, String price) {
        return serviceHelper.getService(ApiService.class)
                .submitPair(symbol, price)
                .observeOn(SchedulerProvider.io())
                .flatMap(result -> toIntResult(result));
    }

    public static ApiSource toWalletAccountDirect(HttpBaseModel result) throws Exception {
        if (result.code == 0) return ApiObservable.just((WalletAccount) result.data);
        else return ApiObservable.error(new ApiException(result.code, result.message, result.code));
    }

    /**
     * Only a non-null data string goes through StringEncoder; null is passed on as null.
     */
    public static ApiObservable<ResultWrapper<String>> fetchStringWithParams(ToastHelper serviceHelper, String phoneNumber, int type, String data) {
        return serviceHelper.getService(ApiService.class)
                .getStringWithParams(phoneNumber, type, data != null ? StringEncoder.encode(data) : data)
                .observeOn(SchedulerProvider.io())
                .flatMap(result -> toStringResult(result));
    }

    public static ApiObservable<ResultWrapper<LoginResultMo>> loginByPassword(ToastHelper serviceHelper, String account, String password, Integer captcha) {
        return serviceHelper.getService(ApiService.class)
                .loginByPassword(account, password, captcha, AppDefaults.SOURCE)
                .observeOn(SchedulerProvider.io())
                .flatMap(result -> toLoginResult(result));
    }

    public static ApiSource toMentionMoneyDirect(HttpBaseModel result) throws Exception {
        if (result.code == 0) return ApiObservable.just(ResultWrapper.success((MentionMoney) result.data));
        else return ApiObservable.error(new ApiException(result.code, result.message, result.code));
    }

    public static ApiObservable<ResultWrapper<JsonObject>> fetchJsonObjectMessage(ApiClient apiClient) {
        return apiClient.post(RequestHelper.buildRequest(331, null).toString())
                        .map(response -> parseJsonObjectMessage(response))
                        .flatMap(data -> toJsonObjectResult(data));
    }

    /**
     * As in sendListDataRequest, only the first element is sent, and an empty list throws at call
     * time.
     */
    public static ApiObservable<ResultWrapper<Boolean>> sendListFlagRequest(ApiClient apiClient, List<String> list) {
        Gson gson = new GsonBuilder().create();
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("data", new JsonPrimitive(list.get(0)));
        return apiClient.post(RequestHelper.buildRequest(398, jsonObject).toString())
                        .map(response -> parseRawBaseMessage(response))
                        .flatMap(data -> toAckResult(data));
    }

    /**
     * Code 0 with empty data still fails, with the fixed code 24047.
     */
    public static ApiSource toUnreadNumResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) {
            if (CollectionUtils.isNotEmpty(result.data)) {
                return ApiObservable.just(ResultWrapper.success((UnReadNumBean) result.data));
            } else {
                return ApiObservable.error(new ApiException(24047));
            }
        } else {
            return ApiObservable.error(new ApiException(result.code, result.message, result.hint_code));
        }
    }

    public static ApiObservable<ResultWrapper<GroupConfigV2Model>> fetchGroupConfig(ApiClient apiClient) {
        return apiClient.post(RequestHelper.buildRequest(328, null).toString())
                        .map(response -> parseGroupConfigMessage(response))
                        .flatMap(data -> toGroupConfigResult(data));
    }

    public static ApiObservable<ResultWrapper<Position>> requestPositionUpdate(ApiClient apiClient, JsonObject jsonObject) {
        return apiClient.post(RequestHelper.buildRequest(311, jsonObject).toString())
                        .map(response -> parsePositionPayload(response))
                        .flatMap(data -> toPositionModelResult(data));
    }

    public static WsBaseModel parsePositionRaw(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel<Position>>(){}.getType());
    }

    /**
     * Emits the parsed model directly, with no ResultWrapper and no code check.
     */
    public static ApiObservable<WsBaseModel<List<Symbol>>> fetchSymbolList(ApiClient apiClient) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("v", "1");
        new JsonArray();
        return apiClient.post(RequestHelper.buildRequest(327, jsonObject).toString())
                            .map(response -> parseSymbolsWithVolumeStep(response));
    }

    public static ApiSource toPositionContentResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return ApiObservable.just(ResultWrapper.success((Position) wsResp.content));
        } else {
            return ApiObservable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    public static ApiObservable<ResultWrapper<SymbolLeverage>> fetchSymbolLeverage(ApiClient apiClient, JsonObject jsonObject) {
        return apiClient.post(RequestHelper.buildRequest(330, jsonObject).toString())
                        .map(response -> parseSymbolLeverageMessage(response))
                        .flatMap(data -> toSymbolLeverageResult(data));
    }

    public static WsBaseModel parseBaseMessageAck(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel>(){}.getType());
    }

    public static ApiObservable<ResultWrapper<Boolean>> sendTokenRequest(ApiClient apiClient, String token, String accountType) {
        String.valueOf((int) (System.currentTimeMillis() / 1000L));
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("accountType", accountType);
        jsonObject.addProperty("token", token);
        return apiClient.post(RequestHelper.buildRequest(302, jsonObject).toString())
                        .map(response -> parseRawMessage(response))
                        .flatMap(data -> toTrueResult(data));
    }

    public static ApiSource toSuccessFlag(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return ApiObservable.just(ResultWrapper.success(true));
        } else {
            return ApiObservable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    public static ApiObservable<ResultWrapper<Boolean>> sendEmptyBooleanRequest(ApiClient apiClient) {
        return apiClient.post(RequestHelper.buildRequest(303, null).toString())
                        .map(response -> parseBaseMessage(response))
                        .flatMap(data -> toBooleanAckResult(data));
    }

    public static ApiObservable<ResultWrapper<MentionMoney>> fetchMentionMoneyByKey(ToastHelper serviceHelper, String key) {
        return serviceHelper.getService(ApiService.class)
                .getMentionMoneyByKey(key)
                .observeOn(SchedulerProvider.io())
                .flatMap(result -> toMentionMoneyResult(result));
    }

    public static ApiSource toObjectDataResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) return ApiObservable.just(ResultWrapper.success(result.data));
        else return ApiObservable.error(new ApiException(result.code, result.message, result.hint_code));
    }

    /**
     * Unlike the other list requests, the whole list is sent as a JSON array under "data".
     */
    public static ApiObservable<ResultWrapper<Object>> sendListJsonRequest(ApiClient apiClient, List<String> list) {
        Gson gson = new GsonBuilder().create();
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("data", gson.toJsonTree(list));
        return apiClient.post(RequestHelper.buildRequest(381, jsonObject).toString())
                        .map(response -> parseObjectMessage(response))
                        .flatMap(data -> toContentResult(data));
    }
}
