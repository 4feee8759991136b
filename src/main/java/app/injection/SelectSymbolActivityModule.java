/*
 * Makes SelectSymbolActivity injectable through a dedicated subcomponent, whose builder is bound
 * as the injector factory for that class.
 */
package app.injection;

import com.evvalin.android.ui.teade.SelectSymbolActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SelectSymbolActivityModule.SelectSymbolActivitySubcomponent.class)
public abstract class SelectSymbolActivityModule {


	/**
	 * No modules are listed, so the activity receives only what the parent component binds.
	 */
	@Subcomponent
	public interface SelectSymbolActivitySubcomponent extends AndroidInjector<SelectSymbolActivity> {
		@Subcomponent.Builder
		public abstract class Builder extends AndroidInjector.Builder<SelectSymbolActivity> {
		}
	}

	@ClassKey(SelectSymbolActivity.class)
	@IntoMap
	@Binds
	public abstract AndroidInjector.Factory<?> bindInjectorFactory(SelectSymbolActivitySubcomponent.Builder builder);

}
