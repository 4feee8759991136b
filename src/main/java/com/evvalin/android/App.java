/*
 * Boots the app process: onCreate first reads the "Settings" preferences for the market flag and
 * language, applies the locale, then calls super.onCreate and runs a fixed chain of initializers.
 * The chain registers activity callbacks and receivers, runs Dagger injection, starts router and
 * HTTP, and builds the data component before the app component, because initComponents copies
 * dataStore into the data manager. It then sets up files, SDKs, database, skins, the Rx error
 * handler and the FCM token. A started/stopped activity counter toggles isInBackground, and
 * AppConfig is refreshed on return from background. Getters and the three Dagger injectors expose
 * this state to the rest of the app.
 */
package com.evvalin.android;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import androidx.annotation.NonNull;

import chat.ChatClient;

import com.evvalin.android.data.model.DaoMaster;
import com.evvalin.android.data.model.DaoSession;
import com.evvalin.android.receiver.netreceiver.NetStateReceiver;
import com.evvalin.android.receiver.screenreceiver.ScreenStateReceiver;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lingxi.common.util.utilCode.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import repository.AppConfig;

import app.store.Store;

import org.greenrobot.greendao.database.Database;

import app.di.AppComponent;
import di.DaggerAppComponent;
import di.DaggerDataComponent;
import di.DaggerMainComponent;
import di.DataComponent;

import com.bumptech.glide.request.target.ViewTarget;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasServiceInjector;

import dagger.android.support.HasSupportFragmentInjector;

import java.io.File;
import java.util.Locale;

import javax.inject.Inject;

import app.media.FileUtils;
import media.LanguageManager;
import media.SettingsStore;

import messagingfactory.MessagingFactory;

import app.injection.DataModule;
import app.injection.NetworkModule;

import androidx.multidex.MultiDex;

import network.HttpManager;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import router.Router;

import io.reactivex.plugins.RxJavaPlugins;

import service.ServiceController;

import skin.SkinManager;

import skinappcompat.AppCompatInflater;
import skinappcompat.CardViewInflater;

import skinconstraint.ConstraintInflater;

import skinmaterial.MaterialInflater;

import utils.AppUtils;
import utils.LogUtils;

/**
 * The Has*Injector interfaces let dagger.android look up injectors on the Application; the three
 * injector fields stay null until DaggerMainComponent.inject(this) runs in onCreate.
 */
