package com.evvalin.android.ui.teade;

import com.evvalin.android.App;

import store.StoreManager;

import api.DataManager;

import dagger.Module;
import dagger.Provides;

/**
 * 交易模块依赖提供组件
 */
@Module
public class TradeModule {


    @Provides
    public TradeDataAccess provideRepository(StoreManager container) {
        return new TradeDataAccess(container);
    }

    @Provides
    public TradeDetailViewModelFactory providePresenter(App app, TradeDataAccess tradeDataAccess, DataManager dataManager) {
        return new TradeDetailViewModelFactory(app, tradeDataAccess, dataManager);
    }

}
