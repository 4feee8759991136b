/*
 * Tells Dagger how to build the trade objects: the DataCache is wrapped in a TradeDataAccess,
 * which is then passed with the App and EventHub into a new TradeDetailViewModelFactory.
 */
package com.evvalin.android.ui.teade;

import com.evvalin.android.App;

import com.evvalin.android.ui.main.DataCache;

import api.EventHub;

import dagger.Module;
import dagger.Provides;

/**
 * 交易模块依赖提供组件
 */
@Module
public class TradeModule {


    @Provides
    public TradeDataAccess provideRepository(DataCache container) {
        return new TradeDataAccess(container);
    }

    @Provides
    public TradeDetailViewModelFactory providePresenter(App app, TradeDataAccess tradeDataAccess, EventHub dataManager) {
        return new TradeDetailViewModelFactory(app, tradeDataAccess, dataManager);
    }

}