public class App extends Application implements HasActivityInjector, HasSupportFragmentInjector,
        HasServiceInjector {

    /**
     * Log tag for the FCM token callback.
     */
    public String tag = "App";
    @Inject
    public DispatchingAndroidInjector<Activity> activityInjector;
    @Inject
    public DispatchingAndroidInjector<Fragment> fragmentInjector;
    @Inject
    public DispatchingAndroidInjector<Service> serviceInjector;
    /**
     * Created and started in initComponents and shared with both receivers through static setters.
     */
    public ServiceController serviceComponent;
    public DataComponent dataComponent;
    public AppComponent appComponent;
    public AppComponent secondaryComponent;
    public ServiceController backupComponent;
    public DaoSession daoSession;
    /**
     * Set by initDataComponent and copied into the data manager by initComponents, so
     * initDataComponent must run first.
     */
    public Store dataStore;
    /**
     * Static so callers reach it without an App instance; set by createImageDir during onCreate
     * and null before that.
     */
    public static File imageDir;
    // Set when the last started activity stops, cleared when an activity starts again
    public boolean isInBackground;
    public static boolean isBackgroundFlag;
    /**
     * Count of activities between onActivityStarted and onActivityStopped; reaching zero marks the
     * app as backgrounded.
     */
    public int activityCount;
    public static String cachedKey;
    /**
     * Assigned only in loadKey, the last step of onCreate, so it is null before that.
     */
    public static String encryptedPayload;

    static {
        // Static initializer runs once at class load, before onCreate, so these SmartRefreshLayout
        // defaults cover every refresh layout created later.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new RefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // DarkMode defaults to true, so the dark colours apply unless false was stored.
                Boolean isNight = SettingsStore.getInstance(context).getBoolean("DarkMode", true);
                if (isNight) {
                    layout.setPrimaryColorsId(R.color.default_card_background, R.color.white);
                } else {
                    layout.setPrimaryColorsId(R.color.default_card_background_white, R.color.white_white);
                }
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new RefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // These footer texts are static fields, so each new footer overwrites them with
                // strings from the current context's locale.
                ClassicsFooter.REFRESH_FOOTER_NOTHING = context.getString(R.string.noMoreData);
                ClassicsFooter.REFRESH_FOOTER_LOADING = context.getString(R.string.refreshIng);
                ClassicsFooter.REFRESH_FOOTER_FINISH = context.getString(R.string.refreshFinish);
                return new ClassicsFooter(context).setDrawableSize(20.0f);
            }
        });
    }

    /**
     * The language comes from LanguageManager.currentLanguage, which onCreate sets just before
     * calling this; country may be empty. Setting the JVM default and updating the resource
     * configuration makes later getString calls resolve in this locale.
     */
    public static void setLocale(Context context, String lang, String country) {
        Locale locale = new Locale(LanguageManager.currentLanguage, country);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        context.getResources().updateConfiguration(config, metrics);
    }

    /**
     * Needs dataStore already set, because it is pushed into the new component's data manager
     * before the ServiceController is built and started.
     */
    public final void initComponents() {
        appComponent = DaggerAppComponent.builder().networkModule(new NetworkModule()).build();
        appComponent.getDataManager().dataStore = dataStore;
        serviceComponent = new ServiceController(appComponent.getDataManager());
        serviceComponent.start();
        // Receivers are created by the system, so they get the controller through static setters,
        // not constructors.
        NetStateReceiver.setController(serviceComponent);
        ScreenStateReceiver.setController(serviceComponent);

    }

    /**
     * Registers view inflaters so the skin library can restyle those widget families, then applies
     * dark mode from the stored setting (default true).
     */
    public final void initPlugins() {
        SkinManager.with(this)
                .addInflater(new AppCompatInflater())
                .addInflater(new MaterialInflater())
                .addInflater(new ConstraintInflater())
                .addInflater(new CardViewInflater())
                .setBackgroundEnabled(false);

        FileUtils.applyDarkMode(this, SettingsStore.getInstance(this).getBoolean("DarkMode", true));
    }


    public final void registerNetReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered dynamically for CONNECTIVITY_ACTION, so it only receives broadcasts while the
        // process lives.
        registerReceiver(new NetStateReceiver(), intentFilter);

        NetStateReceiver.register(this);
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // be loaded by the initializers.
        MultiDex.install(this);
    }


    public final void onAppResumed(Activity activity) {
        isInBackground = false;
        // Runs only on the background-to-foreground transition, not on every activity start.
        AppConfig.refresh();
    }


    public final void onAppBackgrounded(Activity activity) {
        isInBackground = true;
    }

    public final void registerLifecycleCallbacks() {
        this.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityCount++;

                // Example: the only activity stops (1→0) and isInBackground becomes true; it
                // restarts (0→1) and triggers onAppResumed. Moving from A to B starts B (1→2)
                // before A stops (2→1), so the count never reaches zero.
                if (isInBackground) {
                    onAppResumed(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }


            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
                if (activityCount == 0) {
                    onAppBackgrounded(activity);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityPaused(Activity activity) {
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds only when either component is missing; if both exist, a configuration change
        // does nothing beyond super.
        if (serviceComponent == null || appComponent == null) {
            initComponents();
            serviceComponent.refresh();
        }
    }

    @Override
    public void onCreate() {
        // Read before super.onCreate so the locale and flag are in place before any initializer
        // runs.
        SharedPreferences prefs = getSharedPreferences("Settings", MODE_PRIVATE);
        boolean isUsdtM = prefs.getBoolean("isUsdtM", false);
        AppConfig.init();
        // The stored flag defaults to false when never saved.
        AppConfig.isUsdtM = isUsdtM;

        String lang = prefs.getString("language", "en");
        String country = prefs.getString("lang_country", "");
        // lang defaults to "en", so the device-language branch runs only when an empty string was
        // stored; that branch changes the language only for a supported code and never calls
        // setLocale.
        if (!lang.equals("")) {
            LanguageManager.setLanguage(lang);
            setLocale(this, lang, country);
        } else {
            String defaultLang = Locale.getDefault().getLanguage();
            if (LanguageManager.supportedLanguages.containsKey(defaultLang)) {
                LanguageManager.setLanguage(defaultLang);
            }
        }

        super.onCreate();
        Utils.init(this);
        registerLifecycleCallbacks();
        LogUtils.getInstance().setEnabled(false);
        registerNetReceiver();
        registerScreenReceiver();
        // Fills the three injector fields; this must finish before any activity, fragment or
        // service asks for injection.
        DaggerMainComponent.builder()
                .application(this)
                .build().inject(this);
        Router.init(this);
        HttpManager.init(this);

        // Order matters: the data component provides dataStore, which initComponents needs.
        initDataComponent();
        initComponents();
        createImageDir();
        initSdks();
        initDatabase();
        initPlugins();
        initRxErrorHandler();
        fetchFcmToken();
        loadKey();
    }

    /**
     * Stores a fixed string in the static encryptedPayload field for other code to read.
     */
    public final void loadKey() {
        encryptedPayload = "jo6XGrOyCM4pp8SS9G1sFCGTcm8w4tFUSA7f0/dcjdFr5G+6EYP8G0yhZXxb0La1dL7vegCsZxYrV+FlVA4W4hFJOYnQVGdN/9Gng1SKY+XpIyeWZKCHAV99QhHFwcHGAodbG1bHg+sOyULIsg9HjA==";
    }

    public final void fetchFcmToken() {
        // Asynchronous; the token itself is not kept, and only success or failure is logged.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w(tag, "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        Log.i(tag, "Fetching FCM registration token success");
                    }
                });
    }

    public void createImageDir() {
        File cacheDir = new File(FileUtils.getCachePath(getApplicationContext()));
        // The images folder is a sibling of the cache path, in its parent directory.
        File parentDir = cacheDir.getParentFile();

        imageDir = new File(parentDir.getAbsolutePath() + "/images");
        // mkdirs returns false if the folder already exists; the result is ignored, so repeat
        // launches are harmless.
        imageDir.mkdirs();
    }

    public final void initDatabase() {
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version changes,
        // so stored rows do not survive such an upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "bexplus-db");
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }

    public void initSdks() {
        AppUtils.init();
        // Installs an empty VM policy so file URI exposure is not enforced
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // Glide stores its request under this id, not in the view's default tag, which leaves
        // setTag free for app use.
        ViewTarget.setTagId(R.id.glide_tag);

        // Initialization is asynchronous; both outcomes are only logged through onInitialized or
        // onMessagingError.
        ChatClient.initialize(this, "eyJzZXR0aW5nc191cmwiOiJodHRwczovL2JleGJhY2suemVuZGVzay5jb20vbW9iaWxlX3Nka19hcGkvc2V0dGluZ3MvMDFKMk5QUFpXRDFOTkFFVDNLMFNUVFlNNDIuanNvbiJ9",
                result -> onInitialized(result),
                e -> onMessagingError(e), new MessagingFactory());
    }


    /**
     * Builds the data component with a fresh DataModule and caches its store in dataStore.
     */
    public final void initDataComponent() {
        dataComponent = DaggerDataComponent.builder().dataModule(new DataModule()).build();
        dataStore = dataComponent.getData();
    }


    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    /**
     * This getter and the ones below return null until the matching initializer in onCreate has
     * run.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }

    public Store getDataStore() {
        return dataStore;
    }

    public DataComponent getDataComponent() {
        return dataComponent;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }


    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }

    public ServiceController getServiceComponent() {
        return serviceComponent;
    }

    /**
     * 注册广播
     */
    public final void registerScreenReceiver() {
        ScreenStateReceiver.register(this);
    }


    public final void initRxErrorHandler() {
        // Without a handler, RxJava sends undeliverable errors to the thread's uncaught-exception
        // handler; routing them here logs them instead.
        RxJavaPlugins.setErrorHandler(e -> onRxError(e));
    }


    @Override
    public AndroidInjector<Service> serviceInjector() {
        return serviceInjector;
    }

    public static void onRxError(Throwable throwable) throws Exception {
        LogUtils.error("RxJava catch global exception", throwable);
    }

    public static void onInitialized(ChatClient result) {
        Log.i("IntegrationApplication", "Initialization successful");
    }

    public static void onMessagingError(Throwable throwable) {
        Log.e("IntegrationApplication", "Messaging failed to initialize", throwable);
    }

}
