/*
 * Lets the user pick a trading symbol and hands the choice back by setting
 * MarketViewModel.defaultSymbol and finishing. The list is built from the map in
 * marketViewModel.symbolsState. It is walked in the order of SymbolCatalog.Index.keys, and only
 * entries that have a ticker are kept. Typing in the search box rebuilds the list with a substring
 * filter. A sliding-up panel opens from the top bar's right button and is collapsed by a tap on
 * its fade area or by Back.
 */
package com.evvalin.android.ui.teade;

import com.evvalin.android.ui.main.ViewModelFactory;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evvalin.android.R;
import com.evvalin.android.base.view.activity.BaseActivity;
import com.evvalin.android.data.model.Symbol;
import androidx.lifecycle.ViewModelProviders;
import com.evvalin.android.ui.main.MarketViewModel;
import com.evvalin.android.ui.teade.adapter.SelectSymbolAdapter;
import com.evvalin.android.view.StatusBarView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import repository.SymbolCatalog;

@Route(path = "/trade/select_symbol")
public class SelectSymbolActivity extends BaseActivity {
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

    public String[] periods = new String[]{"ALL", "1d", "3d", "7d", "1m"};

    public String selectedPeriod = "ALL";
    public String searchKeyword = "";
    public String sortKey = "";
    public MarketViewModel marketViewModel;

    public SelectSymbolAdapter symbolAdapter;
    @Inject
    public ViewModelFactory viewModelFactory;

    @BindView(R.id.sliding_up_panel)
    SlidingUpPanelLayout slidingUpPanel;

    @BindView(R.id.et_symbol_search)
    EditText etSymbolSearch;

    @Override
    public void initView(Bundle savedInstanceState) {
        // setContentView comes before super.initView and ButterKnife.bind so the layout's views
        // exist when they are looked up.
        setContentView(R.layout.activity_select_symbol);
        super.initView(savedInstanceState);
        // The view model is made by the injected factory. It must be set before
        // setupRecyclerView, which reads symbolsState.
        marketViewModel = ViewModelProviders.of(this, viewModelFactory).get(MarketViewModel.class);
        ButterKnife.bind(this);
        // loadSymbols, run from setupRecyclerView, sets this view back to GONE, so it ends up
        // hidden.
        flTopBarRightView.setVisibility(View.VISIBLE);
        ivTopBarRight.setImageResource(R.drawable.svg_up_filter);

        setupRecyclerView();

        slidingUpPanel.setFadeOnClickListener(v -> {
            // A tap on the fade area collapses only a fully expanded panel; Back also handles the
            // anchored state.
            if (slidingUpPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                slidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
    }


    public final void setupRecyclerView() {
        symbolAdapter = new SelectSymbolAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // setEmptyView with a layout id inflates into the bound RecyclerView, so binding has to
        // come first.
        symbolAdapter.bindToRecyclerView(recyclerView);
        symbolAdapter.setEmptyView(R.layout.view_message_empty_layout);
        refreshLayout.setEnableAutoLoadMore(true);
        recyclerView.setAdapter(symbolAdapter);
        // The list is filled once from the current value of symbolsState; later changes to that
        // state do not refresh it.
        loadSymbols();
        // The choice goes back through the static MarketViewModel.defaultSymbol, not through an
        // activity result.
        symbolAdapter.setOnItemClickListener((adapter, view, position) -> {
            Symbol item = (Symbol) adapter.getItem(position);
            MarketViewModel.defaultSymbol = item.Symbol;
            finish();
        });

        etSymbolSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Slashes are removed and the keyword is upper-cased before matching, so typing
                // "eth/" filters on "ETH" and keeps every symbol whose Symbol contains it. An
                // empty box matches every symbol with a ticker, the same list loadSymbols shows.
                String keyword = s.toString().replace("/","");

                // Each keystroke rescans the whole catalog against the current symbolsState.
                Map<String, Symbol> symbols = marketViewModel.symbolsState.getValue();
                List<Symbol> searchList = new ArrayList<>();
                SymbolCatalog.Index.keys.forEach(key ->{
                    addSymbolIfMatch(symbols, keyword, searchList, key);
                });

                symbolAdapter.getData().clear();
                symbolAdapter.setNewData(searchList);
            }

            private void addSymbolIfMatch(Map<String, Symbol> symbols, String keyword, List<Symbol> searchList, String key) {
                // Catalog keys are mapped to map keys through lookupKey. Entries missing from the
                // map or without a ticker are skipped.
                Symbol symbol = symbols.get(SymbolCatalog.Index.lookupKey(key));
                if (symbol != null && symbol.ticker != null && symbol.Symbol.contains(keyword.toUpperCase())) {
                    searchList.add(symbol);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public final void loadSymbols() {
        Map<String, Symbol> symbols = marketViewModel.symbolsState.getValue();
        List<Symbol> searchList = new ArrayList<>();
        SymbolCatalog.Index.keys.forEach(key ->{
            addSymbolIfTicker(symbols, searchList, key);
        });
        symbolAdapter.getData().clear();
        symbolAdapter.setNewData(searchList);
        // Pull-to-refresh and load-more are turned off after the list is filled, overriding the
        // auto-load-more set in setupRecyclerView.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        flTopBarRightView.setVisibility(View.GONE);
    }

    public static void addSymbolIfTicker(Map<String, Symbol> symbols, List<Symbol> searchList, String key) {
        Symbol symbol = symbols.get(SymbolCatalog.Index.lookupKey(key));
        if (symbol != null && symbol.ticker != null) {
            searchList.add(symbol);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded or anchored panel; only with the panel collapsed, or
        // not bound, does it leave the screen.
        if (slidingUpPanel != null &&
                (slidingUpPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
                        || slidingUpPanel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            slidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @OnClick({ R.id.fl_topBar_right_view })
    public void onClick(View v) {
        // BaseActivity.onClick sees the click first; the right top-bar button then expands the
        // filter panel.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fl_topBar_right_view: {
                slidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        }
    }
}
