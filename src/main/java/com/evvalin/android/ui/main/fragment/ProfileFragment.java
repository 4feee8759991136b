package com.evvalin.android.ui.main.fragment;

import android.os.Bundle;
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
 * cb_password_seed), deposit and withdrawal, and the menu rows, each opening its screen.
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

    @Inject
    public ViewModelFactory viewModelFactory;
    public MarketViewModel viewModel;
    public ProfileAdapter adapter;
    public boolean balanceHidden;

    /** The screen each menu row opens, in row order. */
    public static final String[] ROUTES = {"/profile/order_history", "/profile/setting", "/profile/language", "/user/change_password"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(MarketViewModel.class);
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        profileRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ProfileAdapter(context, Arrays.asList(
                new ProfileItem(R.drawable.shape_coin_default, R.drawable.shape_coin_default, R.string.order_history),
                new ProfileItem(R.drawable.shape_coin_default, R.drawable.shape_coin_default, R.string.setting),
                new ProfileItem(R.drawable.shape_coin_default, R.drawable.shape_coin_default, R.string.language),
                new ProfileItem(R.drawable.shape_coin_default, R.drawable.shape_coin_default, R.string.change_password)), R.layout.fragment_profile_item);
        adapter.bindToRecyclerView(profileRecyclerView);
        adapter.setOnItemClickListener((a, v, position) -> ARouter.getInstance().build(ROUTES[position]).navigation(context));
        viewModel.assetState.observe().compose(bindLifecycle()).subscribe(this::showBalance);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        tvProfileHello.setText(R.string.profile_hello);
        tvProfileEmail.setText(AppConfig.getInstance().isLoggedIn() ? AppConfig.getInstance().getLoginResult().user_info.bu_email : "");
        if (AppConfig.getInstance().isLoggedIn()) {
            viewModel.fetchUserAssetInfo().compose(bindLifecycle()).subscribe(r -> { if (r.isSuccess() && r.isPresent()) viewModel.assetState.set(r.orElse(null)); }, e -> { });
        }
    }

    private void showBalance(UserInfoAsset asset) {
        if (asset == null) return;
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
                    ARouter.getInstance().build(limits.is_have == 1 ? "/user/withdraw_flow" : "/user/withdraw").withObject("MentionMoney", limits).navigation(context);
                });
                task.execute(null);
                break;
            default:
                if (!AppConfig.getInstance().isLoggedIn()) ARouter.getInstance().build("/user/login").navigation(context);
                break;
        }
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        balanceHidden = isChecked;
        showBalance(viewModel.assetState.get());
    }
}
