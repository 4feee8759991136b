/*
 * Lists deal history in the shared records list, with the adapter switched to USDT mode from the
 * "isUsdtM" extra and the request keyed by the stored user id.
 */
package com.evvalin.android.ui.history;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvalin.android.R;
import com.evvalin.android.data.model.PositionHistory;
import com.evvalin.android.ui.history.adapter.TransactionRecordsAdapter;

import java.util.List;

import repository.AppConfig;
import task.RequestTask;
import wrapper.ResultWrapper;

/**
 * The account's deals on every symbol, ten per page; pull down reloads, pull up loads the next
 * page. Extras as the order history's: "isSimulation" and "isUsdtM".
 */
public class TransactionRecordsActivity extends RecordsActivity<PositionHistory> {
    @Override
    protected int title() {
        return R.string.transaction_records;
    }

    @Override
    protected BaseQuickAdapter<PositionHistory, BaseViewHolder> createAdapter() {
        TransactionRecordsAdapter adapter = new TransactionRecordsAdapter(this);
        adapter.setUsdtMode(usdtM);
        return adapter;
    }

    /**
     * !simulation makes an absent "isSimulation" extra send true; here pageNum is passed before
     * pageSize.
     */
    @Override
    protected RequestTask<ResultWrapper<List<PositionHistory>>> request() {
        // As the Trade tab's request, with no symbol: every symbol's deals.
        return viewModel.transactionHistory(AppConfig.getUserId(), !simulation, usdtM, "", 2, "", "", viewModel.pageNum, viewModel.pageSize);
    }
}
