/*
 * Fills the shared records list with RechargeModel items: it supplies the deposit-records title, a
 * DepositRecordsAdapter and a recharge-history request keyed by the stored token.
 */
package com.evvalin.android.ui.history;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvalin.android.R;
import com.evvalin.android.data.model.RechargeModel;
import com.evvalin.android.ui.history.adapter.DepositRecordsAdapter;

import java.util.List;

import repository.AppConfig;
import task.RequestTask;
import wrapper.ResultWrapper;

/**
 * The deposits of the signed-in user, ten per page; pull down reloads, pull up loads the next page.
 */
public class DepositRecordsActivity extends RecordsActivity<RechargeModel> {
    @Override
    protected int title() {
        return R.string.deposit_records;
    }

    @Override
    protected BaseQuickAdapter<RechargeModel, BaseViewHolder> createAdapter() {
        return new DepositRecordsAdapter(this);
    }

    @Override
    protected RequestTask<ResultWrapper<List<RechargeModel>>> request() {
        // Reads pageNum at call time, so each call fetches whichever page RecordsActivity has
        // advanced to, and a pull-down that resets it to 1 fetches the first page again.
        return viewModel.rechargeHistory(AppConfig.getToken(), viewModel.pageNum, "", "", "", viewModel.pageSize, 0);
    }
}
