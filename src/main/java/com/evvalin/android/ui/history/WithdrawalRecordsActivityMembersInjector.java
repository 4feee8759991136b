/*
 * Dagger members injector for WithdrawalRecordsActivity. On injectMembers it asks its Provider for
 * a ViewModelFactory and assigns it to the activity's viewModelFactory field. Provider.get runs at
 * each injection, so whether activities share a factory depends on how that binding is scoped.
 */
package com.evvalin.android.ui.history;

import javax.inject.Provider;

import dagger.MembersInjector;
import com.evvalin.android.ui.main.ViewModelFactory;

public final class WithdrawalRecordsActivityMembersInjector implements MembersInjector<WithdrawalRecordsActivity> {

    public final Provider<ViewModelFactory> presenterProvider;

    public WithdrawalRecordsActivityMembersInjector(
            Provider<ViewModelFactory> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<WithdrawalRecordsActivity> create(
            Provider<ViewModelFactory> presenterProvider) {
        return new WithdrawalRecordsActivityMembersInjector(presenterProvider);
    }


    @Override
    public void injectMembers(WithdrawalRecordsActivity instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * This is static so a component can set the field directly with an already resolved factory,
     * without going through a Provider.
     */
    public static void injectPresenter(WithdrawalRecordsActivity instance,
                                       ViewModelFactory presenterProvider) {
        instance.viewModelFactory = presenterProvider;
    }
}
