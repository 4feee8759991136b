/*
 * Base for the paged history screens. initialize reads the two extras, inflates the shared
 * order-history layout, gets HistoryRecordsViewModel and binds the views. It then asks the
 * subclass for the title, the adapter and the first request in that order, so createAdapter and
 * request can already read simulation and usdtM. loadRecords runs the subclass request for
 * viewModel.pageNum and either appends the items and advances the page or marks the end. A
 * pull-down resets the page to 1 first.
 */
package com.evvalin.android.ui.history;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvalin.android.R;
import com.evvalin.android.base.view.activity.BaseActivity;
import com.evvalin.android.ui.main.ViewModelFactory;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import javax.inject.Inject;

import repository.ErrorMessages;
import task.RequestTask;
import utils.ToastUtils;
import wrapper.ResultWrapper;

/**
 * A records list of the signed-in user, ten per page: pull down reloads, pull up loads the next
 * page. Each records screen gives its title, adapter and request. Extras as the order history's:
 * "isSimulation" and "isUsdtM".
 */
public abstract class RecordsActivity<T> extends BaseActivity {
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    @Inject
    public ViewModelFactory viewModelFactory;
    public HistoryRecordsViewModel viewModel;
    public BaseQuickAdapter<T, BaseViewHolder> adapter;
    /**
     * Read from the intent before setContentView, and false when the extra is absent.
     */
    public boolean simulation, usdtM;

    protected abstract int title();

    protected abstract BaseQuickAdapter<T, BaseViewHolder> createAdapter();

    /** The request for the page viewModel.pageNum. */
    protected abstract RequestTask<ResultWrapper<List<T>>> request();

    /** Finds the list and its refresh layout. */
    protected void bindViews() {
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        simulation = getIntent().getBooleanExtra("isSimulation", false);
        usdtM = getIntent().getBooleanExtra("isUsdtM", false);
        setContentView(R.layout.activity_order_history);
        super.initialize(savedInstanceState);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(HistoryRecordsViewModel.class);
        // Must follow setContentView, since it looks the views up in that layout, and must come
        // before the adapter is bound to recyclerView.
        bindViews();
        setTitleText(title());
        adapter = createAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter attaches itself to the list first, which setEmptyView needs in order to
        // inflate its layout into that list.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.view_message_empty_layout);
        refreshLayout.setOnRefreshListener(layout -> {
            // The page is reset and the no-more-data flag cleared before loading, so pull-up works
            // again after a list had reached its end.
            viewModel.pageNum = 1;
            layout.setNoMoreData(false);
            loadRecords();
        });
        refreshLayout.setOnLoadMoreListener(layout -> loadRecords());
        loadRecords();
    }

    public void loadRecords() {
        RequestTask<ResultWrapper<List<T>>> task = request();
        observeResult(task).subscribe(result -> {
            List items = (List) result.orElse(null);
            // On page 1 the old items are dropped before adding, so a refresh replaces the list;
            // for example, after pages 1 to 3 were shown, a pull-down sets pageNum to 1 and the
            // answer becomes the whole list.
            if (viewModel.pageNum == 1) adapter.getData().clear();
            if (items != null && !items.isEmpty()) {
                adapter.addData(items);
                // The page advances only on a non-empty answer, so an empty page is never skipped
                // past; for example, ten items on page 1 make the next pull-up ask for page 2.
                viewModel.pageNum++;
                refreshLayout.finishLoadMore();
            } else {
                // An empty answer still redraws the list, which matters on page 1, where the old
                // items were just cleared and the empty view should show.
                adapter.notifyDataSetChanged();
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            // Called in both branches, so it ends whichever gesture started the load.
            refreshLayout.finishRefresh();
        });
        observeError(task).subscribe(e -> {
            ToastUtils.show(ErrorMessages.getMessage(e, getString(R.string.network_error)));
            refreshLayout.finishRefresh();
            // An error also marks no more data, so pull-up stays off until a pull-down clears the
            // flag.
            refreshLayout.finishLoadMoreWithNoMoreData();
        });
        task.start(null);
    }
}
