/*
 * Wraps the app's server calls as RxJava Observables, sent either over HTTP through a
 * Retrofit-created ApiService or over a WebSocketClient. WebSocket messages are built by
 * RequestHelper from a numeric request type and an optional JSON body. Most WebSocket calls run in
 * two steps: a parse helper turns the raw reply string into a WsBaseModel whose content type is
 * fixed by a Gson TypeToken, then a converter checks the code and emits a ResultWrapper or an
 * ApiException. HTTP calls switch to the IO scheduler with observeOn before their converter runs.
 * The class keeps no state, but a few methods fill or overwrite collections the caller passes in,
 * and a few paths skip the code check.
 */
package repository;

import app.api.ApiService;
import app.media.AppUrls;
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

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import wrapper.ResultWrapper;

import retrofit2.Retrofit;

import io.reactivex.functions.Function;

import org.json.JSONObject;

import utils.CollectionUtils;

import app.websocket.WebSocketClient;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers that turn server replies into Observable streams. HTTP calls through
 * ApiService return an HttpBaseModel (code, message, hint_code, data), and WebSocketClient calls return
 * a WsBaseModel (code, msg, content). In both, code 0 is success and any other code becomes an
 * ApiException.
 */
public class ApiRequests {
    /**
     * A new ApiService proxy is created from the given Retrofit on every call. Because
     * observeOn(Schedulers.io()) comes before flatMap, toUserAssetResult runs on an IO thread,
     * where it casts data to UserAsset and checks the code.
     */
    public static Observable<ResultWrapper<UserAsset>> fetchUserAsset(Retrofit serviceHelper, Integer accountType, String coin) {
        return serviceHelper.create(ApiService.class)
                .getAssets(accountType, coin)
                .observeOn(Schedulers.io())
                .flatMap(result -> toUserAssetResult(result));
    }

