/*
 * Routes member injection for the app's screens. App receives three DispatchingAndroidInjectors,
 * for activities, fragments and services, each over the same class-keyed table. Looking up an
 * instance's class yields a provider of a factory, whose create returns the injector whose inject
 * sets the screen's view model factory or presenter. The component's shared state is one memoized
 * EventHub, one memoized DataCache, and the App, which the modules read. Most screens get a view
 * model factory built from the App, the DataCache and the EventHub, either directly or through a
 * module created per injection.
 */
package di;

import api.EventHub;
import app.api.ApiService;
import app.splash.SplashModule;
import com.evvalin.android.App;
import com.evvalin.android.ui.history.BillsHistoryActivity;
import com.evvalin.android.ui.history.FundsRecordsActivity;
import com.evvalin.android.ui.history.OrderDetailActivity;
import com.evvalin.android.ui.history.OrderHistoryActivity;
import com.evvalin.android.ui.history.TransactionRecordsActivity;
import com.evvalin.android.ui.history.WithdrawalRecordsActivity;
import com.evvalin.android.ui.history.WithdrawalRecordsActivityMembersInjector;
import com.evvalin.android.ui.spotbalance.MyBalanceSpotFragment;
import com.evvalin.android.ui.mybalance.MyBalanceActivity;
import com.evvalin.android.ui.mybalance.MyBalanceTradingFragment;
import com.evvalin.android.ui.withdraw.WithdrawActivity;
import com.evvalin.android.ui.withdraw.WithdrawActivity_MembersInjector;
import com.evvalin.android.ui.withdraw.WithdrawFlowActivity;
import com.evvalin.android.ui.withdraw.WithdrawFlowActivity_MembersInjector;
import com.evvalin.android.ui.deposit.DepositActivity;
import com.evvalin.android.ui.history.DepositRecordsActivity;
import com.evvalin.android.ui.buy.BuyActivity;
import com.evvalin.android.ui.calculator.CalculatorActivity;
import com.evvalin.android.ui.calculator.CalculatorModule;
import com.evvalin.android.ui.calculator.fragment.MarginCalculatorFragment;
import com.evvalin.android.ui.calculator.fragment.BlowingUpCalculatorFragment;
import com.evvalin.android.ui.kchart.SignalSettingFragment;
import com.evvalin.android.ui.calculator.fragment.ProfitCalculatorFragment;
import com.evvalin.android.ui.login.LoginActivity;
import com.evvalin.android.ui.login.LoginActivity_MembersInjector;
import com.evvalin.android.ui.login.LoginModule;
import com.evvalin.android.ui.login.LoginModule_ProvideLoginRepositoryFactory;
import com.evvalin.android.ui.login.LoginModule_ProvideLoginViewModelFactory;
import com.evvalin.android.ui.main.DataCache;
import com.evvalin.android.ui.main.MainActivity;
import com.evvalin.android.ui.main.MainActivityModule;
import com.evvalin.android.ui.main.fragment.HomeFragment;
import com.evvalin.android.ui.main.fragment.HomeFragment_MembersInjector;
import com.evvalin.android.ui.main.fragment.MarketFragment;
import com.evvalin.android.ui.main.fragment.MarketFragment_MembersInjector;
import com.evvalin.android.ui.main.fragment.AccountFragment;
import com.evvalin.android.ui.main.fragment.AccountFragment_MembersInjector;
import com.evvalin.android.ui.main.fragment.OpenPositionFragment;
import com.evvalin.android.ui.main.fragment.OpenPositionFragment_MembersInjector;
import com.evvalin.android.ui.main.fragment.ProfileFragment;
import com.evvalin.android.ui.main.fragment.ProfileFragment_MembersInjector;
import com.evvalin.android.ui.main.ViewModelFactory;
import com.evvalin.android.ui.splash.SplashActivity;
import com.evvalin.android.ui.register.RegisterActivity;
import com.evvalin.android.ui.register.RegisterActivity_MembersInjector;
import com.evvalin.android.ui.password.ForgetPasswordActivity;
import com.evvalin.android.ui.password.ChangePasswordActivity;
import com.evvalin.android.ui.setting.SettingActivity;
import com.evvalin.android.ui.setting.SettingActivity_MembersInjector;
import com.evvalin.android.ui.language.LanguageActivity;
import com.evvalin.android.ui.language.LanguageActivity_MembersInjector;
import com.evvalin.android.ui.webview.WebViewActivity;
import com.evvalin.android.ui.teade.SelectSymbolActivity;
import com.evvalin.android.ui.teade.TradeDataAccess;
import com.evvalin.android.ui.teade.TradeDetailActivity;
import com.evvalin.android.ui.teade.TradeDetailActivity_MembersInjector;
import com.evvalin.android.ui.teade.TradeModule;
import com.evvalin.android.ui.teade.SelectSymbolActivity_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;
import com.evvalin.android.ui.main.fragment.TradeFragment;
import com.evvalin.android.ui.main.fragment.TradeFragment_MembersInjector;
import com.evvalin.android.ui.deleteaccount.DeleteAccountActivity;
import com.evvalin.android.ui.feedback.FeedbackActivity;
import com.evvalin.android.ui.message.MessageActivity;
import com.evvalin.android.ui.person.EditAvatarActivity;
import com.evvalin.android.ui.security.BiometricActivity;
import com.evvalin.android.ui.security.GoogleAuthActivity;
import com.evvalin.android.ui.security.GoogleBindActivity;
import com.evvalin.android.ui.security.GoogleUnBindActivity;
import com.evvalin.android.ui.security.SecurityCenterActivity;

