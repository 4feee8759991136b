/*
 * Enables dagger-android injection of OrderHistoryActivity through a dedicated subcomponent, whose
 * builder is added to the class-keyed factory map.
 */
package app.injection;

import com.evvalin.android.ui.history.OrderHistoryActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = OrderHistoryActivityModule.OrderHistoryActivitySubcomponent.class)
public abstract class OrderHistoryActivityModule {


	/**
	 * No modules are installed here, so any new dependency of the activity has to be bound in the
	 * parent component.
	 */
	@Subcomponent
	public interface OrderHistoryActivitySubcomponent extends AndroidInjector<OrderHistoryActivity> {
		@Subcomponent.Builder
		public abstract class Builder extends AndroidInjector.Builder<OrderHistoryActivity> {
		}
	}

	@ClassKey(OrderHistoryActivity.class)
	@IntoMap
	@Binds
	public abstract AndroidInjector.Factory<?> bindInjectorFactory(OrderHistoryActivitySubcomponent.Builder builder);

}
