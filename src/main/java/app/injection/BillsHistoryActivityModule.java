package app.injection;

import com.evvalin.android.ui.history.BillsHistoryActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BillsHistoryActivityModule.BillsHistoryActivitySubcomponent.class)
public abstract class BillsHistoryActivityModule {


	/**
	 * No modules are installed, so only bindings visible from the parent component can be
	 * injected.
	 */
	@Subcomponent
	public interface BillsHistoryActivitySubcomponent extends AndroidInjector<BillsHistoryActivity> {
		@Subcomponent.Builder
		public abstract class Builder extends AndroidInjector.Builder<BillsHistoryActivity> {
		}
	}

	@ClassKey(BillsHistoryActivity.class)
	@IntoMap
	@Binds
	public abstract AndroidInjector.Factory<?> bindInjectorFactory(BillsHistoryActivitySubcomponent.Builder builder);

}
