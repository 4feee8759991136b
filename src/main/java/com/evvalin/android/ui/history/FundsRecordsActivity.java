/*
 * Shows the account's position history in the shared records list. The adapter is put in USDT mode
 * from the "isUsdtM" extra, and the request turns "isSimulation" into its opposite flag. Unlike
 * the other records screens, it overrides bindViews so that ButterKnife does the view binding
 * instead of findViewById. That binding runs where initialize calls bindViews, after the layout is
 * set.
 */
package com.evvalin.android.ui.history;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvalin.android.R;
import com.evvalin.android.data.model.PositionHistory;
import com.evvalin.android.ui.history.adapter.FundsRecordsAdapter;
import com.evvalin.android.view.StatusBarView;
import com.evvalin.android.view.drag.SlidingUpPanelLayout;

import java.util.List;

import repository.AppConfig;
import task.RequestTask;
import wrapper.ResultWrapper;

/**
 * The funds ledger: the account's closed positions and transfers, each split by
 * HistoryRecordsViewModel.expandRecords, ten per page; pull down reloads, pull up loads the next page.
 * Extras as the order history's: "isSimulation" and "isUsdtM". Its views are bound by its kept
 * FundsRecordsActivity_ViewBinding.
 */
public class FundsRecordsActivity extends RecordsActivity<PositionHistory> {
    /**
     * These bar and panel fields are filled by the binding that bindViews runs, and they stay null
     * until initialize reaches that call.
     */
    StatusBarView statusBarView;
    ImageView ivTopBarLeft;
    FrameLayout flTopBarLeftView;
    TextView tvTopBarCenterTitle;
    ImageView ivTopBarRight;
    FrameLayout flTopBarRightView;
    LinearLayout layoutBottomBar;
    LinearLayout llTime;
    LinearLayout layoutBottomView;
    LinearLayout llBottomBrag;
    SlidingUpPanelLayout slidingUpPanel;

    @Override
    protected void bindViews() {
        // Runs from RecordsActivity.initialize after setContentView, so the views of
        // activity_order_history already exist to bind.
        ButterKnife.bind(this);
    }

    @Override
    protected int title() {
        return R.string.funds_records;
    }

    @Override
    protected BaseQuickAdapter<PositionHistory, BaseViewHolder> createAdapter() {
        FundsRecordsAdapter adapter = new FundsRecordsAdapter(this);
        // usdtM is already set here, since initialize reads both extras before it calls
        // createAdapter.
        adapter.setUsdtMode(usdtM);
        return adapter;
    }

    @Override
    protected RequestTask<ResultWrapper<List<PositionHistory>>> request() {
        // !simulation sends the opposite of the extra, so when "isSimulation" is absent (false)
        // the call gets true.
        return viewModel.positionHistory(AppConfig.getUserId(), !simulation, usdtM, viewModel.pageNum, null, "", "", viewModel.pageSize, viewModel.pageNum);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }
}
