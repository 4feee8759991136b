/*
 * Copies a ViewModelFactory from a Dagger provider into LanguageActivity.presenter: injectMembers
 * takes one instance from the provider and passes it to injectPresenter, which writes the field.
 */
package com.evvalin.android.ui.language;

import com.evvalin.android.ui.main.ViewModelFactory;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LanguageActivity_MembersInjector implements MembersInjector<LanguageActivity> {
    public final Provider<ViewModelFactory> provider;

    public LanguageActivity_MembersInjector(Provider<ViewModelFactory> provider) {
        this.provider = provider;
    }

    public static MembersInjector<LanguageActivity> create(Provider<ViewModelFactory> provider) {
        return new LanguageActivity_MembersInjector(provider);
    }

    @Override
    public void injectMembers(LanguageActivity instance) {
        // The provider is asked again on every injection, so each activity gets whatever instance
        // the binding's scope yields.
        injectPresenter(instance, provider.get());
    }

    public static void injectPresenter(LanguageActivity instance, ViewModelFactory presenter) {
        instance.presenter = presenter;
    }
}
