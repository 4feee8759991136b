/*
 * Wires injection for ProfitCalculatorFragment via a subcomponent that installs CalculatorModule,
 * with its builder bound under the fragment class.
 */
package app.injection;

import com.evvalin.android.ui.calculator.CalculatorModule;
import com.evvalin.android.ui.calculator.fragment.ProfitCalculatorFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ProfitCalculatorFragmentModule.ProfitCalculatorFragmentSubcomponent.class)
public abstract class ProfitCalculatorFragmentModule {

	/**
	 * CalculatorModule adds the calculator bindings this fragment needs beyond what the parent
	 * component offers.
	 */
	@Subcomponent(modules = CalculatorModule.class)
	public interface ProfitCalculatorFragmentSubcomponent extends AndroidInjector<ProfitCalculatorFragment> {
		@Subcomponent.Builder
		public abstract class Builder extends AndroidInjector.Builder<ProfitCalculatorFragment> {
		}
	}

	/**
	 * The class key must be unique per component, so the fragment is registered only once there.
	 */
	@ClassKey(ProfitCalculatorFragment.class)
	@IntoMap
	@Binds
	public abstract AndroidInjector.Factory<?> bindInjectorFactory(ProfitCalculatorFragmentSubcomponent.Builder builder);

}
