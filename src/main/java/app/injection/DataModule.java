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
        OkHttpClient client = builder
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("token", AppConfig.getToken()).build()))
                .build();
        return new Retrofit.Builder()
                .baseUrl(AppUrls.apiUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    public Store provideStore(AppDao dao) {
        return new Store(dao);
    }
}
