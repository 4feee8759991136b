/*
 * Shows a screen of language buttons and switches the app's language when one is tapped. A tap's
 * button id selects a language and country pair. That pair becomes the JVM default locale and is
 * applied to the application resources. It is then saved in the "Settings" preferences under
 * "language" and "lang_country". Last, the app restarts from SplashActivity in a new task.
 * LoginActivity.onCreate reads the same two keys and applies them before inflating its layout, so
 * the choice survives the restart.
 */
package com.evvalin.android.ui.language;

import com.evvalin.android.ui.main.ViewModelFactory;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evvalin.android.R;
import com.evvalin.android.base.view.activity.BaseActivity;
import com.evvalin.android.ui.splash.SplashActivity;

import java.util.Locale;

import javax.inject.Inject;

/**
 * ARouter registers this screen under this path string, so other screens open it by path rather
 * than by class.
 */
@Route(path = "/profile/language")
public class LanguageActivity extends BaseActivity {

    /**
     * Set by LanguageActivity_ViewBinding during ButterKnife.bind and set back to null by its
     * unbind.
     */
    @BindView(R.id.tv_topBar_center_title)
    TextView tvTopBarCenterTitle;

    /**
     * Assigned directly by LanguageActivity_MembersInjector.injectPresenter, so the field must not
     * be private.
     */
    @Inject
    public ViewModelFactory presenter;

    @Override
    public void initView(Bundle savedInstanceState) {

        // The layout must be set before ButterKnife.bind, because the binding looks up
        // R.id.tv_topBar_center_title and every lang_* button and throws if one is missing.
        setContentView(R.layout.activity_language);


        super.initView(savedInstanceState);

        // Creates LanguageActivity_ViewBinding, which fills tvTopBarCenterTitle and points each
        // lang_* button at onClick.
        ButterKnife.bind(this);

        setTitleText(R.string.language);
        initData();
    }

    public final void initData() {
    }

    //  页面路由转换
    public void navigateToSplash() {
        Intent mainIntent = new Intent(LanguageActivity.this, SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the current task, this one
        // included, so each screen is rebuilt under the new locale instead of keeping text loaded
        // in the old one.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainIntent);
    }

    /**
     * Applies the pair to the process default locale and to the resources of the given context,
     * saves it, then restarts; the order matters because navigateToSplash must run after the
     * preferences edit.
     */
    public void changeLanguage(Context context, String lang, String country) {
        Locale locale = new Locale(lang, country);
        // Locale.setDefault changes locale-sensitive formatting for the whole process, not only
        // resource lookup.
        Locale.setDefault(locale);
        // The new Configuration carries only the chosen locale when it is passed to
        // updateConfiguration.
        Configuration config = new Configuration();
        config.locale = locale;

        //获取当前资源对象
        Resources resources = context.getResources();
        //获取设备的分辨率显示对象
        DisplayMetrics dm = resources.getDisplayMetrics();
        //设置为新的语言
        resources.updateConfiguration(config, dm);

        // The keys match what LoginActivity.onCreate reads; apply writes to disk later, but later
        // readers in this process see the new values at once.
        SharedPreferences prefs = getSharedPreferences("Settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("language", lang);
        editor.putString("lang_country", country);
        editor.apply();

        // The restart comes last so the locale and saved preferences are in place before
        // SplashActivity starts.
        navigateToSplash();
    }

    /**
     * Each id listed here gets a listener in LanguageActivity_ViewBinding; adding a language needs
     * an entry both here and in the switch below.
     */
    @OnClick({R.id.lang_en, R.id.lang_zh, R.id.lang_ja, R.id.lang_ko, R.id.lang_id, R.id.lang_tr, R.id.lang_pt,
            R.id.lang_it, R.id.lang_fr, R.id.lang_es, R.id.lang_de, R.id.lang_ru, R.id.lang_pl, R.id.lang_nl, R.id.lang_ar})
    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The application context is passed so changeLanguage updates resources that outlive this
        // activity.
        Context context = getApplicationContext();
        // Example: tapping R.id.lang_ja calls changeLanguage(context, "ja", ""), which gives
        // Locale("ja", "") with no country; lang_id is the only case that passes a country, "in"
        // with "ID"; an id with no case changes nothing.
        switch (v.getId()) {
            case R.id.lang_en:
                changeLanguage(context, "en", "");
                break;
            case R.id.lang_zh:
                changeLanguage(context, "zh", "");
                break;
            case R.id.lang_ja:
                changeLanguage(context, "ja", "");
                break;
            case R.id.lang_ko:
                changeLanguage(context, "ko", "");
                break;
            case R.id.lang_id:
                changeLanguage(context, "in", "ID");
                break;
            case R.id.lang_tr:
                changeLanguage(context, "tr", "");
                break;
            case R.id.lang_ar:
                changeLanguage(context, "ar", "");
                break;
            case R.id.lang_pt:
                changeLanguage(context, "pt", "");
                break;
            case R.id.lang_it:
                changeLanguage(context, "it", "");
                break;
            case R.id.lang_fr:
                changeLanguage(context, "fr", "");
                break;
            case R.id.lang_es:
                changeLanguage(context, "es", "");
                break;
            case R.id.lang_de:
                changeLanguage(context, "de", "");
                break;
            case R.id.lang_ru:
                changeLanguage(context, "ru", "");
                break;
            case R.id.lang_pl:
                changeLanguage(context, "pl", "");
                break;
            case R.id.lang_nl:
                changeLanguage(context, "nl", "");
                break;
        }
    }
}
