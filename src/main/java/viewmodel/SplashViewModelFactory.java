/*
 * Hands the ViewModel provider a SplashViewModel built from the app and event hub given to the
 * constructor.
 */
package viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.evvalin.android.App;

import api.EventHub;

public class SplashViewModelFactory implements ViewModelProvider.Factory {
    public final App app;
    public final EventHub eventHub;

    public SplashViewModelFactory(App app, EventHub eventHub) {
        this.app = app;
        this.eventHub = eventHub;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is never checked, so this factory only suits requests for SplashViewModel;
        // any other type fails with a ClassCastException at the caller.
        return (T) new SplashViewModel(app, eventHub);
    }
}
