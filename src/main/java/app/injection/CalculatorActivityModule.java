/*
 * Sets up injection for CalculatorActivity using a subcomponent that installs CalculatorModule,
 * with that subcomponent's builder registered under the activity class.
 */
package app.injection;

import com.evvalin.android.ui.calculator.CalculatorActivity;
import com.evvalin.android.ui.calculator.CalculatorModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = CalculatorActivityModule.CalculatorActivitySubcomponent.class)
public abstract class CalculatorActivityModule {

	/**
	 * The same module also backs the profit and blowing-up calculator fragment subcomponents, so a
	 * change to it reaches them too.
	 */
	@Subcomponent(modules = CalculatorModule.class)
	public interface CalculatorActivitySubcomponent extends AndroidInjector<CalculatorActivity> {
		@Subcomponent.Builder
		public abstract class Builder extends AndroidInjector.Builder<CalculatorActivity> {
		}
	}

	@ClassKey(CalculatorActivity.class)
	@IntoMap
	@Binds
	public abstract AndroidInjector.Factory<?> bindInjectorFactory(CalculatorActivitySubcomponent.Builder builder);

}
