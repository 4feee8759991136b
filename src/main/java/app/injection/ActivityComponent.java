/*
 * Declares which activities and fragments can be injected through dagger-android, with one
 * abstract method per screen. Each annotated method makes Dagger create a subcomponent for the
 * returned type, with the listed modules installed, and bind its factory into the class-keyed
 * injector map. At runtime, a screen's injection call looks up that map by the instance's class,
 * builds the subcomponent with the instance seeded, and fills the instance's fields. Screens that
 * share a module, such as the main screen and its tabs, or the calculator and its fragments, each
 * get their own subcomponent but use the same binding definitions.
 */
package app.injection;

import app.splash.SplashModule;

import com.evvalin.android.ui.buy.BuyActivity;
import com.evvalin.android.ui.calculator.CalculatorActivity;
import com.evvalin.android.ui.calculator.CalculatorModule;
import com.evvalin.android.ui.calculator.fragment.BlowingUpCalculatorFragment;
import com.evvalin.android.ui.calculator.fragment.MarginCalculatorFragment;
import com.evvalin.android.ui.calculator.fragment.ProfitCalculatorFragment;
import com.evvalin.android.ui.deleteaccount.DeleteAccountActivity;
import com.evvalin.android.ui.deposit.DepositActivity;
import com.evvalin.android.ui.feedback.FeedbackActivity;
import com.evvalin.android.ui.history.BillsHistoryActivity;
import com.evvalin.android.ui.history.DepositRecordsActivity;
import com.evvalin.android.ui.history.FundsRecordsActivity;
import com.evvalin.android.ui.history.OrderDetailActivity;
import com.evvalin.android.ui.history.OrderHistoryActivity;
import com.evvalin.android.ui.history.TransactionRecordsActivity;
import com.evvalin.android.ui.history.WithdrawalRecordsActivity;
import com.evvalin.android.ui.kchart.SignalSettingActivity;
import com.evvalin.android.ui.kchart.SignalSettingFragment;
import com.evvalin.android.ui.language.LanguageActivity;
import com.evvalin.android.ui.login.LoginActivity;
import com.evvalin.android.ui.login.LoginModule;
import com.evvalin.android.ui.main.MainActivity;
import com.evvalin.android.ui.main.MainActivityModule;
import com.evvalin.android.ui.main.fragment.AccountFragment;
import com.evvalin.android.ui.main.fragment.HomeFragment;
import com.evvalin.android.ui.main.fragment.MarketFragment;
import com.evvalin.android.ui.main.fragment.OpenPositionFragment;
import com.evvalin.android.ui.main.fragment.ProfileFragment;
import com.evvalin.android.ui.main.fragment.TradeFragment;
import com.evvalin.android.ui.message.MessageActivity;
import com.evvalin.android.ui.mybalance.MyBalanceActivity;
import com.evvalin.android.ui.mybalance.MyBalanceTradingFragment;
import com.evvalin.android.ui.password.ChangePasswordActivity;
import com.evvalin.android.ui.password.ForgetPasswordActivity;
import com.evvalin.android.ui.person.EditAvatarActivity;
import com.evvalin.android.ui.register.RegisterActivity;
import com.evvalin.android.ui.security.BiometricActivity;
import com.evvalin.android.ui.security.GoogleAuthActivity;
import com.evvalin.android.ui.security.GoogleBindActivity;
import com.evvalin.android.ui.security.GoogleUnBindActivity;
import com.evvalin.android.ui.security.SecurityCenterActivity;
import com.evvalin.android.ui.setting.SettingActivity;
import com.evvalin.android.ui.splash.SplashActivity;
import com.evvalin.android.ui.spotbalance.MyBalanceSpotFragment;
import com.evvalin.android.ui.teade.SelectSymbolActivity;
import com.evvalin.android.ui.teade.TradeDetailActivity;
import com.evvalin.android.ui.teade.TradeModule;
import com.evvalin.android.ui.webview.WebViewActivity;
import com.evvalin.android.ui.withdraw.WithdrawActivity;
import com.evvalin.android.ui.withdraw.WithdrawFlowActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * App code never calls these methods. Only their return types and annotations matter, so the
 * method names can change freely.
 */
@Module
public abstract class ActivityComponent {

	/**
	 * The splash screen gets the bindings of SplashModule in addition to those of the parent
	 * component.
	 */
	@ContributesAndroidInjector(modules = SplashModule.class)
	public abstract SplashActivity splashActivityInjector();

	/**
	 * LoginModule is installed here and again for the Google authenticator and settings screens.
	 * Any binding those screens inject from it must therefore stay in that module.
	 */
	@ContributesAndroidInjector(modules = LoginModule.class)
	public abstract LoginActivity loginActivityInjector();

	@ContributesAndroidInjector(modules = LoginModule.class)
	public abstract GoogleAuthActivity googleAuthActivityInjector();

	/**
	 * With no modules listed, this subcomponent adds nothing of its own. Every dependency of the
	 * screen must already be bound in the parent component, and a missing one fails the Dagger
	 * build rather than failing at runtime.
	 */
	@ContributesAndroidInjector
	public abstract RegisterActivity registerActivityInjector();

	/**
	 * Trade detail is the only screen in this list that installs TradeModule.
	 */
	@ContributesAndroidInjector(modules = TradeModule.class)
	public abstract TradeDetailActivity tradeDetailActivityInjector();

	@ContributesAndroidInjector
	public abstract SelectSymbolActivity selectSymbolActivityInjector();

	@ContributesAndroidInjector
	public abstract ForgetPasswordActivity forgetPasswordActivityInjector();

