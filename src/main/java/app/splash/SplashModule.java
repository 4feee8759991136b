/*
 * Dagger module that builds the splash screen's view-model factory from the application and the
 * event hub that the graph supplies.
 */
package app.splash;

import com.evvalin.android.App;

import api.EventHub;
import dagger.Module;
import dagger.Provides;
import viewmodel.SplashViewModelFactory;

@Module
public class SplashModule {

    @Provides
    public SplashViewModelFactory provideSplashViewModelFactory(App app, EventHub eventHub) {
        return new SplashViewModelFactory(app, eventHub);
    }
}
