/*
 * Settings screen that shows the cache size and app version, toggles dark mode, clears caches and
 * logs out. Clean-cache and logout share one confirmation dialog, and each click swaps in that
 * dialog's confirm action. Logout runs as a chain. Confirming resets push tags, and either outcome
 * of that request starts the logout request. A successful logout result or a logout error then
 * clears the stored config and opens the login route. Cache clearing runs on an I/O thread and
 * refreshes the displayed size on the main thread.
 */
package com.evvalin.android.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import media.SettingsStore;
import app.media.FileUtils;
import utils.LoadingDialog;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.evvalin.android.R;
import com.evvalin.android.base.view.activity.BaseActivity;
import com.evvalin.android.ui.login.SettingViewModel;
import com.evvalin.android.ui.login.LoginViewModelFactory;
import com.evvalin.android.ui.main.MarketViewModel;
import com.evvalin.android.view.TwiceAffirmDialog;
import com.gyf.immersionbar.ImmersionBar;

import task.RequestTask;

import io.reactivex.Observable;

import wrapper.ResultWrapper;

import push.PushManager;

import io.reactivex.schedulers.Schedulers;

import java.io.File;

import javax.inject.Inject;

import repository.AppConfig;
import repository.ErrorMessages;

import notification.PushResult;

import com.alibaba.android.arouter.launcher.ARouter;

import utils.AppUtils;
import utils.LogUtils;
import utils.ToastUtils;

