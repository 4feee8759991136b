package com.evvalin.android.ui.history;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvalin.android.R;
import com.evvalin.android.data.model.WithdrawModel;
import com.evvalin.android.ui.history.adapter.WithdrawalRecordsAdapter;

import java.util.List;

import repository.AppConfig;
import task.RequestTask;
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
    protected RequestTask<ResultWrapper<List<WithdrawModel>>> request() {
        return viewModel.withdrawHistory(AppConfig.getToken(), viewModel.pageNum, "", "", "", viewModel.pageSize, 0);
    }
}
