/*
 * Shows a market's latest price and a depth ladder of up to five levels on each side, as a
 * ConstraintLayout that inflates its own layout and binds its views with ButterKnife. Callers hand
 * in the book with setOrderBookBase and then push ticks with setTickerBean, which remembers the
 * previous tick and redraws through updateOrderBook. Setting only the book does not redraw it.
 * Price decimals come from a symbol callback that the view and both inner adapters query on every
 * redraw. updateOrderBook writes computed prices into the caller's OrderBookModel objects in
 * place.
 */
package com.evvalin.android.view;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.media.FormatUtils;
import app.media.NumberFormatUtils;

import com.evvalin.android.R;
import com.evvalin.android.data.model.KMarketBean;
import com.evvalin.android.data.model.OrderBookBase;
import com.evvalin.android.data.model.OrderBookModel;
import com.evvalin.android.data.model.Symbol;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import utils.DateUtils;

public class OrderBookView extends ConstraintLayout {

  @BindView(R.id.tv_order_book_price)
  TextView tvOrderBookPrice;

  @BindView(R.id.tv_order_book_size)
  TextView tvOrderBookSize;

  @BindView(R.id.tv_order_book_price_name)
  TextView tvOrderBookPriceName;

  @BindView(R.id.tv_current_price)
  TextView tvCurrentPrice;

  @BindView(R.id.iv_current_img)
  ImageView ivCurrentImg;

  @BindView(R.id.tv_current_time)
  TextView tvCurrentTime;

  @BindView(R.id.rl_current_price)
  RelativeLayout rlCurrentPrice;

  @BindView(R.id.buy_recycler_view)
  RecyclerView buyRecyclerView;

  @BindView(R.id.sell_recycler_view)
  RecyclerView sellRecyclerView;

  /**
   * Latest tick. updateOrderBook returns at once while this is null.
   */
  public KMarketBean tickerBean;
  /**
   * The tick before the latest one, used only to choose the colour and arrow of the current price.
   */
  public KMarketBean previousTicker;

  /**
   * buyAdapter is filled from the book's down list and sellAdapter from its up list, as
   * updateOrderBook shows.
   */
  public OrderBookAdapter buyAdapter;
  public OrderBookAdapter sellAdapter;

  public OrderBookBase orderBookBase;

  /**
   * Fallback for symbolCallback. With no symbol, prices use 2 decimals and the adapters use symbol
   * type 1.
   */
  public static Symbol defaultSymbol() {
    return null;
  }

  public GetSymbolCallback symbolCallback = OrderBookView::defaultSymbol;

  public void setGetSymbolCallback(GetSymbolCallback callback) {
    this.symbolCallback = callback;
  }

  public interface GetSymbolCallback {
    Symbol getSymbol();
  }

  public OrderBookView(Context context) {
    super(context);
    initViews();
  }

  public OrderBookView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public OrderBookView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  /**
   * Every duration is set to zero, so rows that updateOrderBook overwrites in place on each tick
   * change at once, without the animator's transitions.
   */
  public void disableItemAnimators() {
    buyRecyclerView.getItemAnimator().setAddDuration(0);
    buyRecyclerView.getItemAnimator().setChangeDuration(0);
    buyRecyclerView.getItemAnimator().setMoveDuration(0);
    buyRecyclerView.getItemAnimator().setRemoveDuration(0);

    sellRecyclerView.getItemAnimator().setAddDuration(0);
    sellRecyclerView.getItemAnimator().setChangeDuration(0);
    sellRecyclerView.getItemAnimator().setMoveDuration(0);
    sellRecyclerView.getItemAnimator().setRemoveDuration(0);
  }

