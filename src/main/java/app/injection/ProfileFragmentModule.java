/*
 * Registers how ProfileFragment gets injected. A subcomponent with MainActivityModule's bindings
 * does the injecting, and its builder is stored in the factory map under the fragment class.
 */
package app.injection;

import com.evvalin.android.ui.main.MainActivityModule;
import com.evvalin.android.ui.main.fragment.ProfileFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ProfileFragmentModule.ProfileFragmentSubcomponent.class)
public abstract class ProfileFragmentModule {


	/**
	 * Sharing MainActivityModule lets this fragment inject the same kinds of objects as the main
	 * screen and its other tabs.
	 */
	@Subcomponent(modules = MainActivityModule.class)
	public interface ProfileFragmentSubcomponent extends AndroidInjector<ProfileFragment> {
		@Subcomponent.Builder
		public abstract class Builder extends AndroidInjector.Builder<ProfileFragment> {
		}
	}

	@ClassKey(ProfileFragment.class)
	@IntoMap
	@Binds
	public abstract AndroidInjector.Factory<?> bindInjectorFactory(ProfileFragmentSubcomponent.Builder builder);

}
