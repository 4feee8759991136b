/*
 * Dagger component that members-injects App using the Android injection modules listed.
 */
package di;

import com.evvalin.android.App;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjectionModule;
import dagger.android.support.AndroidSupportInjectionModule;

/**
 * Fills App's three injectors. The screens' entries are app.injection.ActivityComponent's; that
 * module joins this list once all its screens compile (until then DaggerMainComponent carries
 * the entries of the screens that do).
 */
@Component(modules = {AndroidInjectionModule.class, AndroidSupportInjectionModule.class})
public interface MainComponent {
    void inject(App app);

    @Component.Builder
    interface Builder {
        /**
         * Binds the passed App into the graph as-is, so it must be supplied before build() and is
         * injectable without a module.
         */
        @BindsInstance
        Builder application(App application);

        MainComponent build();
    }
}