  /**
   * Declared final so the constructors can call it without a subclass overriding it.
   */
  public final void initViews() {
    // Inflated with a null parent and then added as a child. The layout root therefore gets this
    // view's default layout params, not the ones declared in its XML.
    View rootView =
        LayoutInflater.from(getContext()).inflate(R.layout.view_order_book, null);
    addView(rootView);
    // Binding happens after addView, so ButterKnife finds the ids inside the inflated tree.
    ButterKnife.bind(this);

    LinearLayoutManager buyLinearLayoutManager = new LinearLayoutManager(getContext());
    buyLinearLayoutManager.setSmoothScrollbarEnabled(false);
    buyRecyclerView.setNestedScrollingEnabled(false);
    buyRecyclerView.setLayoutManager(buyLinearLayoutManager);
    // Tells RecyclerView that adapter changes never change its own size, so row updates need no
    // relayout of the list itself.
    buyRecyclerView.setHasFixedSize(true);
    buyRecyclerView.setItemViewCacheSize(5);
    buyAdapter = new OrderBookAdapter(R.layout.view_order_book_item, true);

    LinearLayoutManager sellLinearLayoutManager = new LinearLayoutManager(getContext());
    sellLinearLayoutManager.setSmoothScrollbarEnabled(false);
    sellRecyclerView.setNestedScrollingEnabled(false);
    sellRecyclerView.setLayoutManager(sellLinearLayoutManager);
    sellRecyclerView.setHasFixedSize(true);
    sellRecyclerView.setItemViewCacheSize(5);
    sellAdapter = new OrderBookAdapter(R.layout.view_order_book_item, false);

    disableItemAnimators();

    buyRecyclerView.setAdapter(buyAdapter);
    sellRecyclerView.setAdapter(sellAdapter);
  }

  public void updateOrderBook() {
    if (tickerBean == null) {
      return;
    }
    Symbol symbol = symbolCallback.getSymbol();
    int digits = symbol != null ? symbol.Digits : 2;

    String price = NumberFormatUtils.formatPrice(tickerBean.closePrice, digits);
    tvCurrentPrice.setText(price);
    tvCurrentTime.setText("UTC " + DateUtils.formatTime(tickerBean.timestamp,
        DateUtils.DATE_FORMAT));
    // Red with a down arrow only when the price fell. An equal or higher price, or the first tick
    // with no previous one, shows green with an up arrow.
    if (previousTicker != null && previousTicker.closePrice > tickerBean.closePrice) {
      tvCurrentPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
      ivCurrentImg.setImageResource(R.drawable.svg_down_arrow);
    } else {
      tvCurrentPrice.setTextColor(ContextCompat.getColor(getContext(),R.color.green));
      ivCurrentImg.setImageResource(R.drawable.svg_up_arrow);
    }

    // Setup order book
    OrderBookBase orderBook = orderBookBase;
    if (orderBook != null) {
      List<OrderBookModel> buyList = orderBook.up;
      List<OrderBookModel> sellList = orderBook.down;

      // Level prices step away from the close by depth. With close 100 and depth 0.5, down levels
      // become 99.5, 99.0, 98.5 and up levels 100.5, 101.0, 101.5. These loops read up and down
      // without a null check, so both lists must be present.
      for (int i = 0; i < sellList.size(); i++) {
        OrderBookModel model = sellList.get(i);
        double minus = (i + 1) * orderBook.depth;
        double dprice = tickerBean.closePrice - minus;
        model.setPrice(dprice);
      }
      for (int i = 0; i < buyList.size(); i++) {
        OrderBookModel model = buyList.get(i);
        double add = (i + 1) * orderBook.depth;
        double dprice = tickerBean.closePrice + add;
        model.setPrice(dprice);
      }

      // The largest total among the shown down levels. It sets the full bar width for every row in
      // buyAdapter.
      double downMax = 0;
      if (orderBookBase.down != null && orderBookBase.down.size() > 0) {
        List<OrderBookModel> sellData = new ArrayList<>();
        // Only the first five levels are copied into a new list, so the adapter never holds the
        // book's own list. The model objects inside are still shared with the book.
        sellData.addAll(orderBookBase.down.subList(0, Math.min(5, orderBookBase.down.size())));
        for (OrderBookModel model : sellData) {
          downMax = Math.max(downMax, model.getTotal());
        }
        buyAdapter.setMaxTotal(downMax);
        // The first fill, or one with another number of levels, hands over the list. Later updates
        // overwrite rows by index, so existing rows change in place instead of the whole list resetting.
        if (buyAdapter.getData().size() != sellData.size()) {
          buyAdapter.setNewData(sellData);
        } else {
          for (int i = 0; i <sellData.size(); i++) {
            buyAdapter.setData(i, sellData.get(i));
          }
        }
      }

      double upMax = 0;
      if (orderBookBase.up != null && orderBookBase.up.size() > 0) {
        List<OrderBookModel> buyData = new ArrayList<>();
        buyData.addAll(orderBookBase.up.subList(0, Math.min(5, orderBookBase.up.size())));
        for (OrderBookModel model : buyData) {
          upMax = Math.max(upMax, model.getTotal());
        }
        // Reversed so the highest up price comes first and the level nearest the close comes last.
        Collections.reverse(buyData);
        sellAdapter.setMaxTotal(upMax);
        if (sellAdapter.getData().size() != buyData.size()) {
          sellAdapter.setNewData(buyData);
        } else {
          for (int i = 0; i < buyData.size(); i++) {
            sellAdapter.setData(i, buyData.get(i));
          }
        }
      }
    }
  }

