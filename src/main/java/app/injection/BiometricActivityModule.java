/*
 * Makes BiometricActivity injectable. Dagger implements the nested subcomponent and its builder,
 * and the binding below places that builder in the injector factory map.
 */
package app.injection;

import com.evvalin.android.ui.security.BiometricActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BiometricActivityModule.BiometricActivitySubcomponent.class)
public abstract class BiometricActivityModule {


	@Subcomponent
	public interface BiometricActivitySubcomponent extends AndroidInjector<BiometricActivity> {
		@Subcomponent.Builder
		public abstract class Builder extends AndroidInjector.Builder<BiometricActivity> {
		}
	}

	@ClassKey(BiometricActivity.class)
	@IntoMap
	@Binds
	public abstract AndroidInjector.Factory<?> bindInjectorFactory(BiometricActivitySubcomponent.Builder builder);

}
