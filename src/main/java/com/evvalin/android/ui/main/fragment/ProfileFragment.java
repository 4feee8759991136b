/*
 * Shows the profile tab from the MarketViewModel that is scoped to the activity and shared with
 * the other tabs. onCreateView obtains the view model. onViewCreated binds the views, builds the
 * menu and subscribes to the asset state. onVisible refreshes the email and avatar and, when
 * signed in, starts an asset fetch whose result flows back through assetState into showBalance.
 * balanceHidden is the shared state that both showBalance callers read.
 */
package com.evvalin.android.ui.main.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.FormatUtils;

import base.BaseFragment;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evvalin.android.R;
import com.evvalin.android.data.model.MentionMoney;
import com.evvalin.android.data.model.UserInfoAsset;
import com.evvalin.android.ui.main.MarketViewModel;
import com.evvalin.android.ui.main.ViewModelFactory;
import com.evvalin.android.ui.main.adapter.ProfileAdapter;
import com.evvalin.android.ui.main.adapter.ProfileAdapter.ProfileItem;

import java.util.Arrays;

import javax.inject.Inject;

import repository.AppConfig;

import task.RequestTask;

/**
 * The profile tab: the signed-in user's email, the trading account's equity (hidden by
 * cb_password_seed), deposit and withdrawal, and the menu rows, each opening its screen. The
 * avatar opens the avatar screen, the balance block My balance.
 */
public class ProfileFragment extends BaseFragment {
    public TextView tvProfileHello;
    public TextView tvProfileEmail;
    public ImageView tvProfileHead;
    public Guideline mainGuideline;
    public TextView tvCurrentBalanceTitle;
    public TextView tvCurrentBalance;
    public TextView tvCurrentBalanceUnit;
    public RelativeLayout rlDeposit;
    public RelativeLayout rlWithdrawal;
    public RecyclerView profileRecyclerView;

    /**
     * Must be set before onCreateView, which passes it to ViewModelProviders to build or fetch the
     * view model.
     */
    @Inject
    public ViewModelFactory viewModelFactory;
    public MarketViewModel viewModel;
    public ProfileAdapter adapter;
    /**
     * True while the hide switch is checked; showBalance then prints "****" instead of the equity.
     */
    public boolean balanceHidden;

