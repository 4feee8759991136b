/*
 * Builds TradeDetailViewModel instances for ViewModelProvider, passing along the app, trade data
 * source and event hub it was given.
 */
package com.evvalin.android.ui.teade;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.evvalin.android.App;

import api.EventHub;

public class TradeDetailViewModelFactory implements ViewModelProvider.Factory {

    public final TradeDataAccess marketDataSource;
    public final EventHub eventHub;
    public final App app;

    public TradeDetailViewModelFactory(App app, TradeDataAccess tradeDataAccess, EventHub eventHub) {
        this.app = app;
        marketDataSource = tradeDataAccess;
        this.eventHub = eventHub;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also accepts any supertype of TradeDetailViewModel, such as ViewModel
        // itself. Each call makes a new instance, and any other class throws.
        if (modelClass.isAssignableFrom(TradeDetailViewModel.class)) {
            return (T) new TradeDetailViewModel(app, marketDataSource, eventHub);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
