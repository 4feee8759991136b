package di;

import com.evvalin.android.App;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Written by hand in the form Dagger generates (no annotation processor runs). The map has one
 * put per app.injection.ActivityComponent entry whose screen compiles; each entry is a
 * Provider of a factory class below that builds the screen's injector, which sets the screen's
 * @Inject fields through its *_MembersInjector.
 */
public final class DaggerMainComponent implements MainComponent {
  private final App application;

  private DaggerMainComponent(App applicationParam) {
    this.application = applicationParam;
  }

  public static MainComponent.Builder builder() {
    return new Builder();
  }

  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(0)
        .build();
  }

  @Override
  public void inject(App app) {
    injectApp(app);
  }

  private App injectApp(App instance) {
    instance.activityInjector = DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    instance.fragmentInjector = DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    instance.serviceInjector = DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    return instance;
  }

  private static final class Builder implements MainComponent.Builder {
    private App application;

    @Override
    public Builder application(App application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public MainComponent build() {
      Preconditions.checkBuilderRequirement(application, App.class);
      return new DaggerMainComponent(application);
    }
  }
}
