/*
 * Shows a withdrawal in progress. initialize inflates the layout, obtains the WithdrawRepository
 * view model through the injected factory, writes the processing-time tip from the routed
 * mentionMoney, and then calls loadWithdrawals. That method requests the withdrawal times and, on
 * success, rebuilds the list with one text row per entry; a failure shows a toast instead.
 * viewModelFactory must be injected and mentionMoney routed before initialize runs.
 */
package com.evvalin.android.ui.withdraw;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.media.FormatUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.evvalin.android.R;
import com.evvalin.android.base.view.activity.BaseActivity;
import com.evvalin.android.data.model.MentionMoney;
import com.evvalin.android.data.model.WithdrawTimeModel;
import com.evvalin.android.ui.main.ViewModelFactory;

import java.util.List;

import javax.inject.Inject;

import repository.ErrorMessages;
import task.RequestTask;
import utils.DateUtils;
import utils.ToastUtils;
import wrapper.ResultWrapper;

/**
 * A withdrawal under way (the limits' is_have is 1): the withdrawals made today, each with its
 * amount and time, and how long processing takes (the limits' withdraw_time, in hours).
 */
@Route(path = "/user/withdraw_flow")
public class WithdrawFlowActivity extends BaseActivity {
    TextView tvWithdrawTip;
    LinearLayout llWithdrawals;

    @Inject
    public ViewModelFactory viewModelFactory;
    public WithdrawRepository viewModel;
    @Autowired(name = "MentionMoney")
    public MentionMoney mentionMoney;

    @Override
    public void initialize(Bundle savedInstanceState) {
        // The content view is set first, so the findViewById calls below can find the tip and list
        // views.
        setContentView(R.layout.activity_withdraw_flow);
        super.initialize(savedInstanceState);
        // ViewModelProviders keeps one WithdrawRepository per activity scope, so a recreated
        // screen gets the same instance while that scope lasts.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(WithdrawRepository.class);
        tvWithdrawTip = findViewById(R.id.tv_withdraw_tip);
        llWithdrawals = findViewById(R.id.ll_withdrawals);
        setTitleText(R.string.withdrawal);
        // mentionMoney is dereferenced without a check, and its withdraw_time becomes the format
        // argument of the tip string.
        tvWithdrawTip.setText(getString(R.string.withdraw_flow_tip, mentionMoney.withdraw_time));
        loadWithdrawals();
    }

    public void loadWithdrawals() {
        RequestTask<ResultWrapper<List<WithdrawTimeModel>>> task = viewModel.loadTimesAsync("");
        observeResult(task).subscribe(result -> {
            // The rows are cleared first, so calling loadWithdrawals again replaces the list
            // instead of appending to it.
            llWithdrawals.removeAllViews();
            for (Object item : (List) result.orElse(null)) {
                WithdrawTimeModel withdrawal = (WithdrawTimeModel) item;
                TextView row = new TextView(this);
                // Each row is the formatted amount, then three spaces, then the time formatted
                // with DateUtils.dateFormat.
                row.setText(FormatUtils.formatAmount(withdrawal.amount, "", 8) + "   " + DateUtils.formatTime(withdrawal.time, DateUtils.dateFormat));
                llWithdrawals.addView(row);
            }
        });
        observeError(task).subscribe(e -> ToastUtils.show(ErrorMessages.getMessage(e, getString(R.string.network_error))));
        // Both observers are attached before start(null) launches the request.
        task.start(null);
    }
}