/**
 * Written by hand in the form Dagger generates (no annotation processor runs). The map has one
 * put per app.injection.ActivityComponent entry whose screen compiles; each entry is a
 * Provider of a factory class below that builds the screen's injector, which sets the screen's
 * @Inject fields through its *_MembersInjector.
 */
public final class DaggerMainComponent implements MainComponent {
  /**
   * Set once by the Builder. The factories below read it on every injection, which is why most of
   * them are inner classes rather than static ones.
   */
  private final App application;

  /**
   * Memoized, so every view model factory built here receives the same EventHub.
   */
  private Provider<EventHub> eventHubProvider;

  /**
   * The factory providers are plain method references and are not memoized: each get() creates a
   * new factory object, and these objects hold no state of their own.
   */
  private Provider<SplashActivitySubcomponentFactory> splashActivitySubcomponentFactoryProvider;

  private Provider<LoginActivitySubcomponentFactory> loginActivitySubcomponentFactoryProvider;

  private Provider<MainActivitySubcomponentFactory> mainActivitySubcomponentFactoryProvider;

  private Provider<DataCache> dataCacheProvider;

  private Provider<HomeFragmentSubcomponentFactory> homeFragmentSubcomponentFactoryProvider;

  private Provider<MarketFragmentSubcomponentFactory> marketFragmentSubcomponentFactoryProvider;

  private Provider<OrderHistoryActivitySubcomponentFactory> orderHistoryActivitySubcomponentFactoryProvider;

  private Provider<OrderDetailActivitySubcomponentFactory> orderDetailActivitySubcomponentFactoryProvider;

  private Provider<FundsRecordsActivitySubcomponentFactory> fundsRecordsActivitySubcomponentFactoryProvider;

  private Provider<WithdrawalRecordsActivitySubcomponentFactory> withdrawalRecordsActivitySubcomponentFactoryProvider;

  private Provider<MyBalanceSpotFragmentSubcomponentFactory> myBalanceSpotFragmentSubcomponentFactoryProvider;

  private Provider<WithdrawActivitySubcomponentFactory> withdrawActivitySubcomponentFactoryProvider;

  /**
   * Not memoized: each get() constructs a new ViewModelFactory, but all of them share the memoized
   * DataCache and EventHub.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<RegisterActivitySubcomponentFactory> registerActivitySubcomponentFactoryProvider;

  private Provider<ForgetPasswordActivitySubcomponentFactory> forgetPasswordActivitySubcomponentFactoryProvider;

  private Provider<ChangePasswordActivitySubcomponentFactory> changePasswordActivitySubcomponentFactoryProvider;

  private Provider<SettingActivitySubcomponentFactory> settingActivitySubcomponentFactoryProvider;

  private Provider<LanguageActivitySubcomponentFactory> languageActivitySubcomponentFactoryProvider;

  private Provider<WebViewActivitySubcomponentFactory> webViewActivitySubcomponentFactoryProvider;
  private Provider<SelectSymbolActivitySubcomponentFactory> selectSymbolActivitySubcomponentFactoryProvider;

  private Provider<CalculatorFragmentSubcomponentFactory> calculatorFragmentSubcomponentFactoryProvider;

  private Provider<TradeDetailActivitySubcomponentFactory> tradeDetailActivitySubcomponentFactoryProvider;


  private Provider<MyBalanceTradingFragmentSubcomponentFactory> myBalanceTradingFragmentSubcomponentFactoryProvider;

  private Provider<TransactionRecordsActivitySubcomponentFactory> transactionRecordsActivitySubcomponentFactoryProvider;


  /**
   * Only reachable through Builder.build, which ensures that application is non-null.
   */
  private DaggerMainComponent(App applicationParam) {
    this.application = applicationParam;
    initialize();
  }

