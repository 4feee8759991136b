/*
 * Registers BuyActivity with dagger-android. The subcomponent injects the activity, and its
 * builder is bound into the class-keyed factory map.
 */
package app.injection;

import com.evvalin.android.ui.buy.BuyActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BuyActivityModule.BuyActivitySubcomponent.class)
public abstract class BuyActivityModule {


	@Subcomponent
	public interface BuyActivitySubcomponent extends AndroidInjector<BuyActivity> {
		/**
		 * Left empty because AndroidInjector.Builder already declares seeding the instance and
		 * building the subcomponent, and Dagger writes the body.
		 */
		@Subcomponent.Builder
		public abstract class Builder extends AndroidInjector.Builder<BuyActivity> {
		}
	}

	@ClassKey(BuyActivity.class)
	@IntoMap
	@Binds
	public abstract AndroidInjector.Factory<?> bindInjectorFactory(BuyActivitySubcomponent.Builder builder);

}
