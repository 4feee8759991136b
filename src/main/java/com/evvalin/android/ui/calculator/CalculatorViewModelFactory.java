/*
 * Hands every view model it builds the same DataCache; ViewModelProvider only calls create when
 * its store has none yet.
 */
package com.evvalin.android.ui.calculator;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.evvalin.android.ui.main.DataCache;

/**
 * Builds the calculators' view model (one per activity, shared by its calculator fragments).
 */
public class CalculatorViewModelFactory implements ViewModelProvider.Factory {
    public final DataCache dataCache;

    public CalculatorViewModelFactory(DataCache dataCache) {
        this.dataCache = dataCache;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also matches supertypes, so asking for ViewModel itself yields a
        // CalculatorViewModel; any other class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(CalculatorViewModel.class)) {
            return (T) new CalculatorViewModel(dataCache);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
