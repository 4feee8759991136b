/*
 * Dagger singleton component over DataModule that hands out the local Store and a Retrofit;
 * callers build it by passing a DataModule to the Builder.
 */
package di;

import app.injection.DataModule;
import app.store.Store;

import dagger.Component;

import javax.inject.Singleton;

import retrofit2.Retrofit;

/**
 * The local store and the exchange's Retrofit; retrofit(), toastHelper() and getToastHelper() are
 * the names the view models call it by.
 */
@Singleton
@Component(modules = DataModule.class)
public interface DataComponent {
    Store getData();

    Retrofit retrofit();

    /**
     * Same unqualified Retrofit type as retrofit(), so Dagger serves all three accessors from one
     * binding.
     */
    Retrofit toastHelper();

    Retrofit getToastHelper();

    @Component.Builder
    interface Builder {
        Builder dataModule(DataModule dataModule);

        DataComponent build();
    }
}
