/*
 * Lets dagger-android inject DeleteAccountActivity by mapping the activity class to the builder of
 * a dedicated subcomponent.
 */
package app.injection;

import com.evvalin.android.ui.deleteaccount.DeleteAccountActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = DeleteAccountActivityModule.DeleteAccountActivitySubcomponent.class)
public abstract class DeleteAccountActivityModule {


	/**
	 * Installs no modules. Every field the activity injects must be resolvable from the parent
	 * component, or the Dagger build fails.
	 */
	@Subcomponent
	public interface DeleteAccountActivitySubcomponent extends AndroidInjector<DeleteAccountActivity> {
		@Subcomponent.Builder
		public abstract class Builder extends AndroidInjector.Builder<DeleteAccountActivity> {
		}
	}

	@ClassKey(DeleteAccountActivity.class)
	@IntoMap
	@Binds
	public abstract AndroidInjector.Factory<?> bindInjectorFactory(DeleteAccountActivitySubcomponent.Builder builder);

}
