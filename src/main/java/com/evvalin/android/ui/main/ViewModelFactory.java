/*
 * Creates view models for ViewModelProvider by testing the requested class against each known type
 * in turn and constructing the first match. MarketViewModel receives all three fields; the others
 * receive only the App. The fields are held solely to pass to those constructors.
 */
package com.evvalin.android.ui.main;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.evvalin.android.App;

import api.EventHub;

/**
 * Builds the main screen's view model (one per activity, shared by its tabs) and the view models
 * of the screens that take only the App (register, password).
 */
public class ViewModelFactory implements ViewModelProvider.Factory {
    public final App app;
    public final DataCache dataCache;
    public final EventHub eventHub;

    public ViewModelFactory(App app, DataCache dataCache, EventHub eventHub) {
        this.app = app;
        this.dataCache = dataCache;
        this.eventHub = eventHub;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom is true when modelClass is the listed class or one of its supertypes,
        // so a request for ViewModel itself matches here and yields a MarketViewModel. Branch
        // order therefore decides ties.
        if (modelClass.isAssignableFrom(MarketViewModel.class)) {
            return (T) new MarketViewModel(app, dataCache, eventHub);
        }
        if (modelClass.isAssignableFrom(com.evvalin.android.ui.register.RegisterViewModel.class)) {
            return (T) new com.evvalin.android.ui.register.RegisterViewModel(app);
        }
        if (modelClass.isAssignableFrom(com.evvalin.android.ui.password.PasswordViewModel.class)) {
            return (T) new com.evvalin.android.ui.password.PasswordViewModel(app);
        }
        if (modelClass.isAssignableFrom(com.evvalin.android.ui.history.HistoryRecordsViewModel.class)) {
            return (T) new com.evvalin.android.ui.history.HistoryRecordsViewModel(app);
        }
        // The result is cast to T unchecked, so this type must be a ViewModel for
        // ViewModelProvider to accept it.
        if (modelClass.isAssignableFrom(com.evvalin.android.ui.withdraw.WithdrawRepository.class)) {
            return (T) new com.evvalin.android.ui.withdraw.WithdrawRepository(app);
        }
        // Any other class ends here, so each new view model needs its own branch above.
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
