/*
 * Lists paged order history with a time-range filter held in a sliding-up panel. initialize reads
 * the simulation and USDT flags, gets the view model, binds views, draws the range chips and
 * builds the list, which loads the first page. loadOrders sends a request with viewModel.pageNum,
 * the page size and the current start and end times. onDataLoaded replaces the rows on page 1,
 * appends on later pages and advances pageNum after any non-empty page. Pull-to-refresh resets
 * pageNum to 1, while load-more just requests the current pageNum. Picking a range updates the
 * time bounds and triggers a refresh.
 */
package com.evvalin.android.ui.history;

import com.evvalin.android.ui.main.ViewModelFactory;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.LoadingDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evvalin.android.R;
import com.evvalin.android.base.view.activity.BaseActivity;
import com.evvalin.android.ui.history.adapter.OrderHistoryAdapter;
import com.evvalin.android.view.StatusBarView;
import com.evvalin.android.view.drag.SlidingUpPanelLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import task.RequestTask;

import androidx.core.content.ContextCompat;

import wrapper.ResultWrapper;

import java.util.List;

import javax.inject.Inject;

import repository.AppConfig;
import repository.ErrorMessages;

import utils.CollectionUtils;
import utils.DateUtils;
import utils.ToastUtils;

@Route(path = "/profile/order_history")
public class OrderHistoryActivity extends BaseActivity {private void refreshFromStart(RefreshLayout refreshLayout) {
    viewModel.pageNum = 1;
    refreshLayout.finishRefresh();
    refreshLayout.setNoMoreData(false);
    loadOrders();
}


