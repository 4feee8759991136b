/*
 * Allows SecurityCenterActivity to be injected by mapping its class to the builder of a
 * subcomponent that Dagger implements.
 */
package app.injection;

import com.evvalin.android.ui.security.SecurityCenterActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SecurityCenterActivityModule.SecurityCenterActivitySubcomponent.class)
public abstract class SecurityCenterActivityModule {


	/**
	 * Installs no modules, so every dependency the activity injects must come from the parent
	 * component.
	 */
	@Subcomponent
	public interface SecurityCenterActivitySubcomponent extends AndroidInjector<SecurityCenterActivity> {
		@Subcomponent.Builder
		public abstract class Builder extends AndroidInjector.Builder<SecurityCenterActivity> {
		}
	}

	@ClassKey(SecurityCenterActivity.class)
	@IntoMap
	@Binds
	public abstract AndroidInjector.Factory<?> bindInjectorFactory(SecurityCenterActivitySubcomponent.Builder builder);

}