  @SuppressWarnings("unchecked")
  private void initialize() {
    this.eventHubProvider = DoubleCheck.provider(EventHub::new);
    this.splashActivitySubcomponentFactoryProvider = SplashActivitySubcomponentFactory::new;
    this.loginActivitySubcomponentFactoryProvider = LoginActivitySubcomponentFactory::new;
    this.mainActivitySubcomponentFactoryProvider = MainActivitySubcomponentFactory::new;
    // The DataCache is built on its first get(), not here, so the App's AppComponent is first read
    // at that point. From then on, every screen shares this one cache and the socket client it was
    // given.
    this.dataCacheProvider = DoubleCheck.provider(() -> new DataCache(application.getAppComponent().socketClient()));
    this.homeFragmentSubcomponentFactoryProvider = HomeFragmentSubcomponentFactory::new;
    this.marketFragmentSubcomponentFactoryProvider = MarketFragmentSubcomponentFactory::new;
    // Its field is declared at the end of the class. Java field order doesn't matter, but the
    // assignment has to happen here, before the map method reads the field.
    this.tradeFragmentSubcomponentFactoryProvider = TradeFragmentSubcomponentFactory::new;
    this.orderHistoryActivitySubcomponentFactoryProvider = OrderHistoryActivitySubcomponentFactory::new;
    this.orderDetailActivitySubcomponentFactoryProvider = OrderDetailActivitySubcomponentFactory::new;
    this.fundsRecordsActivitySubcomponentFactoryProvider = FundsRecordsActivitySubcomponentFactory::new;
    this.withdrawalRecordsActivitySubcomponentFactoryProvider = WithdrawalRecordsActivitySubcomponentFactory::new;
    this.myBalanceSpotFragmentSubcomponentFactoryProvider = MyBalanceSpotFragmentSubcomponentFactory::new;
    this.withdrawActivitySubcomponentFactoryProvider = WithdrawActivitySubcomponentFactory::new;
    // Reads the two memoized providers at each call, so a fresh factory still wraps the shared
    // cache and hub.
    this.viewModelFactoryProvider = () -> new ViewModelFactory(application, dataCacheProvider.get(), eventHubProvider.get());
    this.registerActivitySubcomponentFactoryProvider = RegisterActivitySubcomponentFactory::new;
    this.forgetPasswordActivitySubcomponentFactoryProvider = ForgetPasswordActivitySubcomponentFactory::new;
    this.changePasswordActivitySubcomponentFactoryProvider = ChangePasswordActivitySubcomponentFactory::new;
    this.settingActivitySubcomponentFactoryProvider = SettingActivitySubcomponentFactory::new;
    this.languageActivitySubcomponentFactoryProvider = LanguageActivitySubcomponentFactory::new;
    this.webViewActivitySubcomponentFactoryProvider = WebViewActivitySubcomponentFactory::new;
    this.selectSymbolActivitySubcomponentFactoryProvider = SelectSymbolActivitySubcomponentFactory::new;
    // One provider serves four map keys: the calculator screen and its three calculator fragments.
    this.calculatorFragmentSubcomponentFactoryProvider = CalculatorFragmentSubcomponentFactory::new;
    this.tradeDetailActivitySubcomponentFactoryProvider = TradeDetailActivitySubcomponentFactory::new;
    this.myBalanceTradingFragmentSubcomponentFactoryProvider = MyBalanceTradingFragmentSubcomponentFactory::new;
    this.transactionRecordsActivitySubcomponentFactoryProvider = TransactionRecordsActivitySubcomponentFactory::new;
  }

