package com.evvalin.android.ui.history;

import javax.inject.Provider;

import xa.MembersInjector;

/**
 * Injects the activity's viewModelFactory from the provider.
 */
public final class WithdrawalRecordsActivityMembersInjector implements MembersInjector<WithdrawalRecordsActivity> {

    public final Provider<a4.ViewModelFactory> presenterProvider;

    public WithdrawalRecordsActivityMembersInjector(
            Provider<a4.ViewModelFactory> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<WithdrawalRecordsActivity> create(
            Provider<a4.ViewModelFactory> presenterProvider) {
        return new WithdrawalRecordsActivityMembersInjector(presenterProvider);
    }


    @Override
    public void injectMembers(WithdrawalRecordsActivity instance) {
        // Asks the provider again on every injection, so each activity gets whatever instance the
        // provider hands out.
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Static so the assignment can be done without an injector instance.
     */
    public static void injectPresenter(WithdrawalRecordsActivity instance,
                                       a4.ViewModelFactory presenterProvider) {
        instance.viewModelFactory = presenterProvider;
    }
}