    /**
     * this.adapter is the activity field, which the parameter shadows. The tapped item is sent as
     * the "PositionHistory" object extra that the detail injector parses back. isUsdtM is
     * forwarded so the detail screen uses the same currency.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ARouter.getInstance().build("/profile/order_detail")
                .withObject("PositionHistory", this.adapter.getItem(position))
                .withBoolean("isUsdtM", usdtM)
                .navigation(context);
    }


    /**
     * Shows the server message or the generic network error, then marks no more data. Load-more
     * stays off until a refresh resets it.
     */
    private void onLoadError(Throwable throwable) throws Exception {
        String msg = ErrorMessages.getMessage(throwable, getString(R.string.network_error));
        ToastUtils.show(msg);
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * Shows or hides the shared loading dialog as the request's loading state changes.
     */
    private void onLoadingChanged(Boolean loading) throws Exception {
        if (loading) {
            LoadingDialog.getInstance().show(this, false, false);
        } else {
            LoadingDialog.getInstance().dismiss();
        }
    }

    /**
     * An unsuccessful result returns early, leaving the rows and the refresh layout untouched.
     */
    private void onDataLoaded(ResultWrapper result) throws Exception {
        if (!result.isSuccess()) {
            return;
        }
        // Falls back to fetchOrders, which returns null.
        List items = (List) result.getOrDefault(OrderHistoryActivity::fetchOrders);
        if (CollectionUtils.isNotEmpty(items)) {
            // Page 1 replaces the rows and later pages append. For example, page 1 with 20 items
            // sets the list and moves pageNum to 2, so the next load-more requests page 2 and
            // appends.
            if (viewModel.pageNum == 1) {
                adapter.getData().clear();
                adapter.setNewData(items);
            } else {
                adapter.addData(items);
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // pageNum advances only after a non-empty page, so an empty or failed load asks for
            // the same page next time.
            viewModel.pageNum++;
        } else {
            // An empty first page clears old rows so the empty view appears. An empty later page
            // keeps the rows and only marks the end.
            if (viewModel.pageNum == 1) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Tapping the faded area collapses the panel only when it is fully expanded.
     */
    private void collapsePanel(View view) {
        if (slidingUpPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    /**
     * 1d, 3d, 7d and 1m count back 0, 2, 6 and 30 days through DateUtils.daysAgo and end at
     * today's date. Any other label, including "ALL", clears both bounds. The range is stored
     * before renderTimeRanges so the new chip is highlighted, and autoRefresh reloads from page 1
     * through onRefresh.
     */
    private void onRangeSelected(String range, View view) {
        if ("1d".equals(range)) {
            startTime = DateUtils.daysAgo(0);
            endTime = DateUtils.formatNow(DateUtils.dateFormat);
        } else if ("3d".equals(range)) {
            startTime = DateUtils.daysAgo(2);
            endTime = DateUtils.formatNow(DateUtils.dateFormat);
        } else if ("7d".equals(range)) {
            startTime = DateUtils.daysAgo(6);
            endTime = DateUtils.formatNow(DateUtils.dateFormat);
        } else if ("1m".equals(range)) {
            startTime = DateUtils.daysAgo(30);
            endTime = DateUtils.formatNow(DateUtils.dateFormat);
        } else {
            startTime = "";
            endTime = "";
        }
        slidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        selectedRange = range;
        renderTimeRanges();
        refreshLayout.autoRefresh();
    }




    @Override
    public void initialize(Bundle savedInstanceState) {
        // Both flags are read before the list is built, because setupRecyclerView and loadOrders
        // use them.
        simulation = getIntent().getBooleanExtra("isSimulation", false);
        usdtM = getIntent().getBooleanExtra("isUsdtM", false);
        setContentView(R.layout.activity_order_history);
        super.initialize(savedInstanceState);
        // The view model must exist before setupRecyclerView, whose first loadOrders call reads
        // viewModel.pageNum.
        viewModel =  ViewModelProviders.of(this, viewModelFactory).get(HistoryRecordsViewModel.class);
        ButterKnife.bind(this);
        setTitleText(R.string.order_history);
        // Shows the right top-bar button with a filter icon. Tapping it opens the range panel
        // through onClick.
        flTopBarRightView.setVisibility(View.VISIBLE);
        ivTopBarRight.setImageResource(R.drawable.svg_up_filter);
        setupRecyclerView();
        renderTimeRanges();
        slidingUpPanel.setFadeOnClickListener(this::collapsePanel);
    }

    /**
     * Configures the adapter and the refresh and load-more listeners, then requests the first
     * page. The item click listener is attached only after that request starts.
     */
    public final void setupRecyclerView() {
        adapter = new OrderHistoryAdapter(this, R.layout.activity_history_order_item);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.view_message_empty_layout);
        adapter.setUsdtMode(usdtM);
        refreshLayout.setEnableLoadMore(true);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        loadOrders();
        adapter.setOnItemClickListener(this::onItemClick);
    }
    @Override
    public void onBackPressed() {
        // Back first collapses an expanded or anchored panel and leaves the screen only when the
        // panel is already collapsed.
        if (slidingUpPanel != null && (slidingUpPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || slidingUpPanel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            slidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @OnClick({R.id.fl_topBar_right_view})
    public void onClick(View view) {
        // The base class handles the click first, then the filter button expands the panel.
        super.onClick(view);
        if (view.getId() == R.id.fl_topBar_right_view) {
            slidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }

    public final void loadOrders() {
        // The simulation flag is passed negated. Paging comes from the view model and the bounds
        // from the selected range, with empty strings when "ALL" is selected.
        RequestTask task = viewModel.fundsHistory(AppConfig.getUserId(), !simulation, usdtM, 0, 2, startTime, endTime, viewModel.pageNum, viewModel.pageSize);
        observeLoading(task).subscribe(this::onLoadingChanged);
        observeResult(task).subscribe(this::onDataLoaded);
        observeError(task).subscribe(this::onLoadError);
        // All three streams are subscribed before start, so no loading, result or error event is
        // missed.
        task.start(null);
    }

    /**
     * Rebuilds every chip on each call. Only the selected chip gets the accent colour, and the
     * others keep the layout's default.
     */
    public void renderTimeRanges() {
        llTime.removeAllViews();
        for (String range : timeRanges) {
            View itemView = View.inflate(this, R.layout.activity_calculator_item, null);
            TextView textView = itemView.findViewById(R.id.tv_name);
            textView.setText(range);
            if (selectedRange.equals(range)) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            }
            // Each chip's lambda captures its own range label.
            itemView.setOnClickListener(v -> onRangeSelected(range, v));
            llTime.addView(itemView);
        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Posting defers the reset and reload until the current refresh callback returns.
        refreshLayout.getLayout().post(() -> refreshFromStart(refreshLayout));
    }

    private void loadNextPage() {
        loadOrders();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more does not change pageNum, because onDataLoaded already advanced it after the
        // previous page.
        refreshLayout.getLayout().post(this::loadNextPage);
    }
    /**
     * Returns null and serves only as the default supplier in onDataLoaded.
     */
    public static List fetchOrders() {
        return null;
    }

    @BindView(R.id.status_bar_view)
    StatusBarView statusBarView;
    @BindView(R.id.iv_topBar_left)
    ImageView ivTopBarLeft;
    @BindView(R.id.fl_topBar_left_view)
    FrameLayout flTopBarLeftView;
    @BindView(R.id.tv_topBar_center_title)
    TextView tvTopBarCenterTitle;
    @BindView(R.id.iv_topBar_right)
    ImageView ivTopBarRight;
    @BindView(R.id.fl_topBar_right_view)
    FrameLayout flTopBarRightView;
    public OrderHistoryAdapter adapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_bottom_bar)
    LinearLayout layoutBottomBar;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.layout_bottom_view)
    LinearLayout layoutBottomView;
    @BindView(R.id.ll_bottom_brag)
    LinearLayout llBottomBrag;
    @BindView(R.id.sliding_up_panel)
    SlidingUpPanelLayout slidingUpPanel;
    public boolean simulation;
    public boolean usdtM;

    /**
     * Owns pageNum and pageSize, which keep the paging position across loads.
     */
    public HistoryRecordsViewModel viewModel;
    @Inject
    public ViewModelFactory viewModelFactory;
    /**
     * Labels drawn as chips in this order. "ALL" or any unmatched label clears the time bounds.
     */
    public String[] timeRanges = {"ALL", "1d", "3d", "7d", "1m"};
    /**
     * Starts as "ALL", so the first load has no time bounds.
     */
    public String selectedRange = "ALL";
    /**
     * Empty strings mean no bound. onRangeSelected sets both as a pair.
     */
    public String startTime = "";
    public String endTime = "";
}
