/*
 * Dagger module that provides the app's Retrofit, ApiService and Store. provideApi calls
 * provideRepository itself, with a fresh OkHttp builder and null store, cache and settings. Every
 * request passes the token interceptor first and keepCookie second before it reaches the network.
 */
package app.injection;

import app.api.ApiService;
import app.db.AppDao;
import app.media.AppUrls;
import app.store.Cache;
import app.store.Settings;
import app.store.Store;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import repository.AppConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit of the exchange's HTTP API (AppUrls.apiUrl()); every request carries the
 * signed-in user's jwt in the "token" header.
 */
@Module
public class DataModule {

    @Provides
    @Singleton
    public ApiService provideApi() {
        return provideRepository(new OkHttpClient.Builder(), null, null, null).create(ApiService.class);
    }

    @Provides
    @Singleton
    public Retrofit provideRepository(OkHttpClient.Builder builder, Store store, Cache cache, Settings settings) {
        // AppConfig.getToken() is read for every request, so a new sign-in takes effect without
        // rebuilding the client; header() replaces any token header already set.
        OkHttpClient client = builder
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("token", AppConfig.getToken()).build()))
                .addInterceptor(DataModule::keepCookie)
                .build();
        // The base URL is read once, here. It must end in "/" or Retrofit.Builder throws
        // IllegalArgumentException, and that holds for an evvalin.api.url override too.
        return new Retrofit.Builder()
                .baseUrl(AppUrls.apiUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /** Keeps the session cookie the exchange sets at sign-in (it holds the jwt) as the web view's "SetCookie" setting. */
    static okhttp3.Response keepCookie(okhttp3.Interceptor.Chain chain) throws java.io.IOException {
        // The request runs first so that the cookie comes from the reply. The response is passed
        // on unchanged, and replies without Set-Cookie leave the stored value alone.
        okhttp3.Response response = chain.proceed(chain.request());
        String cookie = response.header("Set-Cookie");
        if (cookie != null) {
            media.SettingsStore.getInstance(com.lingxi.common.util.utilCode.AppContextProvider.getContext()).put("SetCookie", cookie);
        }
        return response;
    }

    @Provides
    @Singleton
    public Store provideStore(AppDao dao) {
        return new Store(dao);
    }
}
