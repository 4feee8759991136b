/*
 * Dagger module that supplies the ViewModelFactory built from the App, DataCache and EventHub
 * bindings.
 */
package com.evvalin.android.ui.main;

import com.evvalin.android.App;

import api.EventHub;

import dagger.Module;
import dagger.Provides;

/**
 * What the main screen's tabs inject: the factory of their shared view model.
 */
@Module
public class MainActivityModule {

    /**
     * Each injection gets a new factory. Dagger resolves the three arguments from its other
     * bindings.
     */
    @Provides
    public ViewModelFactory provideViewModelFactory(App app, DataCache dataCache, EventHub eventHub) {
        return new ViewModelFactory(app, dataCache, eventHub);
    }
}
