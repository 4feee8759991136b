/*
 * Declares the exchange's HTTP endpoints as a Retrofit interface whose implementation DataModule's
 * Retrofit creates. Each call returns a cold Observable or Single that sends its request on
 * subscription and emits the Gson-decoded envelope once; subscribing twice calls the server twice.
 * FormUrlEncoded methods put @Field values in the form body, and GET methods put @Query values in
 * the URL. Retrofit leaves out any parameter whose value is null, so boxed or String arguments can
 * be omitted by passing null.
 */
package app.api;

import com.evvalin.android.data.model.AgreementMo;
import com.evvalin.android.data.model.AppVersion;
import com.evvalin.android.data.model.BannerItemList;
import com.evvalin.android.data.model.FeedBack;
import com.evvalin.android.data.model.LoginResultMo;
import com.evvalin.android.data.model.MentionMoney;
import com.evvalin.android.data.model.PositionHistory;
import com.evvalin.android.data.model.RechargeModel;
import com.evvalin.android.data.model.SmallChartModel;
import com.evvalin.android.data.model.UnReadNumBean;
import com.evvalin.android.data.model.UploadPicResult;
import com.evvalin.android.data.model.UserAsset;
import com.evvalin.android.data.model.WalletAccount;
import com.evvalin.android.data.model.WithdrawModel;
import com.evvalin.android.data.model.WithdrawTimeModel;
import com.evvalin.android.data.model.base.HttpBaseListModel;
import com.evvalin.android.data.model.base.HttpBaseModel;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * The exchange's HTTP calls. Every reply is the envelope {code, message, hint_code, data}; the
 * signed-in user's jwt goes in the "token" header (DataModule).
 */
public interface ApiService {
    @FormUrlEncoded
    @POST("user/login")
    Observable<HttpBaseModel<LoginResultMo>> login(@Field("id") String id, @Field("type") int type);

    /**
     * code is boxed and source may be null; either one is then left out of the body rather than
     * sent empty.
     */
    @FormUrlEncoded
    @POST("user/login_password")
    Observable<HttpBaseModel<LoginResultMo>> loginByPassword(@Field("account") String account, @Field("password") String password, @Field("code") Integer code, @Field("source") String source);

    /**
     * All nine fields are reference types, so any null one, such as an unset utm value, is left
     * out of the form.
     */
    @FormUrlEncoded
    @POST("user/register")
    Observable<HttpBaseModel<LoginResultMo>> register(@Field("email") String email, @Field("invite_code") String inviteCode, @Field("code") String code, @Field("password") String password, @Field("confirm_password") String confirmPassword, @Field("type") Integer type, @Field("utm_source") String utmSource, @Field("utm_medium") String utmMedium, @Field("utm_campaign") String utmCampaign);