@Route(path = "/profile/setting")
public class SettingActivity extends BaseActivity {
    @BindView(R.id.tv_clean_cache)
    TextView tvCleanCache;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.cb_switch_theme)
    CheckBox cbSwitchTheme;

    /**
     * Must be set by the member injector before onInit runs, because onInit passes it to
     * ViewModelProviders.
     */
    @Inject
    public LoginViewModelFactory viewModelFactory;

    public SettingViewModel settingViewModel;

    /**
     * One dialog instance serves both logout and cache clearing; onClick rebinds its confirm
     * callback and message every time.
     */
    public TwiceAffirmDialog confirmDialog;

    @Override
    public void onInit(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        super.onInit(savedInstanceState);
        // The view model is created before ButterKnife.bind because binding attaches the checkbox
        // listener, and initViews then calls setChecked, which can fire onCheckedChanged and reach
        // settingViewModel.
        settingViewModel = ViewModelProviders.of(this, viewModelFactory).get(SettingViewModel.class);
        ButterKnife.bind(this);
        setTitleRes(R.string.setting);
        initViews();
    }

    /**
     * 清除应用缓存
     */
    public final void cleanCache() {
        File ucCacheDir = new File(FileUtils.getCachePath(this));
        // Both the app cache directory and the FileUtils cache path are cleared off the main
        // thread, and the Boolean result comes back on the main thread to update the label.
        Observable.just(new File[]{getCacheDir(), ucCacheDir})
                .map(files -> clearCacheFiles(files))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(lifecycleProvider())
                .subscribe(this::onCacheCleared);

    }

    /**
     * 删除缓存目录
     */
    public static Boolean clearCacheFiles(File[] files) throws Exception {

        // A failure deleting one directory is swallowed so the next one is still attempted; the
        // method returns true regardless.
        for (File it : files) {
            try {
                FileUtils.deleteFile(it);
            } catch (Exception e) {
                continue;
            }
        }
        // Holds the I/O thread for 500 ms, so the cleared toast arrives no sooner than that after
        // deletion finishes.
        Thread.sleep(500);

        return true;
    }

    /**
     * 计算缓存
     */
    public final String calculateCacheSize() {
        File ucCacheDir = new File(FileUtils.getCachePath(this));
        // Sums both directories, e.g. 300 KB in the app cache plus 700 KB in the other path gives
        // 1000 KB handed to formatSize.
        long cacheSize = FileUtils.getDirSize(getCacheDir()) + FileUtils.getDirSize(ucCacheDir);
        return FileUtils.formatSize(cacheSize);
    }

    public final void initViews() {
        confirmDialog = new TwiceAffirmDialog(this);
        // DarkMode defaults to true when never saved. Because the checkbox listener is already
        // bound, a state change here triggers onCheckedChanged and applies the mode.
        cbSwitchTheme.setChecked(SettingsStore.getInstance(context).getBoolean("DarkMode", Boolean.TRUE));
        tvCleanCache.setText(calculateCacheSize());
        tvVersion.setText(String.format("V %s", AppUtils.getVersionName()));
    }

    @OnCheckedChanged(R.id.cb_switch_theme)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FileUtils.applyDarkMode(context, isChecked);
        // Dark mode on means light status bar icons, so the dark-font flag is the inverse of
        // isChecked.
        ImmersionBar.with(this).statusBarDarkFont(!isChecked).init();
        settingViewModel.getSettings().setDarkMode(isChecked);
    }


    @OnClick({R.id.btn_logout, R.id.item_clean_cache})
    @Override
    public void onClick(View v) {
        // Base handling runs first, then each branch replaces the dialog's confirm callback and
        // message, so whichever item was clicked last decides what confirm does.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_logout:
                confirmDialog.setOnConfirm(view -> onLogoutConfirmed(view));
                confirmDialog.setMessage(R.string.log_out_tip);
                confirmDialog.show();
                break;
            case R.id.item_clean_cache:
                confirmDialog.setOnConfirm(view -> onCleanCacheConfirmed(view));
                confirmDialog.setMessage(R.string.clean_cache_tip);
                confirmDialog.show();
                break;

        }
    }

    /**
     * 清理App缓存
     */
    private void onCleanCacheConfirmed(View v) {
        confirmDialog.dismiss();
        cleanCache();
    }


    /**
     * 缓存清除结果
     */
    private void onCacheCleared(Boolean cleanSuccess) throws Exception {
        ToastUtils.showShort(R.string.cleaned);
        tvCleanCache.setText(calculateCacheSize());
    }

    public final void navigateToLogin() {
        // Stored config is cleared before navigating. finishAffinity on arrival closes every
        // activity of this task affinity, so back does not return to the logged-in screens.
        AppConfig.getInstance().clear();
        ARouter.getInstance().build("/user/login").navigation(context, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                finishAffinity();
            }
        });
    }


    /**
     * 请求登出
     */
    public final void requestLogout() {
        RequestTask task = settingViewModel.getLogoutRequest();
        // Loading state toggles the shared LoadingDialog. A successful result goes to login, and
        // an error shows a message and then also goes to login.
        observeBoolean(task).subscribe(this::onLogoutLoading);
        observeResult(task).subscribe(this::onLogoutCompleted);
        observeError(task).subscribe(this::onLogoutError);
        task.start(null);
    }

    private void onLogoutLoading(Boolean isLoading) throws Exception {
        if(isLoading){
            LoadingDialog.getInstance().show(this, false, false);
        }else{
            LoadingDialog.getInstance().dismiss();
        }
    }

    private void onLogoutCompleted(ResultWrapper result) throws Exception {
        if(result.isSuccess()){
            navigateToLogin();
        }
    }

    private void onLogoutError(Throwable error) throws Exception {
        // The network_error text is passed to ErrorMessages as the default message.
        String msg = ErrorMessages.getMessage(error, getString(R.string.network_error));
        ToastUtils.showError(msg);
        navigateToLogin();
    }


    private void onLogoutConfirmed(View v) {
        confirmDialog.dismiss();
        // Push tags are reset first; logout itself starts only from that request's result or error
        // handler.
        requestPushReset();
    }

    public final void requestPushReset() {
        RequestTask task = settingViewModel.getPushResetRequest();
        observeResult(task).subscribe(this::onPushTagsReset);
        observeError(task).subscribe(this::onPushTagsResetError);
        task.start(null);
    }

    private void onPushTagsReset(ResultWrapper result) throws Exception {
        // Logout starts whichever way the push reset ended. On this success path, push
        // subscription is also renewed and the shared default market symbol is reset.
        requestLogout();
        PushManager.getInstance().subscribe(
                SettingActivity::onPushSubscribed,
                SettingActivity::onPushSubscribeError
        );
        MarketViewModel.defaultSymbol = "BTCUSDT";
        LogUtils.info("pushTagsIndex success: ");
    }

    public static void onPushSubscribed(PushResult pushResult) {
    }

    public static void onPushSubscribeError(Throwable error) {
    }

    /**
     * On push reset failure, logout still proceeds, but push is not resubscribed and the symbol is
     * not reset.
     */
    private void onPushTagsResetError(Throwable error) throws Exception {
        requestLogout();
        LogUtils.info("pushTagsIndex failure: ");
    }

}