    /** The screen each menu row opens, in row order. */
    public static final String[] ROUTES = {"/profile/order_history", "/profile/setting", "/profile/language", "/user/change_password",
            "/profile/funds_records", "/profile/transaction_records", "/profile/deposit_records", "/profile/withdrawal_records",
            "/profile/calculator", "/profile/security_center", "/profile/message", "/profile/feedback"};
    /** The rows from this one on open the signed-in user's screens: signed out, they lead to login. */
    public static final int SIGNED_IN_ROWS = 4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoping to requireActivity() gives every tab of the activity the same instance, and so
        // the same assetState.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(MarketViewModel.class);
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        profileRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Row order must match ROUTES, because the click handler indexes ROUTES by adapter
        // position: twelve rows, twelve routes.
        adapter = new ProfileAdapter(context, Arrays.asList(
                new ProfileItem(R.drawable.shape_coin_default, R.drawable.shape_coin_default, R.string.order_history),
                new ProfileItem(R.drawable.shape_coin_default, R.drawable.shape_coin_default, R.string.setting),
                new ProfileItem(R.drawable.shape_coin_default, R.drawable.shape_coin_default, R.string.language),
                new ProfileItem(R.drawable.shape_coin_default, R.drawable.shape_coin_default, R.string.change_password),
                new ProfileItem(R.drawable.shape_coin_default, R.drawable.shape_coin_default, R.string.funds_records),
                new ProfileItem(R.drawable.shape_coin_default, R.drawable.shape_coin_default, R.string.transaction_records),
                new ProfileItem(R.drawable.shape_coin_default, R.drawable.shape_coin_default, R.string.deposit_records),
                new ProfileItem(R.drawable.shape_coin_default, R.drawable.shape_coin_default, R.string.withdrawal_records),
                new ProfileItem(R.drawable.shape_coin_default, R.drawable.shape_coin_default, R.string.calculator),
                new ProfileItem(R.drawable.shape_coin_default, R.drawable.shape_coin_default, R.string.security_center),
                new ProfileItem(R.drawable.shape_coin_default, R.drawable.shape_coin_default, R.string.messages),
                new ProfileItem(R.drawable.shape_coin_default, R.drawable.shape_coin_default, R.string.feedback)), R.layout.fragment_profile_item);
        adapter.bindToRecyclerView(profileRecyclerView);
        // Rows 0 to 3 always open their route. From row 4 on, a signed-out user goes to login
        // instead; for example, position 5 opens /user/login when signed out and
        // /profile/transaction_records when signed in.
        adapter.setOnItemClickListener((a, v, position) -> ARouter.getInstance().build(position >= SIGNED_IN_ROWS && !AppConfig.getInstance().isLoggedIn() ? "/user/login" : ROUTES[position]).navigation(context));
        // Every value assetState emits is drawn by showBalance, whether it comes from this tab's
        // fetch or another tab's.
        viewModel.assetState.observe().compose(bindLifecycle()).subscribe(this::showBalance);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        tvProfileHello.setText(R.string.profile_hello);
        // When signed out, the email is cleared and the avatar is left as it was, since no load
        // starts for a null address.
        tvProfileEmail.setText(AppConfig.getInstance().isLoggedIn() ? AppConfig.getInstance().getLoginResult().user_info.bu_email : "");
        String avatar = AppConfig.getInstance().isLoggedIn() ? AppConfig.getInstance().getLoginResult().user_info.bu_avatars : null;
        // A CustomViewTarget keeps its own view tag: the ImageView targets' one, which App.initSdks
        // sets, may not be set again (a new App in the same process) once one has been used.
        if (!TextUtils.isEmpty(avatar)) Glide.with(this).load(avatar).into(new CustomViewTarget<ImageView, Drawable>(tvProfileHead) {
            @Override
            public void onResourceReady(@NonNull Drawable picture, @Nullable Transition<? super Drawable> transition) {
                view.setImageDrawable(picture);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
            }
        });
        // When signed out, no fetch is made and the balance keeps whatever assetState last held.
        if (AppConfig.getInstance().isLoggedIn()) {
            // Only a successful response carrying a value updates assetState, which reaches
            // showBalance through the subscription. Failures and errors change nothing.
            viewModel.fetchUserAssetInfo().compose(bindLifecycle()).subscribe(r -> { if (r.isSuccess() && r.isPresent()) viewModel.assetState.set(r.orElse(null)); }, e -> { });
        }
    }

    private void showBalance(UserInfoAsset asset) {
        // A null asset leaves the previous text in place.
        if (asset == null) return;
        // Equity is shown with 2 decimals in USDT-margined mode and 8 otherwise; the unit below
        // follows the same flag.
        tvCurrentBalance.setText(balanceHidden ? "****" : FormatUtils.format(asset.getEquitys(), "", AppConfig.isUsdtM ? 2 : 8));
        tvCurrentBalanceUnit.setText(AppConfig.isUsdtM ? "USDT" : "BTC");
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_deposit:
                ARouter.getInstance().build("/user/deposit").navigation(context);
                break;
            case R.id.rl_withdrawal:
                // As on the spot balance: the limits go with the route, and decide between the form and a withdrawal under way.
                RequestTask<?> task = viewModel.fetchMention();
                successCallback(task).subscribe(result -> {
                    MentionMoney limits = (MentionMoney) result.orElse(null);
                    // is_have equal to 1 opens the withdrawal in progress, and any other value
                    // opens the form. The limits travel under the key "MentionMoney".
                    ARouter.getInstance().build(limits.is_have == 1 ? "/user/withdraw_flow" : "/user/withdraw").withObject("MentionMoney", limits).navigation(context);
                });
                task.execute(null);
                break;
            default:
                // Any other view requires sign-in first. tv_profile_head then opens the avatar
                // editor, and every other view opens /user/balance.
                if (!AppConfig.getInstance().isLoggedIn()) ARouter.getInstance().build("/user/login").navigation(context);
                else ARouter.getInstance().build(view.getId() == R.id.tv_profile_head ? "/profile/edit_avatar" : "/user/balance").navigation(context);
                break;
        }
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        balanceHidden = isChecked;
        // Redraws from the current state at once instead of waiting for a new emission, so the
        // toggle shows immediately.
        showBalance(viewModel.assetState.get());
    }
}
