/*
 * Supplies the settings screen's view model factory. On each call, injectMembers pulls a
 * LoginViewModelFactory from the provider and writes it into the activity's public
 * viewModelFactory field. The static create and inject methods build the injector or set the field
 * directly.
 */
package com.evvalin.android.ui.setting;

import com.evvalin.android.ui.login.LoginViewModelFactory;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SettingActivity_MembersInjector implements MembersInjector<SettingActivity> {

    public final Provider<LoginViewModelFactory> viewModelFactoryProvider;

    public SettingActivity_MembersInjector(Provider<LoginViewModelFactory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<SettingActivity> create(
            Provider<LoginViewModelFactory> viewModelFactoryProvider) {
        return new SettingActivity_MembersInjector(viewModelFactoryProvider);
    }

    public static void injectViewModelFactory(SettingActivity instance, LoginViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    @Override
    public void injectMembers(SettingActivity instance) {
        // Must run before the activity's onInit, which reads the factory.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }
}
