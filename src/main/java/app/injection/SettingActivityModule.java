/*
 * Registers SettingActivity for injection through a subcomponent that installs LoginModule, keyed
 * in the factory map by the activity class.
 */
package app.injection;

import com.evvalin.android.ui.login.LoginModule;
import com.evvalin.android.ui.setting.SettingActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SettingActivityModule.SettingActivitySubcomponent.class)
public abstract class SettingActivityModule {


	/**
	 * LoginModule is installed so the settings screen can inject the same bindings the login
	 * screen draws from that module.
	 */
	@Subcomponent(modules = LoginModule.class)
	public interface SettingActivitySubcomponent extends AndroidInjector<SettingActivity> {
		@Subcomponent.Builder
		public abstract class Builder extends AndroidInjector.Builder<SettingActivity> {
		}
	}

	@ClassKey(SettingActivity.class)
	@IntoMap
	@Binds
	public abstract AndroidInjector.Factory<?> bindInjectorFactory(SettingActivitySubcomponent.Builder builder);

}
