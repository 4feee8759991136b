/*
 * Registers BillsHistoryActivity for dagger-android injection. It pairs an injector subcomponent
 * with a class-keyed map entry for that subcomponent's builder, and dagger-android consults that
 * map when it injects a screen.
 */
package app.injection;

import com.evvalin.android.ui.main.MainActivityModule;
import com.evvalin.android.ui.main.fragment.AccountFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AccountFragmentModule.AccountFragmentSubcomponent.class)
public abstract class AccountFragmentModule {


	/**
	 * Installing MainActivityModule gives the fragment the same binding definitions that the main
	 * screen draws on.
	 */
	@Subcomponent(modules = MainActivityModule.class)
	public interface AccountFragmentSubcomponent extends AndroidInjector<AccountFragment> {
		@Subcomponent.Builder
		public abstract class Builder extends AndroidInjector.Builder<AccountFragment> {
		}
	}

	/**
	 * Map keys must be unique within a component, so this fragment class can be registered only
	 * once there.
	 */
	@ClassKey(AccountFragment.class)
	@IntoMap
	@Binds
	public abstract AndroidInjector.Factory<?> bindInjectorFactory(AccountFragmentSubcomponent.Builder builder);

}
