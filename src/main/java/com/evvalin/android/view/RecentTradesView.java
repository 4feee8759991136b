/*
 * Lists up to ten recent trades, newest first, in a ConstraintLayout that inflates its own layout
 * and binds its views with ButterKnife. Callers add trades one at a time with addTrade, empty the
 * list with clearTrades and set the size column title with setSizeText. Each row shows the trade's
 * open price, contract amount and open time, takes its decimals from the symbol callback, and
 * flashes its background from a highlight colour to transparent when bound. FlashViewHolder offers
 * a similar flash as an add animation for animators that work through AnimateViewHolder.
 */
package com.evvalin.android.view;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.media.ContractUtils;
import app.media.NumberFormatUtils;

import com.evvalin.android.R;
import com.evvalin.android.data.model.Position;
import com.evvalin.android.data.model.Symbol;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lingxi.common.util.utilCode.AppContextProvider;

import android.animation.Animator;

import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

import utils.DateUtils;

public class RecentTradesView extends ConstraintLayout {

  @BindView(R.id.trade_recycler_view)
  RecyclerView tradeRecyclerView;

  @BindView(R.id.tv_recent_trades_size)
  TextView tvRecentTradesSize;


  public RecentTradeAdapter tradeAdapter;

  /**
   * The constructor's context, used by setSizeText to look up the title string.
   */
  public Context context;

  public static Symbol defaultSymbol() {
    return null;
  }

  public GetSymbolCallback symbolCallback = RecentTradesView::defaultSymbol;

  public void setGetSymbolCallback(GetSymbolCallback callback) {
    this.symbolCallback = callback;
  }

  public interface GetSymbolCallback {
    Symbol getSymbol();
  }

  public RecentTradesView(Context context) {
    super(context);
    this.context = context;
    initViews();
  }

  public RecentTradesView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initViews();
  }

  public RecentTradesView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initViews();
  }

  public void disableItemAnimators() {
    tradeRecyclerView.getItemAnimator().setAddDuration(0);
    tradeRecyclerView.getItemAnimator().setChangeDuration(0);
    tradeRecyclerView.getItemAnimator().setMoveDuration(0);
    tradeRecyclerView.getItemAnimator().setRemoveDuration(0);
  }

  public final void initViews() {
    View rootView =
        LayoutInflater.from(getContext()).inflate(R.layout.view_recent_trades, null);
    addView(rootView);
    ButterKnife.bind(this);

    tradeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // Rows reuse the order book item layout, so price, size and time go into the ids named for
    // price, size and price name.
    tradeAdapter = new RecentTradeAdapter(R.layout.view_order_book_item);
    tradeRecyclerView.setAdapter(tradeAdapter);
    tradeRecyclerView.setNestedScrollingEnabled(false);

    disableItemAnimators();
  }

  /**
   * Empties the adapter's list in place, then redraws every row.
   */
  public void clearTrades() {
    if (tradeAdapter.getData() != null) {
      tradeAdapter.getData().clear();
      tradeAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Inserting at 0 and then removing index 10 keeps the newest ten. With ten rows shown, the
   * eleventh add pushes the oldest row to index 10, where it is removed.
   */
  public void addTrade(Position position) {
    tradeAdapter.addData(0, position);
    if (tradeAdapter.getData().size() > 10) {
      tradeAdapter.remove(10);
    }
  }

  public class RecentTradeAdapter extends BaseQuickAdapter<Position, BaseViewHolder> {

    public RecentTradeAdapter(int layoutResId) {
      super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder h, Position item) {
      Symbol symbol = symbolCallback.getSymbol();

      int digits = symbol == null ? 2 : symbol.Digits;

      View rootView = h.getView(R.id.cl_item_view);
      // Size shows one decimal for BTCUSDT (compared with case) or when no symbol is known, and no
      // decimals for every other symbol.
      h.setText(R.id.tv_order_book_price, NumberFormatUtils.formatPrice(item.getOpen_price(),
          digits))
          .setText(R.id.tv_order_book_size,
              symbol == null ? String.format("%.1f",
                  ContractUtils.toContractAmount(item.getVolume()))
                  : "BTCUSDT".equals(symbol.Symbol) ? String.format("%.1f",
                      ContractUtils.toContractAmount(item.getVolume()))
                      : String.format("%.0f",
                          ContractUtils.toContractAmount(item.getVolume())))
          .setText(R.id.tv_order_book_price_name,
              DateUtils.formatTime(item.getOpen_time(),
                  DateUtils.DATE_FORMAT));

      // Directions 0 and 2 are shown in green, all others in red
      if (item.getDirection().intValue() == 0 || item.getDirection().intValue() == 2) {
        h.setTextColor(R.id.tv_order_book_price, ContextCompat.getColor(mContext, R.color.green));
        // Both branches run the same 300 ms fade from recent_reade_bg to transparent, and only the
        // price colour differs. The animation runs in convert, so it plays every time a row is
        // bound, including rebinding after scrolling or a data change.
        ValueAnimator animator = ObjectAnimator.ofInt(rootView, "backgroundColor",
            ContextCompat.getColor(AppContextProvider.getContext(), R.color.recent_reade_bg),
            ContextCompat.getColor(AppContextProvider.getContext(), R.color.transparent)
        );
        animator.setDuration(300);
        // ArgbEvaluator blends the two colours channel by channel. The default int evaluation
        // would step through the packed integer values instead.
        animator.setEvaluator(new ArgbEvaluator());
        animator.setRepeatCount(0);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
      } else {
        h.setTextColor(R.id.tv_order_book_price, ContextCompat.getColor(mContext, R.color.red));
        ValueAnimator animator = ObjectAnimator.ofInt(rootView, "backgroundColor",
            ContextCompat.getColor(AppContextProvider.getContext(), R.color.recent_reade_bg),
            ContextCompat.getColor(AppContextProvider.getContext(), R.color.transparent)
        );
        animator.setDuration(300);
        animator.setEvaluator(new ArgbEvaluator());
        animator.setRepeatCount(0);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
      }

    }
  }

  /**
   * With symbolText BTCUSDT, the title becomes the size string followed by (BTC). Every occurrence
   * of USDT is removed.
   */
  public void setSizeText(String symbolText) {
    String text = context.getString(R.string.size)
        + "(" + symbolText.replace("USDT", "") + ")";
    tvRecentTradesSize.setText(text);
  }

  /**
   * Only preAnimateAddImpl does work: it fades the item from the highlight colour to transparent over 100 ms.
   */
  public static class FlashViewHolder extends BaseViewHolder implements AnimateViewHolder {


    public FlashViewHolder(View view) {
      super(view);

    }

    @Override
    public void animateAddImpl(RecyclerView.ViewHolder viewHolder, Animator.AnimatorListener info) {

    }

    @Override
    public void preAnimateAddImpl(RecyclerView.ViewHolder viewHolder) {
      ValueAnimator animator = ObjectAnimator.ofInt(itemView, "backgroundColor",
          ContextCompat.getColor(AppContextProvider.getContext(), R.color.recent_reade_bg),
          ContextCompat.getColor(AppContextProvider.getContext(), R.color.transparent)
      );
      animator.setDuration(100);
      animator.setEvaluator(new ArgbEvaluator());
      animator.setRepeatCount(0);
      animator.setRepeatMode(ValueAnimator.REVERSE);
      animator.start();
    }

    @Override
    public void animateRemoveImpl(RecyclerView.ViewHolder viewHolder, Animator.AnimatorListener info) {

    }

    @Override
    public void preAnimateRemoveImpl(RecyclerView.ViewHolder viewHolder) {

    }
  }
}