    /**
     * Emits the HTTP data untouched as an Object payload. A failure keeps the message and the
     * hint_code in the ApiException so the caller can show or branch on them.
     */
    public static ObservableSource wrapHttpResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) return Observable.just(ResultWrapper.success(result.data));
        else return Observable.error(new ApiException(result.code, result.message, result.hint_code));
    }

    /**
     * The key and value are joined with "@" into a single string field, so key "a" and value "b"
     * send data "a@b". Neither argument is checked, so a null becomes the text "null" through
     * string concatenation.
     */
    public static Observable<ResultWrapper<Object>> sendKeyValueRequest(WebSocketClient apiClient, String key, String value) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("data", new JsonPrimitive(key + "@" + value));
        // toModelResult wraps the whole WsBaseModel rather than its content, so subscribers
        // receive code, msg and content together.
        return apiClient.post(RequestHelper.buildRequest(387, jsonObject).toString())
                        .map(response -> parseObjectPayload(response))
                        .flatMap(data -> toModelResult(data));
    }

    /**
     * The coin is picked from AppConfig.isUsdtM each time this is called. This emits the bare
     * UserAsset rather than a ResultWrapper, so failures arrive only as stream errors.
     */
    public static Observable<UserAsset> fetchUserAssetForDefaultCoin(Retrofit serviceHelper, Integer accountType) {
        return serviceHelper.create(ApiService.class)
                .getAssets(accountType, AppConfig.isUsdtM ? "USDT" : "BTC")
                .observeOn(Schedulers.io())
                .flatMap(result -> toUserAssetDirect(result));
    }

    /**
     * Casts data to a raw Map, passes it through FileUtils.copyMap and wraps whatever that
     * returns. If data holds any other type, the cast throws ClassCastException, which RxJava
     * delivers as onError.
     */
    public static ObservableSource parseMapResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) {
            Map<String, String> map = FileUtils.copyMap((Map) result.data);
            return Observable.just(ResultWrapper.success(map));
        }
        return Observable.error(new ApiException(result.code, result.message, result.hint_code));
    }

    /**
     * addProperty with a String stores the same JSON string as adding a JsonPrimitive. The reply
     * is parsed with OrderBookBase as its content type, but toRawContentResult emits that content
     * untyped, so callers must cast it.
     */
    public static Observable<ResultWrapper<Object>> sendDataRequest(WebSocketClient apiClient, String data) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("data", data);
        return apiClient.post(RequestHelper.buildRequest(385, jsonObject).toString())
                        .map(response -> parseOrderBookMessage(response))
                        .flatMap(result -> toRawContentResult(result));
    }

    /**
     * Uses get with a request type instead of post. The reply goes through map, not a code check,
     * so a non-zero code still produces a success, holding an empty map when the content is empty.
     */
    public static Observable<ResultWrapper<Map<String, KLineEntity>>> fetchLatestKLines(WebSocketClient apiClient) {
        return apiClient.get(581)
                .map(response -> parseLatestKLineMap(response));
    }

    /**
     * The TypeToken makes Gson build a Position for content instead of a generic map. A string
     * that is not valid JSON throws, and the exception ends the stream as an error.
     */
    public static WsBaseModel parsePositionMessage(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel<Position>>(){}.getType());
    }

    /**
     * A success carries only true. Any content in the reply is parsed untyped and then ignored.
     */
    public static Observable<ResultWrapper<Boolean>> requestBooleanResult(WebSocketClient apiClient, JsonObject jsonObject) {
        return apiClient.post(RequestHelper.buildRequest(383, jsonObject).toString())
                        .map(response -> parseBaseMessagePlain(response))
                        .flatMap(result -> toSuccessResult(result));
    }

    /**
     * Emits every reply as a success wrapping the whole raw WsBaseModel, whatever its code.
     * Callers must inspect code and msg themselves.
     */
    public static Observable<ResultWrapper<WsBaseModel>> fetchRawWsModel(WebSocketClient apiClient) {
        return apiClient.get(521)
                .map(response -> wrapRawBaseMessage(response));
    }

    /**
     * Casts content to Position only after the code is 0. If content is null, the wrapper holds
     * null rather than an error.
     */
    public static ObservableSource toPositionResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return Observable.just(ResultWrapper.success((Position) wsResp.content));
        } else {
            return Observable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    /**
     * Only the first list element is sent. An empty list throws IndexOutOfBoundsException when
     * this method is called, before any Observable exists, so the caller sees a thrown exception
     * rather than an error event.
     */
    public static Observable<ResultWrapper<Object>> sendListDataRequest(WebSocketClient apiClient, List<String> list) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("data", new JsonPrimitive(list.get(0)));
        return apiClient.post(RequestHelper.buildRequest(397, jsonObject).toString())
                        .map(response -> parseObjectMessageAlt(response))
                        .flatMap(result -> toContentResultAlt(result));
    }

    /**
     * flatMap is used directly because parseOrderBookWithDepth both checks the code and builds the
     * per-level lists, returning an error Observable itself.
     */
    public static Observable<ResultWrapper<OrderBookBase>> fetchOrderBook(WebSocketClient apiClient) {
        return apiClient.get(582)
                .flatMap(response -> parseOrderBookWithDepth(response));
    }

    /**
     * Emits the code itself, which on this branch is 0. Callers can therefore only tell success
     * from failure and get no data.
     */
    public static ObservableSource toIntResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) return Observable.just(ResultWrapper.success(result.code));
        else return Observable.error(new ApiException(result.code, result.message, result.hint_code));
    }

    /**
     * The reply data is cast to HashMap without checking what its keys and values hold, so the
     * declared String-to-String type is not enforced at runtime.
     */
    public static Observable<ResultWrapper<HashMap<String, String>>> tokenToTradeAccount(Retrofit serviceHelper, String token, Double amount, String fromAccount, Integer toAccount) {
        return serviceHelper.create(ApiService.class)
                .tokenToTradeAccount(token, amount, fromAccount, toAccount)
                .observeOn(Schedulers.io())
                .flatMap(result -> toHashMapResult(result));
    }

    /**
     * Sends no body. On success the caller's list is emptied and refilled in place, and that same
     * list instance is emitted, so other holders of the list see the new positions too.
     */
    public static Observable<ResultWrapper<List<Position>>> fetchPositionsInto(WebSocketClient apiClient, List<Position> list) {
        return apiClient.post(RequestHelper.buildRequest(324, null).toString())
                        .map(response -> parsePositionListMessage(response))
                        .flatMap(data -> replacePositionList(list, data));
    }

    /**
     * Casts data to String. A non-string payload throws ClassCastException inside flatMap and
     * arrives as onError.
     */
    public static ObservableSource toStringResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) return Observable.just(ResultWrapper.success((String) result.data));
        else return Observable.error(new ApiException(result.code, result.message, result.hint_code));
    }

    /**
     * Amount and type are passed straight to the service without range checks, and toDataResult
     * emits the reply data untyped.
     */
    public static Observable<ResultWrapper<Object>> withdrawToken(Retrofit serviceHelper, String coin, String address, String remark, double amount, int type) {
        return serviceHelper.create(ApiService.class)
                .withdrawToken(coin, address, remark, amount, type)
                .observeOn(Schedulers.io())
                .flatMap(result -> toDataResult(result));
    }

    /**
     * The symbol goes in the body under "symbol". The reply is parsed into a PositionList and
     * emitted whole, not unpacked into a list.
     */
    public static Observable<ResultWrapper<PositionList>> fetchPositionListBySymbol(WebSocketClient apiClient, String symbol) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("symbol", symbol);
        return apiClient.post(RequestHelper.buildRequest(329, jsonObject).toString())
                        .map(response -> parsePositionListPayload(response))
                        .flatMap(data -> toPositionListResult(data));
    }

    /**
     * Content is typed as Gson's JsonObject tree, so fields are read by name later rather than
     * mapped to a model class.
     */
    public static WsBaseModel parseJsonObjectMessage(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel<JsonObject>>(){}.getType());
    }

    /**
     * Sends the caller's JsonObject unchanged as the body. The reply only signals success, because
     * the untyped content is discarded by toTrueAckResult.
     */
    public static Observable<ResultWrapper<Boolean>> sendBooleanJsonRequest(WebSocketClient apiClient, JsonObject jsonObject) {
        return apiClient.post(RequestHelper.buildRequest(384, jsonObject).toString())
                        .map(response -> parseEmptyMessage(response))
                        .flatMap(result -> toTrueAckResult(result));
    }

    /**
     * The caller's map is the cache. When it already has entries, it is emitted at once and no
     * request is sent; otherwise the reply fills it in place, so later calls with the same map
     * skip the network.
     */
    public static Observable<ResultWrapper<Map<String, Symbol>>> fetchSymbolsCached(WebSocketClient apiClient, Map<String, Symbol> symbols) {
        return CollectionUtils.isNotEmpty(symbols) ? Observable.just(ResultWrapper.success(symbols)) : apiClient.get(327)
                .flatMap(new Function<String, ObservableSource<ResultWrapper<Map<String, Symbol>>>>() {
                    @Override
                    public ObservableSource<ResultWrapper<Map<String, Symbol>>> apply(String response) throws Exception {
                        // The map is checked again when the reply arrives, because another caller
                        // may have filled the shared map after this request was sent. In that case
                        // the reply is ignored and the filled map is emitted.
                        if (CollectionUtils.isNotEmpty(symbols)) {
                            return Observable.just(ResultWrapper.success(symbols));
                        } else {
                            WsBaseModel<List<Symbol>> wsResp = RequestHelper.parseJson(response, new TypeToken<WsBaseModel<List<Symbol>>>(){}.getType());
                            if (wsResp.code == 0) {
                                // Entries are keyed by each Symbol's Symbol field. Duplicate keys
                                // keep the later entry, and entries already in the map but missing
                                // from the reply stay.
                                for (Symbol symbol : wsResp.content) symbols.put(symbol.Symbol, symbol);
                                return Observable.just(ResultWrapper.success(symbols));
                            } else {
                                return Observable.error(new ApiException(wsResp.code, wsResp.msg));
                            }
                        }
                    }
                });
    }

    /**
     * Casts content to the Gson JsonObject that parseJsonObjectMessage produced. Other parse types
     * would fail this cast.
     */
    public static ObservableSource toJsonObjectResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return Observable.just(ResultWrapper.success((JsonObject) wsResp.content));
        } else {
            return Observable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    /**
     * There is no flatMap check, so a non-zero code still produces a success holding false rather
     * than an error. Only unparsable replies end the stream with an error.
     */
    public static Observable<ResultWrapper<Boolean>> sendFlagDataRequest(WebSocketClient apiClient, String data) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("data", new JsonPrimitive(data));
        return apiClient.post(RequestHelper.buildRequest(388, jsonObject).toString())
                        .map(response -> parseSuccessFlag(response));
    }

    /**
     * Casts data to org.json's JSONObject, a different class from Gson's JsonObject. How the
     * converter fills data decides whether this cast holds.
     */
    public static Observable<ResultWrapper<JSONObject>> fetchJsonByKey(Retrofit serviceHelper, String key) {
        return serviceHelper.create(ApiService.class)
                .getJsonByKey(key)
                .observeOn(Schedulers.io())
                .flatMap(result -> toJsonObjectDataResult(result));
    }

    /**
     * Casts the typed content to GroupConfigV2Model. Failures keep the message but carry no hint
     * code, as with the other WebSocket errors.
     */
    public static ObservableSource toGroupConfigResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return Observable.just(ResultWrapper.success((GroupConfigV2Model) wsResp.content));
        } else {
            return Observable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    /**
     * Body and reply handling match sendFlagDataRequest except for the request type, and here a
     * non-zero code becomes an ApiException instead of false.
     */
    public static Observable<ResultWrapper<Boolean>> sendDataFlagRequest(WebSocketClient apiClient, String data) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("data", data);
        return apiClient.post(RequestHelper.buildRequest(386, jsonObject).toString())
                        .map(response -> parseAckMessage(response))
                        .flatMap(result -> toAckFlagResult(result));
    }

    /**
     * Data is cast to Double, so an integer-valued reply must already be deserialized as Double by
     * the converter or the cast throws.
     */
    public static Observable<ResultWrapper<Double>> fetchDoubleValue(Retrofit serviceHelper, String key) {
        return serviceHelper.create(ApiService.class)
                .getDoubleValue(key)
                .observeOn(Schedulers.io())
                .flatMap(result -> toDoubleResult(result));
    }

    /**
     * Content is typed as GroupConfigV2Model so toGroupConfigResult can cast it directly.
     */
    public static WsBaseModel parseGroupConfigMessage(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel<GroupConfigV2Model>>(){}.getType());
    }

    /**
     * Each map entry is sent as a separate request part. Data is cast to UploadPicResult.
     */
    public static Observable<ResultWrapper<UploadPicResult>> uploadPicture(Retrofit serviceHelper, Map<String, RequestBody> map) {
        return serviceHelper.create(ApiService.class)
                .uploadPicture(map)
                .observeOn(Schedulers.io())
                .flatMap(result -> toUploadPicResult(result));
    }

    /**
     * Emits the bare Map with no ResultWrapper, so a failure reaches the subscriber only as an
     * ApiException error.
     */
    public static Observable<Map<String, String>> fetchStringMap(Retrofit serviceHelper, String key) {
        return serviceHelper.create(ApiService.class)
                .getStringMap(key)
                .observeOn(Schedulers.io())
                .flatMap(result -> toMapResult(result));
    }

    /**
     * Content is read from the "data" key and must be non-null, because the loop below iterates it
     * without a check. The code is not checked here, so callers of fetchSymbolList see every
     * reply.
     */
    public static WsBaseModel parseSymbolsWithVolumeStep(String response) throws Exception {
        WsBaseModel<List<Symbol>> wsResp = RequestHelper.parseJsonByKey(response, new TypeToken<WsBaseModel<List<Symbol>>>(){}.getType(), "data");
        // The volume step is taken from the minimum volume
        for (Symbol symbol : wsResp.content) {
            // Any VolumeStep Gson read from the reply is overwritten, so symbols with the same
            // VolumeMin always get the same step.
            symbol.VolumeStep = symbol.VolumeMin;
        }
        return wsResp;
    }

    /**
     * The form parts go through submitForm, and data is cast to String before it is wrapped.
     */
    public static Observable<ResultWrapper<String>> submitFormForString(Retrofit serviceHelper, Map<String, RequestBody> map) {
        return serviceHelper.create(ApiService.class)
                .submitForm(map)
                .observeOn(Schedulers.io())
                .flatMap(result -> toStringDataResult(result));
    }

    /**
     * Cast to raw HashMap, so the Double values are assumed, not checked.
     */
    public static Observable<ResultWrapper<HashMap<String, Double>>> fetchDoubleMapById(Retrofit serviceHelper, Integer id) {
        return serviceHelper.create(ApiService.class)
                .getDoubleMap(id)
                .observeOn(Schedulers.io())
                .flatMap(result -> toDoubleMapResult(result));
    }

    /**
     * Content is typed as SymbolLeverage so requestSymbolLeverage can cast it directly.
     */
    public static WsBaseModel parseSymbolLeverageMessage(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel<SymbolLeverage>>(){}.getType());
    }

    /**
     * The identifier and type are sent as they are. On success the avatar field of the returned
     * user info is rewritten into a full URL before it is emitted.
     */
    public static Observable<ResultWrapper<LoginResultMo>> loginWithCredentials(Retrofit serviceHelper, String identifier, int type) {
        return serviceHelper.create(ApiService.class)
                .login(identifier, type)
                .observeOn(Schedulers.io())
                .flatMap(result -> toLoginResultWithAvatar(result));
    }

    /**
     * Casts the typed content to SymbolLeverage after the code check.
     */
    public static ObservableSource toSymbolLeverageResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return Observable.just(ResultWrapper.success((SymbolLeverage) wsResp.content));
        } else {
            return Observable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    /**
     * Sends an empty JsonObject body, unlike the calls that pass null. The reply is typed as
     * UserInfoAsset.
     */
    public static Observable<ResultWrapper<UserInfoAsset>> fetchUserInfoAsset(WebSocketClient apiClient) {
        return apiClient.post(RequestHelper.buildRequest(323, new JsonObject()).toString())
                        .map(response -> parseUserInfoAssetMessage(response))
                        .flatMap(data -> toUserInfoAssetResult(data));
    }

    /**
     * The raw WsBaseModel leaves content untyped, so Gson fills it with generic maps, lists,
     * strings, numbers or booleans.
     */
    public static WsBaseModel parseRawMessage(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel>(){}.getType());
    }

    /**
     * Returns a wrapped WalletAccount. fetchWalletAccountDirect makes the same call but emits the
     * bare object.
     */
    public static Observable<ResultWrapper<WalletAccount>> fetchWalletAccount(Retrofit serviceHelper, String address) {
        return serviceHelper.create(ApiService.class)
                .getWalletAccount(address)
                .observeOn(Schedulers.io())
                .flatMap(result -> toWalletAccountResult(result));
    }

    /**
     * Ignores content and maps code 0 to true.
     */
    public static ObservableSource toTrueResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return Observable.just(ResultWrapper.success(true));
        } else {
            return Observable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    /**
     * Emits the bare WalletAccount, so there is no wrapper to inspect and a failure arrives only
     * as onError.
     */
    public static Observable<WalletAccount> fetchWalletAccountDirect(Retrofit serviceHelper, String address) {
        return serviceHelper.create(ApiService.class)
                .getWalletAccount(address)
                .observeOn(Schedulers.io())
                .flatMap(result -> toWalletAccountDirect(result));
    }

    /**
     * Same raw parse as parseRawMessage. checkStatus uses it before toBooleanAckResult.
     */
    public static WsBaseModel parseBaseMessage(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel>(){}.getType());
    }

    /**
     * Takes no arguments. The reply data is cast to MentionMoney and emitted inside a
     * ResultWrapper.
     */
    public static Observable<ResultWrapper<MentionMoney>> fetchMentionMoney(Retrofit serviceHelper) {
        return serviceHelper.create(ApiService.class)
                .getMentionMoney()
                .observeOn(Schedulers.io())
                .flatMap(result -> toMentionMoneyDirect(result));
    }

    /**
     * Code 0 becomes true. Content, if any, is dropped.
     */
    public static ObservableSource toBooleanAckResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return Observable.just(ResultWrapper.success(true));
        } else {
            return Observable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    /**
     * A zero code with empty data is still treated as a failure, raised as ApiException with a
     * fixed code. Failures from the server carry only code and message, without hint_code.
     */
    public static ObservableSource toLoginResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) {
            if (CollectionUtils.isNotEmpty(result.data)) {
                return Observable.just(ResultWrapper.success((LoginResultMo) result.data));
            } else {
                return Observable.error(new ApiException(24047));
            }
        }
        return Observable.error(new ApiException(result.code, result.message));
    }

    /**
     * Content is parsed as plain Object, so Gson picks generic types for it.
     */
    public static WsBaseModel parseObjectMessage(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel<Object>>(){}.getType());
    }

    public static WsBaseModel parseRawBaseMessage(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel>(){}.getType());
    }

    /**
     * Emits content as is. Its type depends on the TypeToken used by the parse step before it.
     */
    public static ObservableSource toContentResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return Observable.just(ResultWrapper.success(wsResp.content));
        } else {
            return Observable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    /**
     * Maps code 0 to true and ignores content.
     */
    public static ObservableSource toAckResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return Observable.just(ResultWrapper.success(true));
        } else {
            return Observable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    /**
     * Object-typed parse used by sendKeyValueRequest.
     */
    public static WsBaseModel parseObjectPayload(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel<Object>>(){}.getType());
    }

    /**
     * Position-typed parse used by requestPositionUpdate.
     */
    public static WsBaseModel parsePositionPayload(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel<Position>>(){}.getType());
    }

    /**
     * Wraps the whole model, so a success keeps code and msg as well as content.
     */
    public static ObservableSource toModelResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return Observable.just(ResultWrapper.success(wsResp));
        } else {
            return Observable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    /**
     * Casts content to Position after the code check.
     */
    public static ObservableSource toPositionModelResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return Observable.just(ResultWrapper.success((Position) wsResp.content));
        } else {
            return Observable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    /**
     * Typed as OrderBookBase, but only sendDataRequest uses this parse, and its converter does not
     * build the up and down lists.
     */
    public static WsBaseModel parseOrderBookMessage(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel<OrderBookBase>>(){}.getType());
    }

    /**
     * The argument passed to getAppVersion is fixed, so every caller makes the same request.
     */
    public static Observable<ResultWrapper<AppVersion>> fetchAppVersion(Retrofit serviceHelper) {
        return serviceHelper.create(ApiService.class)
                .getAppVersion(1)
                .observeOn(Schedulers.io())
                .flatMap(result -> toAppVersionResult(result));
    }

    /**
     * Casts data to AppVersion, and failures keep hint_code.
     */
    public static ObservableSource toAppVersionResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) return Observable.just(ResultWrapper.success((AppVersion) result.data));
        else return Observable.error(new ApiException(result.code, result.message, result.hint_code));
    }

    /**
     * Passes the content through untyped.
     */
    public static ObservableSource toRawContentResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return Observable.just(ResultWrapper.success(wsResp.content));
        } else {
            return Observable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    public static ObservableSource cacheBannerList(Map map, int type, HttpBaseModel result) throws Exception {
        // A failure leaves the map as it was. Only a successful reply writes to it.
        if (result.code == 0) {
            // Stores the list for this banner type, then emits it (or an empty list)
            map.put(Integer.valueOf(type), ((BannerItemList) result.data).list);
            // The list is read back from the map right after it is stored, so the emitted value is
            // the cached one. A null list is still stored, but the subscriber receives a new empty
            // ArrayList in its place.
            List<BannerItem> cached = (List) map.get(Integer.valueOf(type));
            return Observable.just(!CollectionUtils.isNotEmpty(cached) ? new ArrayList() : cached);
        }
        return Observable.error(new ApiException(result.code, result.message, result.hint_code));
    }

    /**
     * The caller's map works as a per-type cache that every successful reply overwrites. The
     * device id is always sent, while the token is sent only when AppConfig reports a login;
     * otherwise an empty string goes in its place.
     */
    public static Observable<List<BannerItem>> fetchBannerList(Retrofit serviceHelper, int type, Map<Integer, List<BannerItem>> map) {
        return serviceHelper.create(ApiService.class)
                .getBannerList(type, DeviceUtils.getDeviceId(), AppConfig.getInstance().isLoggedIn() ? AppConfig.getToken() : "")
                .observeOn(Schedulers.io())
                .flatMap(result -> cacheBannerList(map, type, result));
    }

    /**
     * Raw parse used by requestBooleanResult.
     */
    public static WsBaseModel parseBaseMessagePlain(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel>(){}.getType());
    }

    /**
     * Candles are read from the "data" key of the reply, typed as a list of KLineItem.
     */
    public static WsBaseModel parseKLineListMessage(String response) throws Exception {
        return RequestHelper.parseJsonByKey(response, new TypeToken<WsBaseModel<List<KLineItem>>>(){}.getType(), "data");
    }

    /**
     * Maps code 0 to true.
     */
    public static ObservableSource toSuccessResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return Observable.just(ResultWrapper.success(true));
        } else {
            return Observable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    /**
     * Converts each KLineItem into a KLineEntity through FileUtils.toKLineEntities, after the code
     * check.
     */
    public static ObservableSource toKLineListResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return Observable.just(ResultWrapper.success(FileUtils.toKLineEntities((List) wsResp.content)));
        } else {
            return Observable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    /**
     * The symbol and interval are sent together with a time range computed from the interval
     * length.
     */
    public static Observable<ResultWrapper<List<KLineEntity>>> fetchKLines(WebSocketClient apiClient, String symbol, String interval, long timeParam) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("symbol", symbol);
        jsonObject.addProperty("interval", interval);
        // An interval not listed below leaves this at 0, so beginTime equals endTime when a time
        // is given, or equals the current time when none is.
        long intervalMillis = 0;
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
            // For interval "5m" and timeParam 1,000,000,000, beginTime is 1,000,000,000 − 150 ×
            // 300,000 = 955,000,000. A timeParam of 0 or less takes the current-time branch.
            jsonObject.addProperty("beginTime", Long.valueOf(timeParam - 150L * intervalMillis));
        } else {
            long currentTime = System.currentTimeMillis();
            // The hour added past now lets the range include the candle that is still open.
            jsonObject.addProperty("endTime", Long.valueOf(currentTime + 3600000L));
            jsonObject.addProperty("beginTime", Long.valueOf(currentTime - 150L * intervalMillis));
        }
        // The reply candles are read from "data" and converted into KLineEntity objects before
        // they are wrapped.
        return apiClient.post(RequestHelper.buildRequest(389, jsonObject).toString())
                        .map(response -> parseKLineListMessage(response))
                        .flatMap(data -> toKLineListResult(data));
    }

    /**
     * Object-typed parse used by sendListDataRequest.
     */
    public static WsBaseModel parseObjectMessageAlt(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel<Object>>(){}.getType());
    }

    /**
     * Casts data to MentionMoney. Failures keep hint_code, unlike toMentionMoneyDirect.
     */
    public static ObservableSource toMentionMoneyResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) return Observable.just(ResultWrapper.success((MentionMoney) result.data));
        else return Observable.error(new ApiException(result.code, result.message, result.hint_code));
    }

    /**
     * Emits content untyped after the code check.
     */
    public static ObservableSource toContentResultAlt(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return Observable.just(ResultWrapper.success(wsResp.content));
        } else {
            return Observable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    /**
     * Casts data to UserAsset and wraps it in a ResultWrapper.
     */
    public static ObservableSource toUserAssetResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) return Observable.just(ResultWrapper.success((UserAsset) result.data));
        else return Observable.error(new ApiException(result.code, result.message, result.hint_code));
    }

    /**
     * Cast to raw HashMap, so the types of its keys and values are not checked.
     */
    public static ObservableSource toHashMapResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) return Observable.just(ResultWrapper.success((HashMap) result.data));
        else return Observable.error(new ApiException(result.code, result.message, result.hint_code));
    }

    /**
     * Emits the UserAsset unwrapped, for fetchUserAssetForDefaultCoin.
     */
    public static ObservableSource toUserAssetDirect(HttpBaseModel result) throws Exception {
        if (result.code == 0) return Observable.just((UserAsset) result.data);
        else return Observable.error(new ApiException(result.code, result.message, result.hint_code));
    }

    /**
     * Emits data untyped inside a ResultWrapper.
     */
    public static ObservableSource toDataResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) return Observable.just(ResultWrapper.success(result.data));
        else return Observable.error(new ApiException(result.code, result.message, result.code));
    }

    /**
     * Builds a map with at most one entry. The code is not checked; only the presence of content
     * matters.
     */
    public static ResultWrapper parseLatestKLineMap(String response) throws Exception {
        WsBaseModel<LatestKLine> wsLine = RequestHelper.parseJson(response, new TypeToken<WsBaseModel<LatestKLine>>(){}.getType());
        Map<String, KLineEntity> resultMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(wsLine.content)) {
            KLineEntity entity = FileUtils.toKLineEntity(wsLine.content.candle);
            // The key joins symbol and interval with "@", so symbol "X" at interval "1m" is stored
            // under "X@1m", with the candle converted through FileUtils.toKLineEntity.
            resultMap.put(wsLine.content.symbol + "@" + wsLine.content.interval, entity);
        }
        return ResultWrapper.success(resultMap);
    }

    public static WsBaseModel parseEmptyMessage(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel>(){}.getType());
    }

    /**
     * Wraps the parsed model as a success no matter what its code is.
     */
    public static ResultWrapper wrapRawBaseMessage(String response) throws Exception {
        WsBaseModel resp = RequestHelper.parseJson(response, new TypeToken<WsBaseModel>(){}.getType());
        return ResultWrapper.success(resp);
    }

    /**
     * Maps code 0 to true.
     */
    public static ObservableSource toTrueAckResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return Observable.just(ResultWrapper.success(true));
        } else {
            return Observable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    /**
     * Replaces the raw volume arrays with OrderBookModel lists that carry running totals, then
     * emits the whole OrderBookBase.
     */
    public static ObservableSource parseOrderBookWithDepth(String response) throws Exception {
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
                // With upArray [2.0, 0.0, 3.0], two models are built: volume 2 with total 2, then
                // volume 3 with total 5. The zero level is dropped and does not add to the total.
                if (volume.doubleValue() != 0) {
                    model.setVolume(volume);
                    cumulativeVolume += volume.doubleValue();
                    model.setTotal(cumulativeVolume);
                    upList.add(model);
                }
            }
            // The up and down fields are replaced on each reply, not appended to, so they reflect
            // only this message.
            wsResp.content.up = upList;
            // The down side starts its own running total at zero, independent of the up side.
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
            return Observable.just(ResultWrapper.success(wsResp.content));
        } else {
            return Observable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    /**
     * A non-zero code becomes success(false) instead of an error, so callers must read the Boolean
     * to detect failure.
     */
    public static ResultWrapper parseSuccessFlag(String response) throws Exception {
        WsBaseModel resp = RequestHelper.parseJson(response, new TypeToken<WsBaseModel>(){}.getType());
        return resp.code == 0 ? ResultWrapper.success(true) : ResultWrapper.success(false);
    }

    /**
     * PositionList-typed parse used by fetchPositionsInto.
     */
    public static WsBaseModel parsePositionListMessage(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel<PositionList>>(){}.getType());
    }

    /**
     * Raw parse used by sendDataFlagRequest.
     */
    public static WsBaseModel parseAckMessage(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel>(){}.getType());
    }

    /**
     * The caller's list changes only on success. Clearing it before adding makes the list hold
     * exactly the reply's positions.
     */
    public static ObservableSource replacePositionList(List list, WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            list.clear();
            list.addAll(((PositionList) wsResp.content).data);
            return Observable.just(ResultWrapper.success(list));
        } else {
            return Observable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    public static ObservableSource toAckFlagResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return Observable.just(ResultWrapper.success(true));
        } else {
            return Observable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    /**
     * PositionList-typed parse used by fetchPositionListBySymbol.
     */
    public static WsBaseModel parsePositionListPayload(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel<PositionList>>(){}.getType());
    }

    /**
     * Casts data to UploadPicResult, and failures keep hint_code.
     */
    public static ObservableSource toUploadPicResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) return Observable.just(ResultWrapper.success((UploadPicResult) result.data));
        else return Observable.error(new ApiException(result.code, result.message, result.hint_code));
    }

    /**
     * Emits the whole PositionList, not its inner data list.
     */
    public static ObservableSource toPositionListResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return Observable.just(ResultWrapper.success((PositionList) wsResp.content));
        } else {
            return Observable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    /**
     * Casts data to String before wrapping it.
     */
    public static ObservableSource toStringDataResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) return Observable.just(ResultWrapper.success((String) result.data));
        else return Observable.error(new ApiException(result.code, result.message, result.hint_code));
    }

    /**
     * Casts data to org.json JSONObject before wrapping it.
     */
    public static ObservableSource toJsonObjectDataResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) return Observable.just(ResultWrapper.success((JSONObject) result.data));
        else return Observable.error(new ApiException(result.code, result.message, result.hint_code));
    }

    /**
     * Takes no arguments. Empty data on a zero code still becomes an error in toUnreadNumResult.
     */
    public static Observable<ResultWrapper<UnReadNumBean>> fetchUnreadCount(Retrofit serviceHelper) {
        return serviceHelper.create(ApiService.class)
                .getUnreadCount()
                .observeOn(Schedulers.io())
                .flatMap(result -> toUnreadNumResult(result));
    }

    /**
     * Casts data to Double before wrapping it.
     */
    public static ObservableSource toDoubleResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) return Observable.just(ResultWrapper.success((Double) result.data));
        else return Observable.error(new ApiException(result.code, result.message, result.hint_code));
    }

    /**
     * Uses the same request type as requestBooleanFlag but keeps the Position from the reply
     * instead of returning only a flag.
     */
    public static Observable<ResultWrapper<Position>> requestPosition(WebSocketClient apiClient, JsonObject jsonObject) {
        return apiClient.post(RequestHelper.buildRequest(310, jsonObject).toString())
                        .map(response -> parsePositionRaw(response))
                        .flatMap(data -> toPositionContentResult(data));
    }

    /**
     * Emits the raw Map with no wrapper.
     */
    public static ObservableSource toMapResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) return Observable.just((Map) result.data);
        else return Observable.error(new ApiException(result.code, result.message, result.hint_code));
    }

    /**
     * Sends the same request type as requestPosition but discards the content and emits only true
     * on success.
     */
    public static Observable<ResultWrapper<Boolean>> requestBooleanFlag(WebSocketClient apiClient, JsonObject jsonObject) {
        return apiClient.post(RequestHelper.buildRequest(310, jsonObject).toString())
                        .map(response -> parseBaseMessageAck(response))
                        .flatMap(data -> toSuccessFlag(data));
    }

    /**
     * Cast to raw HashMap. Failures build the ApiException from code and message plus a third
     * argument.
     */
    public static ObservableSource toDoubleMapResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) return Observable.just(ResultWrapper.success((HashMap) result.data));
        else return Observable.error(new ApiException(result.code, result.message, result.code));
    }

    /**
     * Emits the reply data untyped in a ResultWrapper.
     */
    public static Observable<ResultWrapper<Object>> fetchObjectResult(Retrofit serviceHelper) {
        return serviceHelper.create(ApiService.class)
                .getObject()
                .observeOn(Schedulers.io())
                .flatMap(result -> toObjectDataResult(result));
    }

    /**
     * Empty data on a zero code fails with the fixed ApiException code, as in toLoginResult.
     * Because the avatar is rewritten on the reply object itself, each reply gets the URL prefix
     * once.
     */
    public static ObservableSource toLoginResultWithAvatar(HttpBaseModel result) throws Exception {
        if (result.code == 0) {
            if (CollectionUtils.isNotEmpty(result.data)) {
                // The avatar comes as a file name and is turned into a full URL
                String avatarUrl = ((LoginResultMo) result.data).user_info.bu_avatars;
                ((LoginResultMo) result.data).user_info.bu_avatars = AppUrls.avatarUrl() + avatarUrl;
                return Observable.just(ResultWrapper.success((LoginResultMo) result.data));
            } else {
                return Observable.error(new ApiException(24047));
            }
        } else {
            return Observable.error(new ApiException(result.code, result.message, result.hint_code));
        }
    }

    /**
     * Only key2 is passed to requestByKey, and the reply data is emitted untyped through
     * wrapHttpResult.
     */
    public static Observable<ResultWrapper<Object>> fetchObjectByKeys(Retrofit serviceHelper, String key1, String key2, int id1, int id2) {
        return serviceHelper.create(ApiService.class)
                .requestByKey(key2)
                .observeOn(Schedulers.io())
                .flatMap(result -> wrapHttpResult(result));
    }

    /**
     * UserInfoAsset-typed parse used by fetchUserInfoAsset.
     */
    public static WsBaseModel parseUserInfoAssetMessage(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel<UserInfoAsset>>(){}.getType());
    }

    /**
     * All nine fields go to register unchanged, and the reply data is emitted through
     * toObjectDataResult.
     */
    public static Observable<ResultWrapper<LoginResultMo>> registerAccount(Retrofit serviceHelper, String email, String inviteCode, String code, String password, String confirmPassword, Integer type, String utmSource, String utmMedium, String utmCampaign) {
        return serviceHelper.create(ApiService.class)
                .register(email, inviteCode, code, password, confirmPassword, type, utmSource, utmMedium, utmCampaign)
                .observeOn(Schedulers.io())
                .flatMap(result -> toObjectDataResult(result));
    }

    /**
     * Casts content to UserInfoAsset after the code check.
     */
    public static ObservableSource toUserInfoAssetResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return Observable.just(ResultWrapper.success((UserInfoAsset) wsResp.content));
        } else {
            return Observable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    /**
     * The caller's JsonObject is sent as the body, and the reply content is cast to Position.
     */
    public static Observable<ResultWrapper<Position>> sendPositionRequest(WebSocketClient apiClient, JsonObject jsonObject) {
        return apiClient.post(RequestHelper.buildRequest(321, jsonObject).toString())
                        .map(response -> parsePositionMessage(response))
                        .flatMap(data -> toPositionResult(data));
    }

    /**
     * Casts data to WalletAccount and wraps it in a ResultWrapper.
     */
    public static ObservableSource toWalletAccountResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) return Observable.just(ResultWrapper.success((WalletAccount) result.data));
        else return Observable.error(new ApiException(result.code, result.message, result.code));
    }

    /**
     * A success carries only the zero code, so subscribers learn only that the code was accepted.
     */
    public static Observable<ResultWrapper<Object>> checkVerifyCode(Retrofit serviceHelper, String email, String code) {
        return serviceHelper.create(ApiService.class)
                .checkVerifyCode(email, code)
                .observeOn(Schedulers.io())
                .flatMap(result -> toIntResult(result));
    }

    /**
     * Emits the WalletAccount unwrapped.
     */
    public static ObservableSource toWalletAccountDirect(HttpBaseModel result) throws Exception {
        if (result.code == 0) return Observable.just((WalletAccount) result.data);
        else return Observable.error(new ApiException(result.code, result.message, result.code));
    }

    /**
     * A non-null sign is passed through StringEncoder.encode before it is sent, while null is
     * passed on as null. The reply data is cast to String.
     */
    public static Observable<ResultWrapper<String>> sendVerifyCode(Retrofit serviceHelper, String email, int type, String sign) {
        return serviceHelper.create(ApiService.class)
                .sendVerifyCode(email, type, sign != null ? StringEncoder.encode(sign) : sign)
                .observeOn(Schedulers.io())
                .flatMap(result -> toStringResult(result));
    }

    /**
     * AppDefaults.SOURCE is added as a fixed argument. The reply goes through toLoginResult, which
     * does not rewrite the avatar.
     */
    public static Observable<ResultWrapper<LoginResultMo>> loginByPassword(Retrofit serviceHelper, String account, String password, Integer captcha) {
        return serviceHelper.create(ApiService.class)
                .loginByPassword(account, password, captcha, AppDefaults.SOURCE)
                .observeOn(Schedulers.io())
                .flatMap(result -> toLoginResult(result));
    }

    /**
     * Wraps the MentionMoney in a ResultWrapper.
     */
    public static ObservableSource toMentionMoneyDirect(HttpBaseModel result) throws Exception {
        if (result.code == 0) return Observable.just(ResultWrapper.success((MentionMoney) result.data));
        else return Observable.error(new ApiException(result.code, result.message, result.code));
    }

    /**
     * Sends no body, and the reply content is a Gson JsonObject tree.
     */
    public static Observable<ResultWrapper<JsonObject>> fetchJsonObjectMessage(WebSocketClient apiClient) {
        return apiClient.post(RequestHelper.buildRequest(331, null).toString())
                        .map(response -> parseJsonObjectMessage(response))
                        .flatMap(data -> toJsonObjectResult(data));
    }

    /**
     * As in sendListDataRequest, only the first element is sent and an empty list throws at call
     * time, but the reply is reduced to true.
     */
    public static Observable<ResultWrapper<Boolean>> sendListFlagRequest(WebSocketClient apiClient, List<String> list) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("data", new JsonPrimitive(list.get(0)));
        return apiClient.post(RequestHelper.buildRequest(398, jsonObject).toString())
                        .map(response -> parseRawBaseMessage(response))
                        .flatMap(data -> toAckResult(data));
    }

    /**
     * A zero code still fails when data is empty, using the same fixed ApiException code as the
     * login converters.
     */
    public static ObservableSource toUnreadNumResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) {
            if (CollectionUtils.isNotEmpty(result.data)) {
                return Observable.just(ResultWrapper.success((UnReadNumBean) result.data));
            } else {
                return Observable.error(new ApiException(24047));
            }
        } else {
            return Observable.error(new ApiException(result.code, result.message, result.hint_code));
        }
    }

    /**
     * Sends no body, and the reply content is cast to GroupConfigV2Model.
     */
    public static Observable<ResultWrapper<GroupConfigV2Model>> fetchGroupConfig(WebSocketClient apiClient) {
        return apiClient.post(RequestHelper.buildRequest(328, null).toString())
                        .map(response -> parseGroupConfigMessage(response))
                        .flatMap(data -> toGroupConfigResult(data));
    }

    /**
     * The caller's JsonObject is sent as the body, and the reply content is cast to Position.
     */
    public static Observable<ResultWrapper<Position>> requestPositionUpdate(WebSocketClient apiClient, JsonObject jsonObject) {
        return apiClient.post(RequestHelper.buildRequest(311, jsonObject).toString())
                        .map(response -> parsePositionPayload(response))
                        .flatMap(data -> toPositionModelResult(data));
    }

    /**
     * Position-typed parse used by requestPosition.
     */
    public static WsBaseModel parsePositionRaw(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel<Position>>(){}.getType());
    }

    /**
     * The body carries "v" set to "1". The reply is emitted as the parsed model, with no code
     * check, after each symbol's VolumeStep has been set.
     */
    public static Observable<WsBaseModel<List<Symbol>>> fetchSymbolList(WebSocketClient apiClient) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("v", "1");
        new JsonArray();
        return apiClient.post(RequestHelper.buildRequest(327, jsonObject).toString())
                            .map(response -> parseSymbolsWithVolumeStep(response));
    }

    /**
     * Casts content to Position after the code check.
     */
    public static ObservableSource toPositionContentResult(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return Observable.just(ResultWrapper.success((Position) wsResp.content));
        } else {
            return Observable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    /**
     * The caller's JsonObject is sent as the body, and the reply content is cast to
     * SymbolLeverage.
     */
    public static Observable<ResultWrapper<SymbolLeverage>> requestSymbolLeverage(WebSocketClient apiClient, JsonObject jsonObject) {
        return apiClient.post(RequestHelper.buildRequest(330, jsonObject).toString())
                        .map(response -> parseSymbolLeverageMessage(response))
                        .flatMap(data -> toSymbolLeverageResult(data));
    }

    /**
     * Raw parse used by requestBooleanFlag.
     */
    public static WsBaseModel parseBaseMessageAck(String response) throws Exception {
        return RequestHelper.parseJson(response, new TypeToken<WsBaseModel>(){}.getType());
    }

    /**
     * Only accountType and token go into the body. The reply becomes true on code 0 or an
     * ApiException otherwise.
     */
    public static Observable<ResultWrapper<Boolean>> sendAccountToken(WebSocketClient apiClient, String token, String accountType) {
        String.valueOf((int) (System.currentTimeMillis() / 1000L));
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("accountType", accountType);
        jsonObject.addProperty("token", token);
        return apiClient.post(RequestHelper.buildRequest(302, jsonObject).toString())
                        .map(response -> parseRawMessage(response))
                        .flatMap(data -> toTrueResult(data));
    }

    /**
     * Maps code 0 to true.
     */
    public static ObservableSource toSuccessFlag(WsBaseModel wsResp) throws Exception {
        if (wsResp.code == 0) {
            return Observable.just(ResultWrapper.success(true));
        } else {
            return Observable.error(new ApiException(wsResp.code, wsResp.msg));
        }
    }

    /**
     * Sends no body and emits true when the reply code is 0.
     */
    public static Observable<ResultWrapper<Boolean>> checkStatus(WebSocketClient apiClient) {
        return apiClient.post(RequestHelper.buildRequest(303, null).toString())
                        .map(response -> parseBaseMessage(response))
                        .flatMap(data -> toBooleanAckResult(data));
    }

    /**
     * The key is sent to getMentionMoneyByKey, and the reply data is cast to MentionMoney.
     */
    public static Observable<ResultWrapper<MentionMoney>> fetchMentionMoneyByKey(Retrofit serviceHelper, String key) {
        return serviceHelper.create(ApiService.class)
                .getMentionMoneyByKey(key)
                .observeOn(Schedulers.io())
                .flatMap(result -> toMentionMoneyResult(result));
    }

    /**
     * Emits data untyped. Callers that declare a narrower result type rely on the data already
     * being of that type.
     */
    public static ObservableSource toObjectDataResult(HttpBaseModel result) throws Exception {
        if (result.code == 0) return Observable.just(ResultWrapper.success(result.data));
        else return Observable.error(new ApiException(result.code, result.message, result.hint_code));
    }

    /**
     * Unlike the other list senders, the whole list is sent as a JSON array under "data", so an
     * empty list sends an empty array instead of throwing.
     */
    public static Observable<ResultWrapper<Object>> sendListJsonRequest(WebSocketClient apiClient, List<String> list) {
        Gson gson = new GsonBuilder().create();
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("data", gson.toJsonTree(list));
        return apiClient.post(RequestHelper.buildRequest(381, jsonObject).toString())
                        .map(response -> parseObjectMessage(response))
                        .flatMap(data -> toContentResult(data));
    }
}
