/*
 * Registers MyBalanceTradingFragment in the fragment injector map, backed by a subcomponent that
 * Dagger implements along with its builder.
 */
package app.injection;

import com.evvalin.android.ui.mybalance.MyBalanceTradingFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MyBalanceTradingFragmentModule.MyBalanceTradingFragmentSubcomponent.class)
public abstract class MyBalanceTradingFragmentModule {

	/**
	 * Unlike the account and profile fragments, this one installs no module, so it sees only
	 * parent bindings.
	 */
	@Subcomponent
	public interface MyBalanceTradingFragmentSubcomponent extends AndroidInjector<MyBalanceTradingFragment> {
		@Subcomponent.Builder
		public abstract class Builder extends AndroidInjector.Builder<MyBalanceTradingFragment> {
		}
	}

	@ClassKey(MyBalanceTradingFragment.class)
	@IntoMap
	@Binds
	public abstract AndroidInjector.Factory<?> bindInjectorFactory(MyBalanceTradingFragmentSubcomponent.Builder builder);

}
