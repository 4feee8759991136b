package com.evvalin.android.ui.security;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.biometric.BiometricManager;

import com.evvalin.android.R;
import com.evvalin.android.base.view.activity.BaseActivity;

import repository.AppConfig;
import utils.ToastUtils;

/**
 * Turns biometric unlock at start on or off: the "biometric" flag that SplashActivity reads. It
 * is turned on only where the device can authenticate, as SplashActivity signs out when it
 * cannot.
 */
public class BiometricActivity extends BaseActivity {
    public CompoundButton swBiometric;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_biometric);
        super.init(savedInstanceState);
        setTopBarTitle(R.string.biometric_unlock);
        swBiometric = findViewById(R.id.sw_biometric);
        swBiometric.setChecked(AppConfig.isBiometricEnabled());
        swBiometric.setOnCheckedChangeListener((button, checked) -> {
            if (checked && BiometricManager.from(this).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) != BiometricManager.BIOMETRIC_SUCCESS) {
                ToastUtils.show(R.string.biometric_unavailable);
                button.setChecked(false);
                return;
            }
            AppConfig.setBiometricEnabled(checked);
        });
    }
}