  /**
   * Only stores the book. It is drawn on the next setTickerBean call.
   */
  public void setOrderBookBase(OrderBookBase orderBookBase) {
    this.orderBookBase = orderBookBase;
  }

  /**
   * Moves the old tick into previousTicker before redrawing, so each call compares against the
   * tick passed the time before.
   */
  public void setTickerBean(KMarketBean bean) {
    previousTicker = tickerBean;
    tickerBean = bean;
    updateOrderBook();
  }

  public class OrderBookAdapter extends BaseQuickAdapter<OrderBookModel, BaseViewHolder> {
    public boolean buy;
    /**
     * Largest total among the rows shown. It is set before the data, so convert scales every bar
     * against it.
     */
    public double maxTotal = 0;

    public OrderBookAdapter(int layoutResId, boolean buy) {
      super(layoutResId);
      this.buy = buy;
    }

    @Override
    public void convert(BaseViewHolder helper, OrderBookModel item) {
      Symbol symbol = symbolCallback.getSymbol();

      int digits = symbol == null ? 2 : symbol.Digits;
      // Symbol type is 1 for BTCUSDT (compared ignoring case) or when no symbol is known, and 0
      // for every other symbol. It is passed to the volume and total formatters.
      int symbolType = symbol == null ? 1 :
          "BTCUSDT".equalsIgnoreCase(symbol.Symbol) ? 1 : 0;
      helper.setText(R.id.tv_order_book_price, NumberFormatUtils.formatPrice(item.getPrice()
          , digits))
          .setText(R.id.tv_order_book_size, NumberFormatUtils.formatVolume(item.getVolume(),
              symbolType))
          .setText(R.id.tv_order_book_price_name,
              FormatUtils.formatTotal(item.getTotal(), "", symbolType));

      ConstraintLayout clItemView = helper.getView(R.id.cl_item_view);
      // buy chooses green price text and the green clip background. Otherwise the row is red.
      if (buy) {
        clItemView.setBackgroundResource(R.drawable.clip_order_book_green_bg);
        Drawable background = clItemView.getBackground();
        helper.setTextColor(R.id.tv_order_book_price,
            ContextCompat.getColor(getContext(), R.color.green));
        if (background instanceof ClipDrawable) {
          // ClipDrawable levels run from 0 to 10000, so the bar fills in proportion to this row's
          // share of the largest total. A total of 3 with maxTotal 12 gives level 2500, a quarter
          // of the row.
          background.setLevel((int) (10000 * (item.getTotal() / maxTotal)));
        }
      } else {
        clItemView.setBackgroundResource(R.drawable.clip_order_book_bg);
        Drawable background = clItemView.getBackground();
        helper.setTextColor(R.id.tv_order_book_price,
            ContextCompat.getColor(getContext(), R.color.red));
        if (background instanceof ClipDrawable) {
          background.setLevel((int) (10000 * (item.getTotal() / maxTotal)));
        }
      }
    }

    public void setMaxTotal(double maxTotal) {
      this.maxTotal = maxTotal;
    }
  }
}