	@ContributesAndroidInjector
	public abstract WebViewActivity webViewActivityInjector();

	/**
	 * The main activity and the home, trade, market, account, open position and profile fragments
	 * all install MainActivityModule. Each gets a separate subcomponent, so these subcomponents do
	 * not share objects between the activity and its fragments.
	 */
	@ContributesAndroidInjector(modules = MainActivityModule.class)
	public abstract HomeFragment homeFragmentInjector();

	@ContributesAndroidInjector(modules = MainActivityModule.class)
	public abstract TradeFragment tradeFragmentInjector();

	@ContributesAndroidInjector(modules = MainActivityModule.class)
	public abstract MarketFragment marketFragmentInjector();

	@ContributesAndroidInjector(modules = MainActivityModule.class)
	public abstract AccountFragment accountFragmentInjector();

	@ContributesAndroidInjector(modules = MainActivityModule.class)
	public abstract OpenPositionFragment openPositionFragmentInjector();

	@ContributesAndroidInjector(modules = MainActivityModule.class)
	public abstract ProfileFragment profileFragmentInjector();

	/**
	 * The main activity is registered after its fragments, and the order of these methods has no
	 * effect on the graph.
	 */
	@ContributesAndroidInjector(modules = MainActivityModule.class)
	public abstract MainActivity mainActivityInjector();

	@ContributesAndroidInjector
	public abstract SecurityCenterActivity securityCenterActivityInjector();

	/**
	 * SignalSettingActivity and SignalSettingFragment need separate entries because lookup uses
	 * the exact class of the instance being injected.
	 */
	@ContributesAndroidInjector
	public abstract SignalSettingActivity signalSettingActivityInjector();

	@ContributesAndroidInjector
	public abstract EditAvatarActivity editAvatarActivityInjector();

	@ContributesAndroidInjector
	public abstract ChangePasswordActivity changePasswordActivityInjector();

	/**
	 * The funds, transaction, withdrawal and deposit records screens all inject from parent
	 * bindings only.
	 */
	@ContributesAndroidInjector
	public abstract FundsRecordsActivity fundsRecordsActivityInjector();

	@ContributesAndroidInjector
	public abstract LanguageActivity languageActivityInjector();

	@ContributesAndroidInjector
	public abstract TransactionRecordsActivity transactionRecordsActivityInjector();

	@ContributesAndroidInjector
	public abstract WithdrawalRecordsActivity withdrawalRecordsActivityInjector();

	@ContributesAndroidInjector
	public abstract SignalSettingFragment signalSettingFragmentInjector();

	@ContributesAndroidInjector
	public abstract DepositActivity depositActivityInjector();

	@ContributesAndroidInjector
	public abstract DepositRecordsActivity depositRecordsActivityInjector();

	@ContributesAndroidInjector
	public abstract WithdrawActivity withdrawActivityInjector();

	@ContributesAndroidInjector
	public abstract WithdrawFlowActivity withdrawFlowActivityInjector();

	@ContributesAndroidInjector
	public abstract MyBalanceActivity myBalanceActivityInjector();

	@ContributesAndroidInjector
	public abstract BillsHistoryActivity billsHistoryActivityInjector();

	/**
	 * The settings screen reuses LoginModule, so changes to that module also reach this screen.
	 */
	@ContributesAndroidInjector(modules = LoginModule.class)
	public abstract SettingActivity settingActivityInjector();

	@ContributesAndroidInjector
	public abstract GoogleBindActivity googleBindActivityInjector();

	@ContributesAndroidInjector
	public abstract GoogleUnBindActivity googleUnBindActivityInjector();

	@ContributesAndroidInjector
	public abstract BiometricActivity biometricActivityInjector();

	@ContributesAndroidInjector
	public abstract FeedbackActivity feedbackActivityInjector();

	@ContributesAndroidInjector
	public abstract DeleteAccountActivity deleteAccountActivityInjector();

	@ContributesAndroidInjector
	public abstract MessageActivity messageActivityInjector();

	/**
	 * CalculatorModule backs the calculator activity and its profit, margin and blowing-up
	 * fragments, each in its own subcomponent.
	 */
	@ContributesAndroidInjector(modules = CalculatorModule.class)
	public abstract CalculatorActivity calculatorActivityInjector();

	@ContributesAndroidInjector(modules = CalculatorModule.class)
	public abstract ProfitCalculatorFragment profitCalculatorFragmentInjector();

	@ContributesAndroidInjector(modules = CalculatorModule.class)
	public abstract MarginCalculatorFragment marginCalculatorFragmentInjector();

	@ContributesAndroidInjector(modules = CalculatorModule.class)
	public abstract BlowingUpCalculatorFragment blowingUpCalculatorFragmentInjector();

	/**
	 * Both balance fragments, trading and spot, rely only on parent bindings.
	 */
	@ContributesAndroidInjector
	public abstract MyBalanceTradingFragment myBalanceTradingFragmentInjector();

	@ContributesAndroidInjector
	public abstract MyBalanceSpotFragment myBalanceSpotFragmentInjector();

	@ContributesAndroidInjector
	public abstract OrderHistoryActivity orderHistoryActivityInjector();

	@ContributesAndroidInjector
	public abstract OrderDetailActivity orderDetailActivityInjector();

	/**
	 * A new activity or fragment that calls into dagger-android needs an entry like this one.
	 * Without it, injection throws at runtime because no factory is found for that class.
	 */
	@ContributesAndroidInjector
	public abstract BuyActivity buyActivityInjector();
}
