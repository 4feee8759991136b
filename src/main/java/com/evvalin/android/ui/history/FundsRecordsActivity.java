package com.evvalin.android.ui.history;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.evvalin.android.R;
import com.evvalin.android.base.view.activity.BaseActivity;
import com.evvalin.android.ui.history.adapter.FundsRecordsAdapter;
import com.evvalin.android.ui.main.ViewModelFactory;
import com.evvalin.android.view.StatusBarView;
import com.evvalin.android.view.drag.SlidingUpPanelLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import javax.inject.Inject;

import repository.AppConfig;
import repository.ErrorMessages;
import task.RequestTask;
import utils.ToastUtils;
import wrapper.ResultWrapper;

/**
 * The funds ledger: the account's closed positions and transfers, each split by
 * HistoryRecordsViewModel.expandRecords, ten per page; pull down reloads, pull up loads the next page.
 * Extras as the order history's: "isSimulation" and "isUsdtM".
 */
public class FundsRecordsActivity extends BaseActivity {
    StatusBarView statusBarView;
    ImageView ivTopBarLeft;
    FrameLayout flTopBarLeftView;
    TextView tvTopBarCenterTitle;
    ImageView ivTopBarRight;
    FrameLayout flTopBarRightView;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    LinearLayout layoutBottomBar;
    LinearLayout llTime;
    LinearLayout layoutBottomView;
    LinearLayout llBottomBrag;
    SlidingUpPanelLayout slidingUpPanel;

    @Inject
    public ViewModelFactory viewModelFactory;
    public HistoryRecordsViewModel viewModel;
    public FundsRecordsAdapter adapter;
    public boolean simulation, usdtM;

    @Override
    public void initialize(Bundle savedInstanceState) {
        simulation = getIntent().getBooleanExtra("isSimulation", false);
        usdtM = getIntent().getBooleanExtra("isUsdtM", false);
        setContentView(R.layout.activity_order_history);
        super.initialize(savedInstanceState);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(HistoryRecordsViewModel.class);
        ButterKnife.bind(this);
        setTitleText(R.string.funds_records);
        adapter = new FundsRecordsAdapter(this);
        adapter.setUsdtMode(usdtM);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.view_message_empty_layout);
        refreshLayout.setOnRefreshListener(layout -> {
            viewModel.pageNum = 1;
            layout.setNoMoreData(false);
            loadRecords();
        });
        refreshLayout.setOnLoadMoreListener(layout -> loadRecords());
        loadRecords();
    }

    public void loadRecords() {
        RequestTask<ResultWrapper<List<com.evvalin.android.data.model.PositionHistory>>> task = viewModel.positionHistory(
                AppConfig.getUserId(), !simulation, usdtM, viewModel.pageNum, null, "", "", viewModel.pageSize, viewModel.pageNum);
        observeResult(task).subscribe(result -> {
            List items = (List) result.orElse(null);
            if (viewModel.pageNum == 1) adapter.getData().clear();
            if (items != null && !items.isEmpty()) {
                adapter.addData(items);
                viewModel.pageNum++;
                refreshLayout.finishLoadMore();
            } else {
                adapter.notifyDataSetChanged();
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            refreshLayout.finishRefresh();
        });
        observeError(task).subscribe(e -> {
            ToastUtils.show(ErrorMessages.getMessage(e, getString(R.string.network_error)));
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMoreWithNoMoreData();
        });
        task.start(null);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }
}