    /**
     * type and sign travel with the email; a null sign is left out of the body.
     */
    @FormUrlEncoded
    @POST("user/send_code")
    Observable<HttpBaseModel<String>> sendVerifyCode(@Field("email") String email, @Field("type") int type, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("user/check_code")
    Observable<HttpBaseModel<Object>> checkVerifyCode(@Field("email") String email, @Field("code") String code);

    @FormUrlEncoded
    @POST("user/change_password")
    Observable<HttpBaseModel<Object>> changePassword(@Field("account") String account, @Field("old_password") String oldPassword, @Field("password") String password, @Field("confirm_password") String confirmPassword);

    @FormUrlEncoded
    @POST("user/reset_password")
    Observable<HttpBaseModel<Object>> resetPassword(@Field("email") String email, @Field("code") String code, @Field("password") String password, @Field("confirm_password") String confirmPassword);

    /**
     * Takes no parameters, so the user is identified only by the token header that DataModule's
     * interceptor adds.
     */
    @POST("user/logout")
    Observable<HttpBaseModel<Object>> logout();

    /** Registers the device's push token for the user. */
    @FormUrlEncoded
    @POST("user/push_tags")
    Observable<HttpBaseModel<Boolean>> pushTags(@Field("user_id") String userId, @Field("token") String token, @Field("platform") int platform, @Field("type") int type);

    /** Clears the user's push tokens. */
    @POST("user/push_reset")
    Observable<HttpBaseModel<Boolean>> resetPushTags();

    @GET("user/unread")
    Observable<HttpBaseModel<UnReadNumBean>> getUnreadCount();

    /**
     * Either query may be null, and it is then left out of the URL.
     */
    @GET("account/assets")
    Observable<HttpBaseModel<UserAsset>> getAssets(@Query("account_type") Integer accountType, @Query("coin") String coin);

    @GET("account/wallet")
    Observable<HttpBaseModel<WalletAccount>> getWalletAccount(@Query("address") String address);

    @GET("account/balances")
    Observable<HttpBaseModel<HashMap<String, Double>>> getDoubleMap(@Query("type") Integer type);

    /**
     * This token field goes in the form body and is separate from the token header. amount is sent
     * as Double.toString text, so 0.00001 goes as "1.0E-5".
     */
    @FormUrlEncoded
    @POST("account/transfer")
    Observable<HttpBaseModel<HashMap<String, String>>> tokenToTradeAccount(@Field("token") String token, @Field("amount") Double amount, @Field("from") String from, @Field("account_type") Integer accountType);

    /**
     * Both methods call the same path; this one sends no coin query and the next one does.
     */
    @GET("withdraw/limits")
    Observable<HttpBaseModel<MentionMoney>> getMentionMoney();

    @GET("withdraw/limits")
    Observable<HttpBaseModel<MentionMoney>> getMentionMoneyByKey(@Query("coin") String coin);

    /**
     * amount and type are primitives, so they are always sent; an amount of 0.5 goes as "0.5".
     */
    @FormUrlEncoded
    @POST("withdraw/token")
    Observable<HttpBaseModel<Object>> withdrawToken(@Field("coin") String coin, @Field("address") String address, @Field("remark") String remark, @Field("amount") double amount, @Field("type") int type);

    /**
     * coin_type here is a number, while withdrawToken sends the coin as text.
     */
    @FormUrlEncoded
    @POST("withdraw/apply")
    Observable<HttpBaseModel<FeedBack>> withdraw(@Field("coin_type") int coinType, @Field("address") String address, @Field("amount") double amount, @Field("remark") String remark);

    @GET("withdraw/today")
    Observable<HttpBaseListModel<WithdrawTimeModel>> getWithdrawTimes(@Query("coin") String coin);

    /**
     * The history calls return Single: one list envelope or one error per subscription. page,
     * page_size and action are primitives and are always sent; null dates or a null symbol are
     * left out.
     */
    @GET("history/withdraw")
    Single<HttpBaseListModel<WithdrawModel>> getWithdrawRecord(@Query("token") String token, @Query("page") int page, @Query("begin_time") String beginTime, @Query("end_time") String endTime, @Query("symbol") String symbol, @Query("page_size") int pageSize, @Query("action") int action);

    @GET("history/deposit")
    Single<HttpBaseListModel<RechargeModel>> getDepositRecord(@Query("token") String token, @Query("page") int page, @Query("begin_time") String beginTime, @Query("end_time") String endTime, @Query("symbol") String symbol, @Query("page_size") int pageSize, @Query("action") int action);

    @GET("history/deals")
    Single<HttpBaseListModel<PositionHistory>> getUserDealHistory(@Query("is_real") int isReal, @Query("token") String token, @Query("share") int share, @Query("begin_time") String beginTime, @Query("end_time") String endTime, @Query("page") int page, @Query("page_size") int pageSize, @Query("coin") String coin);

    @GET("history/closed")
    Single<HttpBaseListModel<PositionHistory>> getClosedHistory(@Query("is_real") int isReal, @Query("begin_time") String beginTime, @Query("page") int page, @Query("page_size") int pageSize, @Query("coin") String coin);

    /**
     * Sends both page and page_num; share is boxed and is left out when null.
     */
    @GET("history/funds")
    Single<HttpBaseListModel<PositionHistory>> getFundsHistory(@Query("token") String token, @Query("is_real") int isReal, @Query("page") int page, @Query("share") Integer share, @Query("begin_time") String beginTime, @Query("end_time") String endTime, @Query("page_size") int pageSize, @Query("page_num") int pageNum, @Query("coin") String coin);

    /**
     * Gson decodes data as a map from string keys to lists of chart points.
     */
    @GET("market/small_charts")
    Observable<HttpBaseModel<Map<String, List<SmallChartModel>>>> fetchSmallCharts();

    @GET("app/banners")
    Observable<HttpBaseModel<BannerItemList>> getBannerList(@Query("type") int type, @Query("device_id") String deviceId, @Query("token") String token);

    @GET("app/version")
    Observable<HttpBaseModel<AppVersion>> getAppVersion(@Query("platform") int platform);

    @GET("app/article")
    Observable<HttpBaseModel<AgreementMo>> getArticleDetail(@Query("lang") String lang, @Query("type") String type);

    /** Resets the signed-in user's demo account in the margin coin to its starting funds. */
    @FormUrlEncoded
    @POST("account/reset_demo")
    Observable<HttpBaseModel<Object>> resetDemoAccount(@Field("coin") String coin);

    /**
     * These four calls use one path and differ only in the type Gson decodes data into: a
     * JSONObject, a Double, a string map or a plain Object. getObject sends no key at all.
     */
    @GET("app/value")
    Observable<HttpBaseModel<JSONObject>> getJsonByKey(@Query("key") String key);

    @GET("app/value")
    Observable<HttpBaseModel<Double>> getDoubleValue(@Query("key") String key);

    @GET("app/value")
    Observable<HttpBaseModel<Map<String, String>>> getStringMap(@Query("key") String key);

    @GET("app/value")
    Observable<HttpBaseModel<Object>> getObject();

    /**
     * Sends only user_id in the form body.
     */
    @FormUrlEncoded
    @POST("app/request")
    Observable<HttpBaseModel<Object>> requestByKey(@Field("user_id") String userId);

    /**
     * Each map entry becomes one part: the key is the part name, and the RequestBody gives the
     * content and its media type. submitForm below works the same way.
     */
    @Multipart
    @POST("app/upload")
    Observable<HttpBaseModel<UploadPicResult>> uploadPicture(@PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST("app/form")
    Observable<HttpBaseModel<String>> submitForm(@PartMap Map<String, RequestBody> parts);
}
