/*
 * Lists withdrawals in the shared records list and adds one action per row. A child click on a row
 * reaches onOperation, which either toasts the order number or fetches the withdrawal limits and
 * opens the withdrawal flow with them. The history request is keyed by the stored token.
 */
package com.evvalin.android.ui.history;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvalin.android.R;
import com.evvalin.android.data.model.WithdrawModel;
import com.evvalin.android.ui.history.adapter.WithdrawalRecordsAdapter;

import java.util.List;

import repository.ApiRequests;
import repository.AppConfig;
import repository.ErrorMessages;
import task.RequestTask;
import utils.ToastUtils;
import wrapper.ResultWrapper;

/**
 * The withdrawals of the signed-in user, newest first, ten per page; pull down reloads, pull up
 * loads the next page.
 */
public class WithdrawalRecordsActivity extends RecordsActivity<WithdrawModel> {
    @Override
    protected int title() {
        return R.string.withdrawal_records;
    }

    @Override
    protected BaseQuickAdapter<WithdrawModel, BaseViewHolder> createAdapter() {
        return new WithdrawalRecordsAdapter(this);
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        // super.initialize runs first because it is what creates adapter; the listener can only be
        // attached after that.
        super.initialize(savedInstanceState);
        // position indexes the adapter's current data, so the item is the tapped row even after
        // more pages were appended.
        adapter.setOnItemChildClickListener((a, v, position) -> onOperation(adapter.getItem(position)));
    }

    /**
     * A finished withdrawal's Txhash shows its transaction number; a withdrawal in progress's
     * Review opens the withdrawal under way with the limits, as the Profile tab's withdrawal does.
     */
    public void onOperation(WithdrawModel item) {
        // An is_audit of "3" is the only value that shows the order number; every other value,
        // null included, goes on to the limits request.
        if ("3".equals(item.getIs_audit())) {
            ToastUtils.show(item.getOrder_sn());
            return;
        }
        RequestTask<?> task = RequestTask.create(arg -> ApiRequests.fetchMentionMoney(viewModel.retrofit));
        // The limits travel as an object extra, so the flow screen needs no request of its own;
        // null is sent when the result is empty.
        successOf(task).subscribe(result -> ARouter.getInstance().build("/user/withdraw_flow").withObject("MentionMoney", result.orElse(null)).navigation(this));
        errorOf(task).subscribe(e -> ToastUtils.show(ErrorMessages.getMessage(e, getString(R.string.network_error))));
        // Each tap builds and runs its own request.
        task.execute(null);
    }

    @Override
    protected RequestTask<ResultWrapper<List<WithdrawModel>>> request() {
        return viewModel.withdrawHistory(AppConfig.getToken(), viewModel.pageNum, "", "", "", viewModel.pageSize, 0);
    }
}
