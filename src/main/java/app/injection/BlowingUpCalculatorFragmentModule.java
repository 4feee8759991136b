/*
 * Wires injection for BlowingUpCalculatorFragment through a subcomponent that carries
 * CalculatorModule, plus a map entry keyed by the fragment class.
 */
package app.injection;

import com.evvalin.android.ui.calculator.CalculatorModule;
import com.evvalin.android.ui.calculator.fragment.BlowingUpCalculatorFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BlowingUpCalculatorFragmentModule.BlowingUpCalculatorFragmentSubcomponent.class)
public abstract class BlowingUpCalculatorFragmentModule {

	/**
	 * CalculatorModule supplies the calculator-specific bindings the fragment injects, on top of
	 * those from the parent component.
	 */
	@Subcomponent(modules = CalculatorModule.class)
	public interface BlowingUpCalculatorFragmentSubcomponent extends AndroidInjector<BlowingUpCalculatorFragment> {
		@Subcomponent.Builder
		public abstract class Builder extends AndroidInjector.Builder<BlowingUpCalculatorFragment> {
		}
	}

	/**
	 * Each key may appear once per component, so this fragment can be registered only once there.
	 */
	@ClassKey(BlowingUpCalculatorFragment.class)
	@IntoMap
	@Binds
	public abstract AndroidInjector.Factory<?> bindInjectorFactory(BlowingUpCalculatorFragmentSubcomponent.Builder builder);

}