  /**
   * Callers set the App on the returned builder and then call build.
   */
  public static MainComponent.Builder builder() {
    return new Builder();
  }

  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    // A new map is built on each call, with capacity 45 matching the 45 puts. Keys are exact
    // classes, so a subclass of a listed screen finds no entry. The raw (Provider) casts widen
    // each typed factory provider to the map's value type. Entries whose factory has no field use
    // a method reference in place, so each lookup creates that factory anew.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(45)
        .put(SplashActivity.class, (Provider) splashActivitySubcomponentFactoryProvider)
        .put(LoginActivity.class, (Provider) loginActivitySubcomponentFactoryProvider)
        .put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider)
        .put(HomeFragment.class, (Provider) homeFragmentSubcomponentFactoryProvider)
        .put(MarketFragment.class, (Provider) marketFragmentSubcomponentFactoryProvider)
        .put(TradeFragment.class, (Provider) tradeFragmentSubcomponentFactoryProvider)
        .put(OrderHistoryActivity.class, (Provider) orderHistoryActivitySubcomponentFactoryProvider)
        .put(OrderDetailActivity.class, (Provider) orderDetailActivitySubcomponentFactoryProvider)
        .put(FundsRecordsActivity.class, (Provider) fundsRecordsActivitySubcomponentFactoryProvider)
        .put(WithdrawalRecordsActivity.class, (Provider) withdrawalRecordsActivitySubcomponentFactoryProvider)
        .put(MyBalanceSpotFragment.class, (Provider) myBalanceSpotFragmentSubcomponentFactoryProvider)
        .put(WithdrawActivity.class, (Provider) withdrawActivitySubcomponentFactoryProvider)
        .put(RegisterActivity.class, (Provider) registerActivitySubcomponentFactoryProvider)
        .put(ForgetPasswordActivity.class, (Provider) forgetPasswordActivitySubcomponentFactoryProvider)
        .put(ChangePasswordActivity.class, (Provider) changePasswordActivitySubcomponentFactoryProvider)
        .put(SettingActivity.class, (Provider) settingActivitySubcomponentFactoryProvider)
        .put(LanguageActivity.class, (Provider) languageActivitySubcomponentFactoryProvider)
        .put(WebViewActivity.class, (Provider) webViewActivitySubcomponentFactoryProvider)
        .put(SelectSymbolActivity.class, (Provider) selectSymbolActivitySubcomponentFactoryProvider)
        .put(ProfitCalculatorFragment.class, (Provider) calculatorFragmentSubcomponentFactoryProvider)
        .put(MarginCalculatorFragment.class, (Provider) calculatorFragmentSubcomponentFactoryProvider)
        .put(BlowingUpCalculatorFragment.class, (Provider) calculatorFragmentSubcomponentFactoryProvider)
        .put(CalculatorActivity.class, (Provider) calculatorFragmentSubcomponentFactoryProvider)
        .put(SignalSettingFragment.class, (Provider) (Provider<NoMembersSubcomponentFactory>) NoMembersSubcomponentFactory::new)
        .put(TradeDetailActivity.class, (Provider) tradeDetailActivitySubcomponentFactoryProvider)
        .put(AccountFragment.class, (Provider) (Provider<AccountFragmentSubcomponentFactory>) AccountFragmentSubcomponentFactory::new)
        .put(OpenPositionFragment.class, (Provider) (Provider<OpenPositionFragmentSubcomponentFactory>) OpenPositionFragmentSubcomponentFactory::new)
        .put(ProfileFragment.class, (Provider) (Provider<ProfileFragmentSubcomponentFactory>) ProfileFragmentSubcomponentFactory::new)
        .put(GoogleAuthActivity.class, (Provider) (Provider<GoogleAuthActivitySubcomponentFactory>) GoogleAuthActivitySubcomponentFactory::new)
        .put(SecurityCenterActivity.class, (Provider) (Provider<NoMembersSubcomponentFactory>) NoMembersSubcomponentFactory::new)
        .put(BiometricActivity.class, (Provider) (Provider<NoMembersSubcomponentFactory>) NoMembersSubcomponentFactory::new)
        .put(GoogleBindActivity.class, (Provider) (Provider<NoMembersSubcomponentFactory>) NoMembersSubcomponentFactory::new)
        .put(GoogleUnBindActivity.class, (Provider) (Provider<NoMembersSubcomponentFactory>) NoMembersSubcomponentFactory::new)
        .put(EditAvatarActivity.class, (Provider) (Provider<NoMembersSubcomponentFactory>) NoMembersSubcomponentFactory::new)
        .put(DeleteAccountActivity.class, (Provider) (Provider<NoMembersSubcomponentFactory>) NoMembersSubcomponentFactory::new)
        .put(FeedbackActivity.class, (Provider) (Provider<NoMembersSubcomponentFactory>) NoMembersSubcomponentFactory::new)
        .put(MessageActivity.class, (Provider) (Provider<NoMembersSubcomponentFactory>) NoMembersSubcomponentFactory::new)
        .put(DepositActivity.class, (Provider) (Provider<DepositActivitySubcomponentFactory>) DepositActivitySubcomponentFactory::new)
        .put(DepositRecordsActivity.class, (Provider) (Provider<DepositRecordsActivitySubcomponentFactory>) DepositRecordsActivitySubcomponentFactory::new)
        .put(BuyActivity.class, (Provider) (Provider<NoMembersSubcomponentFactory>) NoMembersSubcomponentFactory::new)
        .put(WithdrawFlowActivity.class, (Provider) (Provider<WithdrawFlowActivitySubcomponentFactory>) WithdrawFlowActivitySubcomponentFactory::new)
        .put(MyBalanceActivity.class, (Provider) (Provider<NoMembersSubcomponentFactory>) NoMembersSubcomponentFactory::new)
        .put(MyBalanceTradingFragment.class, (Provider) myBalanceTradingFragmentSubcomponentFactoryProvider)
        .put(TransactionRecordsActivity.class, (Provider) transactionRecordsActivitySubcomponentFactoryProvider)
        .put(BillsHistoryActivity.class, (Provider) (Provider<NoMembersSubcomponentFactory>) NoMembersSubcomponentFactory::new)
        .build();
  }

  @Override
  public void inject(App app) {
    // Delegates to injectApp, which also returns the instance; the public method returns nothing.
    injectApp(app);
  }

  private App injectApp(App instance) {
    // The string-keyed map is empty, so dispatch goes only by class. Each of the three injectors
    // gets its own new map with the same entries, because every call to the map method builds one.
    instance.activityInjector = DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    instance.fragmentInjector = DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    instance.serviceInjector = DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    return instance;
  }

  private final class SplashActivitySubcomponentFactory implements AndroidInjector.Factory<SplashActivity> {
    @Override
    public AndroidInjector<SplashActivity> create(SplashActivity arg0) {
      // A null instance throws NullPointerException here. The instance isn't kept, because inject
      // receives it again; the other factories follow the same pattern.
      Preconditions.checkNotNull(arg0);
      // Creates a new SplashModule for every injector.
      return new SplashActivitySubcomponentImpl(new SplashModule());
    }
  }

  private final class SplashActivitySubcomponentImpl implements AndroidInjector<SplashActivity> {
    private final SplashModule splashModule;

    private SplashActivitySubcomponentImpl(SplashModule splashModule) {
      this.splashModule = splashModule;
    }

    @Override
    public void inject(SplashActivity arg0) {
      // Sets the field directly, with a factory that the module builds from the App and the shared
      // EventHub.
      arg0.viewModelFactory = splashModule.provideSplashViewModelFactory(application, eventHubProvider.get());
    }
  }

  private final class LoginActivitySubcomponentFactory implements AndroidInjector.Factory<LoginActivity> {
    @Override
    public AndroidInjector<LoginActivity> create(LoginActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new LoginActivitySubcomponentImpl(new LoginModule());
    }
  }

  private final class LoginActivitySubcomponentImpl implements AndroidInjector<LoginActivity> {
    private final LoginModule loginModule;

    private LoginActivitySubcomponentImpl(LoginModule loginModule) {
      this.loginModule = loginModule;
    }

    @Override
    public void inject(LoginActivity arg0) {
      // Each injection asks the data component's Retrofit to create a new ApiService and wraps it
      // in a login repository. It then passes that repository, the App, the app component's socket
      // client and the shared EventHub to the module's view model factory.
      LoginActivity_MembersInjector.injectViewModelFactory(arg0, LoginModule_ProvideLoginViewModelFactory.provideLoginViewModelFactory(loginModule, application,
          LoginModule_ProvideLoginRepositoryFactory.provideLoginRepository(loginModule, application.getDataComponent().retrofit().create(ApiService.class)),
          application.getAppComponent().socketClient(), eventHubProvider.get()));
    }
  }

  private final class MainActivitySubcomponentFactory implements AndroidInjector.Factory<MainActivity> {
    @Override
    public AndroidInjector<MainActivity> create(MainActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new MainActivitySubcomponentImpl();
    }
  }

  private final class MainActivitySubcomponentImpl implements AndroidInjector<MainActivity> {
    /**
     * MainActivity has nothing to inject, but this empty inject still gives dispatch a factory to
     * find for it.
     */
    @Override
    public void inject(MainActivity arg0) {
    }
  }

  private final class HomeFragmentSubcomponentFactory implements AndroidInjector.Factory<HomeFragment> {
    @Override
    public AndroidInjector<HomeFragment> create(HomeFragment arg0) {
      Preconditions.checkNotNull(arg0);
      // Home, Market, SelectSymbol, the history screens, the balance fragments, Withdraw and Trade
      // all follow this pattern: a fresh MainActivityModule per create, fed at inject time with
      // the App, the shared DataCache and the shared EventHub.
      return new HomeFragmentSubcomponentImpl(new MainActivityModule());
    }
  }

  private final class HomeFragmentSubcomponentImpl implements AndroidInjector<HomeFragment> {
    private final MainActivityModule mainActivityModule;

    private HomeFragmentSubcomponentImpl(MainActivityModule mainActivityModule) {
      this.mainActivityModule = mainActivityModule;
    }

    @Override
    public void inject(HomeFragment arg0) {
      // The factory reaches the fragment through HomeFragment_MembersInjector.injectViewModel.
      HomeFragment_MembersInjector.injectViewModel(arg0, mainActivityModule.provideViewModelFactory(application, dataCacheProvider.get(), eventHubProvider.get()));
    }
  }

  private final class MarketFragmentSubcomponentFactory implements AndroidInjector.Factory<MarketFragment> {
    @Override
    public AndroidInjector<MarketFragment> create(MarketFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new MarketFragmentSubcomponentImpl(new MainActivityModule());
    }
  }

  private final class MarketFragmentSubcomponentImpl implements AndroidInjector<MarketFragment> {
    private final MainActivityModule mainActivityModule;

    private MarketFragmentSubcomponentImpl(MainActivityModule mainActivityModule) {
      this.mainActivityModule = mainActivityModule;
    }

    @Override
    public void inject(MarketFragment arg0) {
      MarketFragment_MembersInjector.injectViewModel(arg0, mainActivityModule.provideViewModelFactory(application, dataCacheProvider.get(), eventHubProvider.get()));
    }
  }

  private final class RegisterActivitySubcomponentFactory implements AndroidInjector.Factory<RegisterActivity> {
    @Override
    public AndroidInjector<RegisterActivity> create(RegisterActivity arg0) {
      Preconditions.checkNotNull(arg0);
      // AndroidInjector has one abstract method, so a lambda stands in for a subcomponent class.
      // It takes a fresh ViewModelFactory at inject time, not at create time.
      return instance -> RegisterActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }
  }

  private final class ForgetPasswordActivitySubcomponentFactory implements AndroidInjector.Factory<ForgetPasswordActivity> {
    @Override
    public AndroidInjector<ForgetPasswordActivity> create(ForgetPasswordActivity arg0) {
      Preconditions.checkNotNull(arg0);
      // Assigns the field directly, so viewModelFactory must stay public for code in package di to
      // reach it.
      return instance -> instance.viewModelFactory = viewModelFactoryProvider.get();
    }
  }

  private final class ChangePasswordActivitySubcomponentFactory implements AndroidInjector.Factory<ChangePasswordActivity> {
    @Override
    public AndroidInjector<ChangePasswordActivity> create(ChangePasswordActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return instance -> instance.viewModelFactory = viewModelFactoryProvider.get();
    }
  }

  private final class SettingActivitySubcomponentFactory implements AndroidInjector.Factory<SettingActivity> {
    @Override
    public AndroidInjector<SettingActivity> create(SettingActivity arg0) {
      Preconditions.checkNotNull(arg0);
      // Created once per create call and captured by the lambda. The module is therefore shared by
      // that injector's inject calls, while the repository and ApiService are rebuilt each time.
      LoginModule loginModule = new LoginModule();
      return instance -> SettingActivity_MembersInjector.injectViewModelFactory(instance, LoginModule_ProvideLoginViewModelFactory.provideLoginViewModelFactory(loginModule, application,
          LoginModule_ProvideLoginRepositoryFactory.provideLoginRepository(loginModule, application.getDataComponent().retrofit().create(ApiService.class)),
          application.getAppComponent().socketClient(), eventHubProvider.get()));
    }
  }

  private final class LanguageActivitySubcomponentFactory implements AndroidInjector.Factory<LanguageActivity> {
    @Override
    public AndroidInjector<LanguageActivity> create(LanguageActivity arg0) {
      Preconditions.checkNotNull(arg0);
      // The value handed to injectPresenter is a ViewModelFactory.
      return instance -> LanguageActivity_MembersInjector.injectPresenter(instance, viewModelFactoryProvider.get());
    }
  }

  private final class WebViewActivitySubcomponentFactory implements AndroidInjector.Factory<WebViewActivity> {
    @Override
    public AndroidInjector<WebViewActivity> create(WebViewActivity arg0) {
      Preconditions.checkNotNull(arg0);
      // WebViewActivity gets an injector that sets nothing.
      return instance -> { };
    }
  }

  private final class SelectSymbolActivitySubcomponentFactory implements AndroidInjector.Factory<SelectSymbolActivity> {
    @Override
    public AndroidInjector<SelectSymbolActivity> create(SelectSymbolActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new SelectSymbolActivitySubcomponentImpl(new MainActivityModule());
    }
  }

  private final class SelectSymbolActivitySubcomponentImpl implements AndroidInjector<SelectSymbolActivity> {
    private final MainActivityModule mainActivityModule;

    private SelectSymbolActivitySubcomponentImpl(MainActivityModule mainActivityModule) {
      this.mainActivityModule = mainActivityModule;
    }

    @Override
    public void inject(SelectSymbolActivity arg0) {
      // Builds the factory from a module created with this injector, over the shared DataCache and
      // EventHub.
      SelectSymbolActivity_MembersInjector.injectViewModel(arg0, mainActivityModule.provideViewModelFactory(application, dataCacheProvider.get(), eventHubProvider.get()));
    }
  }

  /**
   * The calculator screen and its profit and margin calculators: each gets its own CalculatorModule
   * (ActivityComponent's calculatorActivityInjector, profitCalculatorFragmentInjector and
   * marginCalculatorFragmentInjector).
   */
  private final class CalculatorFragmentSubcomponentFactory implements AndroidInjector.Factory<Object> {
    @Override
    public AndroidInjector<Object> create(Object arg0) {
      // Typed on Object so that one factory can be registered under four unrelated classes; each
      // create makes a new CalculatorModule.
      Preconditions.checkNotNull(arg0);
      return new CalculatorFragmentSubcomponentImpl(new CalculatorModule());
    }
  }

  private final class CalculatorFragmentSubcomponentImpl implements AndroidInjector<Object> {
    private final CalculatorModule calculatorModule;

    private CalculatorFragmentSubcomponentImpl(CalculatorModule calculatorModule) {
      this.calculatorModule = calculatorModule;
    }

    @Override
    public void inject(Object arg0) {
      // Picks the field to set by runtime class, and every branch gets a factory from the module
      // over the shared DataCache. The final else casts without a check, so only
      // MarginCalculatorFragment, the fourth class mapped to this factory, may reach it; any other
      // type throws ClassCastException.
      if (arg0 instanceof CalculatorActivity) {
        ((CalculatorActivity) arg0).viewModelFactory = calculatorModule.provideViewModelFactory(dataCacheProvider.get());
      } else if (arg0 instanceof ProfitCalculatorFragment) {
        ((ProfitCalculatorFragment) arg0).viewModelFactory = calculatorModule.provideViewModelFactory(dataCacheProvider.get());
      } else if (arg0 instanceof BlowingUpCalculatorFragment) {
        ((BlowingUpCalculatorFragment) arg0).viewModelFactory = calculatorModule.provideViewModelFactory(dataCacheProvider.get());
      } else {
        ((MarginCalculatorFragment) arg0).viewModelFactory = calculatorModule.provideViewModelFactory(dataCacheProvider.get());
      }
    }
  }

  private final class TradeDetailActivitySubcomponentFactory implements AndroidInjector.Factory<TradeDetailActivity> {
    @Override
    public AndroidInjector<TradeDetailActivity> create(TradeDetailActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new TradeDetailActivitySubcomponentImpl(new TradeModule());
    }
  }

  private final class TradeDetailActivitySubcomponentImpl implements AndroidInjector<TradeDetailActivity> {
    private final TradeModule tradeModule;

    private TradeDetailActivitySubcomponentImpl(TradeModule tradeModule) {
      this.tradeModule = tradeModule;
    }

    @Override
    public void inject(TradeDetailActivity arg0) {
      // The repository is built from the shared DataCache first, because the presenter takes it
      // together with the App and the EventHub.
      TradeDataAccess tradeDataAccess = tradeModule.provideRepository(dataCacheProvider.get());
      TradeDetailActivity_MembersInjector.injectViewModel(arg0, tradeModule.providePresenter(application, tradeDataAccess, eventHubProvider.get()));
    }
  }

  private final class OrderHistoryActivitySubcomponentFactory implements AndroidInjector.Factory<OrderHistoryActivity> {
    @Override
    public AndroidInjector<OrderHistoryActivity> create(OrderHistoryActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new OrderHistoryActivitySubcomponentImpl(new MainActivityModule());
    }
  }

  private final class OrderHistoryActivitySubcomponentImpl implements AndroidInjector<OrderHistoryActivity> {
    private final MainActivityModule mainActivityModule;

    private OrderHistoryActivitySubcomponentImpl(MainActivityModule mainActivityModule) {
      this.mainActivityModule = mainActivityModule;
    }

    @Override
    public void inject(OrderHistoryActivity arg0) {
      // Sets the public field directly instead of going through a members injector.
      arg0.viewModelFactory = mainActivityModule.provideViewModelFactory(application, dataCacheProvider.get(), eventHubProvider.get());
    }
  }

  private final class OrderDetailActivitySubcomponentFactory implements AndroidInjector.Factory<OrderDetailActivity> {
    @Override
    public AndroidInjector<OrderDetailActivity> create(OrderDetailActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new OrderDetailActivitySubcomponentImpl();
    }
  }

  private final class OrderDetailActivitySubcomponentImpl implements AndroidInjector<OrderDetailActivity> {
    /**
     * There is nothing to set for OrderDetailActivity.
     */
    @Override
    public void inject(OrderDetailActivity arg0) {
    }
  }

  private final class FundsRecordsActivitySubcomponentFactory implements AndroidInjector.Factory<FundsRecordsActivity> {
    @Override
    public AndroidInjector<FundsRecordsActivity> create(FundsRecordsActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new FundsRecordsActivitySubcomponentImpl(new MainActivityModule());
    }
  }

  private final class FundsRecordsActivitySubcomponentImpl implements AndroidInjector<FundsRecordsActivity> {
    private final MainActivityModule mainActivityModule;

    private FundsRecordsActivitySubcomponentImpl(MainActivityModule mainActivityModule) {
      this.mainActivityModule = mainActivityModule;
    }

    @Override
    public void inject(FundsRecordsActivity arg0) {
      arg0.viewModelFactory = mainActivityModule.provideViewModelFactory(application, dataCacheProvider.get(), eventHubProvider.get());
    }
  }

  private final class WithdrawalRecordsActivitySubcomponentFactory implements AndroidInjector.Factory<WithdrawalRecordsActivity> {
    @Override
    public AndroidInjector<WithdrawalRecordsActivity> create(WithdrawalRecordsActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new WithdrawalRecordsActivitySubcomponentImpl(new MainActivityModule());
    }
  }

  private final class WithdrawalRecordsActivitySubcomponentImpl implements AndroidInjector<WithdrawalRecordsActivity> {
    private final MainActivityModule mainActivityModule;

    private WithdrawalRecordsActivitySubcomponentImpl(MainActivityModule mainActivityModule) {
      this.mainActivityModule = mainActivityModule;
    }

    @Override
    public void inject(WithdrawalRecordsActivity arg0) {
      // injectPresenter receives a view model factory that the module builds.
      WithdrawalRecordsActivityMembersInjector.injectPresenter(arg0, mainActivityModule.provideViewModelFactory(application, dataCacheProvider.get(), eventHubProvider.get()));
    }
  }

  private final class MyBalanceSpotFragmentSubcomponentFactory implements AndroidInjector.Factory<MyBalanceSpotFragment> {
    @Override
    public AndroidInjector<MyBalanceSpotFragment> create(MyBalanceSpotFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new MyBalanceSpotFragmentSubcomponentImpl(new MainActivityModule());
    }
  }

  private final class MyBalanceSpotFragmentSubcomponentImpl implements AndroidInjector<MyBalanceSpotFragment> {
    private final MainActivityModule mainActivityModule;

    private MyBalanceSpotFragmentSubcomponentImpl(MainActivityModule mainActivityModule) {
      this.mainActivityModule = mainActivityModule;
    }

    @Override
    public void inject(MyBalanceSpotFragment arg0) {
      arg0.viewModelFactory = mainActivityModule.provideViewModelFactory(application, dataCacheProvider.get(), eventHubProvider.get());
    }
  }

  private final class WithdrawActivitySubcomponentFactory implements AndroidInjector.Factory<WithdrawActivity> {
    @Override
    public AndroidInjector<WithdrawActivity> create(WithdrawActivity arg0) {
      Preconditions.checkNotNull(arg0);
      // A fresh module per create call, as for the other MainActivityModule screens.
      return new WithdrawActivitySubcomponentImpl(new MainActivityModule());
    }
  }

  private final class WithdrawActivitySubcomponentImpl implements AndroidInjector<WithdrawActivity> {
    private final MainActivityModule mainActivityModule;

    private WithdrawActivitySubcomponentImpl(MainActivityModule mainActivityModule) {
      this.mainActivityModule = mainActivityModule;
    }

    @Override
    public void inject(WithdrawActivity arg0) {
      // WithdrawActivity takes its factory through injectDependency.
      WithdrawActivity_MembersInjector.injectDependency(arg0, mainActivityModule.provideViewModelFactory(application, dataCacheProvider.get(), eventHubProvider.get()));
    }
  }

  private final class AccountFragmentSubcomponentFactory implements AndroidInjector.Factory<AccountFragment> {
    @Override
    public AndroidInjector<AccountFragment> create(AccountFragment arg0) {
      Preconditions.checkNotNull(arg0);
      // The Account, OpenPosition and Profile fragments each get a fresh ViewModelFactory at every
      // inject, built directly rather than through MainActivityModule.
      return instance -> AccountFragment_MembersInjector.injectViewModel(instance, viewModelFactoryProvider.get());
    }
  }

  private final class OpenPositionFragmentSubcomponentFactory implements AndroidInjector.Factory<OpenPositionFragment> {
    @Override
    public AndroidInjector<OpenPositionFragment> create(OpenPositionFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return instance -> OpenPositionFragment_MembersInjector.injectViewModel(instance, viewModelFactoryProvider.get());
    }
  }

  private final class ProfileFragmentSubcomponentFactory implements AndroidInjector.Factory<ProfileFragment> {
    @Override
    public AndroidInjector<ProfileFragment> create(ProfileFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return instance -> ProfileFragment_MembersInjector.injectViewModel(instance, viewModelFactoryProvider.get());
    }
  }

  /** GoogleAuthActivity installs its own LoginModule, as LoginActivity does. */
  private final class GoogleAuthActivitySubcomponentFactory implements AndroidInjector.Factory<GoogleAuthActivity> {
    @Override
    public AndroidInjector<GoogleAuthActivity> create(GoogleAuthActivity arg0) {
      Preconditions.checkNotNull(arg0);
      // Created once per create call and captured by the lambda, while the ApiService and login
      // repository are built anew at each inject.
      LoginModule loginModule = new LoginModule();
      return instance -> instance.viewModelFactory = LoginModule_ProvideLoginViewModelFactory.provideLoginViewModelFactory(loginModule, application,
          LoginModule_ProvideLoginRepositoryFactory.provideLoginRepository(loginModule, application.getDataComponent().retrofit().create(ApiService.class)),
          application.getAppComponent().socketClient(), eventHubProvider.get());
    }
  }

  /** The screens with no @Inject field (security, biometric, avatar, feedback, messages ...): nothing to set. */
  private static final class NoMembersSubcomponentFactory implements AndroidInjector.Factory<Object> {
    /**
     * Static because it reads no component state; this one class serves every screen mapped to it,
     * whatever that screen's type.
     */
    @Override
    public AndroidInjector<Object> create(Object arg0) {
      Preconditions.checkNotNull(arg0);
      // The returned injector ignores its argument.
      return instance -> { };
    }
  }

  private final class MyBalanceTradingFragmentSubcomponentFactory implements AndroidInjector.Factory<MyBalanceTradingFragment> {
    @Override
    public AndroidInjector<MyBalanceTradingFragment> create(MyBalanceTradingFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new MyBalanceTradingFragmentSubcomponentImpl(new MainActivityModule());
    }
  }

  private final class MyBalanceTradingFragmentSubcomponentImpl implements AndroidInjector<MyBalanceTradingFragment> {
    private final MainActivityModule mainActivityModule;

    private MyBalanceTradingFragmentSubcomponentImpl(MainActivityModule mainActivityModule) {
      this.mainActivityModule = mainActivityModule;
    }

    @Override
    public void inject(MyBalanceTradingFragment arg0) {
      // Sets the public field directly with the module's factory.
      arg0.viewModelFactory = mainActivityModule.provideViewModelFactory(application, dataCacheProvider.get(), eventHubProvider.get());
    }
  }

  private final class TransactionRecordsActivitySubcomponentFactory implements AndroidInjector.Factory<TransactionRecordsActivity> {
    @Override
    public AndroidInjector<TransactionRecordsActivity> create(TransactionRecordsActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new TransactionRecordsActivitySubcomponentImpl(new MainActivityModule());
    }
  }

  private final class TransactionRecordsActivitySubcomponentImpl implements AndroidInjector<TransactionRecordsActivity> {
    private final MainActivityModule mainActivityModule;

    private TransactionRecordsActivitySubcomponentImpl(MainActivityModule mainActivityModule) {
      this.mainActivityModule = mainActivityModule;
    }

    @Override
    public void inject(TransactionRecordsActivity arg0) {
      // Sets the public field directly with the module's factory.
      arg0.viewModelFactory = mainActivityModule.provideViewModelFactory(application, dataCacheProvider.get(), eventHubProvider.get());
    }
  }

  private static final class Builder implements MainComponent.Builder {
    private App application;

    @Override
    public Builder application(App application) {
      // A null App throws NullPointerException here.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public MainComponent build() {
      // Throws IllegalStateException when application was never set, so a built component always
      // holds an App.
      Preconditions.checkBuilderRequirement(application, App.class);
      return new DaggerMainComponent(application);
    }
  }

  /**
   * Assigned in initialize like the other providers, even though it is declared down here next to
   * the classes it provides.
   */
  private Provider<TradeFragmentSubcomponentFactory> tradeFragmentSubcomponentFactoryProvider;

  private final class TradeFragmentSubcomponentFactory implements AndroidInjector.Factory<TradeFragment> {
    @Override
    public AndroidInjector<TradeFragment> create(TradeFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new TradeFragmentSubcomponentImpl(new MainActivityModule());
    }
  }

  private final class TradeFragmentSubcomponentImpl implements AndroidInjector<TradeFragment> {
    private final MainActivityModule mainActivityModule;

    private TradeFragmentSubcomponentImpl(MainActivityModule mainActivityModule) {
      this.mainActivityModule = mainActivityModule;
    }

    @Override
    public void inject(TradeFragment arg0) {
      // The module is called twice, once for the view model field and once for the presenter
      // field, each with the same three arguments.
      TradeFragment_MembersInjector.injectViewModel(arg0, mainActivityModule.provideViewModelFactory(application, dataCacheProvider.get(), eventHubProvider.get()));
      TradeFragment_MembersInjector.injectPresenter(arg0, mainActivityModule.provideViewModelFactory(application, dataCacheProvider.get(), eventHubProvider.get()));
    }
  }

  private final class DepositActivitySubcomponentFactory implements AndroidInjector.Factory<DepositActivity> {
    @Override
    public AndroidInjector<DepositActivity> create(DepositActivity arg0) {
      Preconditions.checkNotNull(arg0);
      // Deposit and its records screen take a fresh ViewModelFactory, set directly on their public
      // fields.
      return instance -> instance.viewModelFactory = viewModelFactoryProvider.get();
    }
  }

  private final class DepositRecordsActivitySubcomponentFactory implements AndroidInjector.Factory<DepositRecordsActivity> {
    @Override
    public AndroidInjector<DepositRecordsActivity> create(DepositRecordsActivity arg0) {
      Preconditions.checkNotNull(arg0);
      // A fresh ViewModelFactory at each inject, assigned directly to the public field.
      return instance -> instance.viewModelFactory = viewModelFactoryProvider.get();
    }
  }

  private final class WithdrawFlowActivitySubcomponentFactory implements AndroidInjector.Factory<WithdrawFlowActivity> {
    @Override
    public AndroidInjector<WithdrawFlowActivity> create(WithdrawFlowActivity arg0) {
      Preconditions.checkNotNull(arg0);
      // Hands a fresh ViewModelFactory to WithdrawFlowActivity_MembersInjector.injectDependency at
      // each inject.
      return instance -> WithdrawFlowActivity_MembersInjector.injectDependency(instance, viewModelFactoryProvider.get());
    }
  }
}
