/*
 * Registers RegisterActivity with dagger-android through a subcomponent, whose builder is placed
 * in the factory map under the activity class.
 */
package app.injection;

import com.evvalin.android.ui.register.RegisterActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = RegisterActivityModule.RegisterActivitySubcomponent.class)
public abstract class RegisterActivityModule {


	/**
	 * With no modules, the subcomponent can inject only bindings from the parent component into
	 * the activity.
	 */
	@Subcomponent
	public interface RegisterActivitySubcomponent extends AndroidInjector<RegisterActivity> {
		@Subcomponent.Builder
		public abstract class Builder extends AndroidInjector.Builder<RegisterActivity> {
		}
	}

	@ClassKey(RegisterActivity.class)
	@IntoMap
	@Binds
	public abstract AndroidInjector.Factory<?> bindInjectorFactory(RegisterActivitySubcomponent.Builder builder);

}
