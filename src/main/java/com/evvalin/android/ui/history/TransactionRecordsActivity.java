package com.evvalin.android.ui.history;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalin.android.R;
import com.evvalin.android.base.view.activity.BaseActivity;
import com.evvalin.android.data.model.PositionHistory;
import com.evvalin.android.ui.history.adapter.TransactionRecordsAdapter;
import com.evvalin.android.ui.main.ViewModelFactory;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import javax.inject.Inject;

import repository.AppConfig;
import repository.ErrorMessages;
import task.RequestTask;
import utils.ToastUtils;
import wrapper.ResultWrapper;

/**
 * The account's deals on every symbol, ten per page; pull down reloads, pull up loads the next
 * page. Extras as the order history's: "isSimulation" and "isUsdtM".
 */
public class TransactionRecordsActivity extends BaseActivity {
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    @Inject
    public ViewModelFactory viewModelFactory;
    public HistoryRecordsViewModel viewModel;
    public TransactionRecordsAdapter adapter;
    public boolean simulation, usdtM;

    @Override
    public void initialize(Bundle savedInstanceState) {
        simulation = getIntent().getBooleanExtra("isSimulation", false);
        usdtM = getIntent().getBooleanExtra("isUsdtM", false);
        setContentView(R.layout.activity_order_history);
        super.initialize(savedInstanceState);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(HistoryRecordsViewModel.class);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        setTitleText(R.string.transaction_records);
        adapter = new TransactionRecordsAdapter(this);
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
        // As the Trade tab's request, with no symbol: every symbol's deals.
        RequestTask<ResultWrapper<List<PositionHistory>>> task = viewModel.transactionHistory(
                AppConfig.getUserId(), !simulation, usdtM, "", 2, "", "", viewModel.pageNum, viewModel.pageSize);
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
}
