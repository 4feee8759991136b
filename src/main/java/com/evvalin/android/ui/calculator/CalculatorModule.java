/*
 * Wraps the DataCache Dagger supplies in a new factory; with no scope annotation, every injection
 * point receives its own factory object.
 */
package com.evvalin.android.ui.calculator;

import com.evvalin.android.ui.main.DataCache;

import dagger.Module;
import dagger.Provides;

/**
 * What the calculator screens inject: the factory of their shared view model.
 */
@Module
public class CalculatorModule {

    @Provides
    public CalculatorViewModelFactory provideViewModelFactory(DataCache dataCache) {
        return new CalculatorViewModelFactory(dataCache);
    }
}
