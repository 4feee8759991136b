/*
 * Registers ChangePasswordActivity for injection. Its builder, bound as an injector factory under
 * the activity's class, creates a subcomponent seeded with the activity.
 */
package app.injection;

import com.evvalin.android.ui.password.ChangePasswordActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ChangePasswordActivityModule.ChangePasswordActivitySubcomponent.class)
public abstract class ChangePasswordActivityModule {


	/**
	 * This subcomponent has no modules of its own, so it can give the activity only what the
	 * parent component binds.
	 */
	@Subcomponent
	public interface ChangePasswordActivitySubcomponent extends AndroidInjector<ChangePasswordActivity> {
		@Subcomponent.Builder
		public abstract class Builder extends AndroidInjector.Builder<ChangePasswordActivity> {
		}
	}

	@ClassKey(ChangePasswordActivity.class)
	@IntoMap
	@Binds
	public abstract AndroidInjector.Factory<?> bindInjectorFactory(ChangePasswordActivitySubcomponent.Builder builder);

}
