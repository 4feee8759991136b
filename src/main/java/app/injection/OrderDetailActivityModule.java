/*
 * Registers OrderDetailActivity for injection by binding its subcomponent builder, which serves as
 * the injector factory, under the activity's class key.
 */
package app.injection;

import com.evvalin.android.ui.history.OrderDetailActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = OrderDetailActivityModule.OrderDetailActivitySubcomponent.class)
public abstract class OrderDetailActivityModule {


	/**
	 * Lists no modules, so the activity receives only bindings the parent component already
	 * provides.
	 */
	@Subcomponent
	public interface OrderDetailActivitySubcomponent extends AndroidInjector<OrderDetailActivity> {
		@Subcomponent.Builder
		public abstract class Builder extends AndroidInjector.Builder<OrderDetailActivity> {
		}
	}

	@ClassKey(OrderDetailActivity.class)
	@IntoMap
	@Binds
	public abstract AndroidInjector.Factory<?> bindInjectorFactory(OrderDetailActivitySubcomponent.Builder builder);

}
