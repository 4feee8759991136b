/*
 * Bottom-sheet dialog for setting a position's take-profit or stop-loss price, picked by the
 * typeIndex given to show. onCreateDialog binds the sheet and takes data sources from the host
 * activity's view model; initView pre-fills the saved price and subscribes to symbols, the ticker
 * and the market map. Ticker updates for the position's symbol redraw the allowed-range line and
 * expected profit; the seek bar and add/subtract set the price as an offset from the open price.
 * Saving sends both prices through one of two request tasks, chosen by whether the position has an
 * order type, and closes on success.
 */
package com.evvalin.android.ui.teade;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.media.ContractUtils;
import app.media.FormatUtils;
import utils.LoadingDialog;
import app.media.NumberFormatUtils;
import app.media.PriceUtils;
import utils.ToastUtils;
import app.media.TradeCalculator;

import com.evvalin.android.R;
import com.evvalin.android.base.rx.RxLive;
import com.evvalin.android.data.model.KMarketBean;
import com.evvalin.android.data.model.Position;
import com.evvalin.android.data.model.Symbol;
import com.evvalin.android.data.model.base.WsBaseModel;
import com.evvalin.android.ui.main.MainActivity;
import com.evvalin.android.ui.main.MarketViewModel;
import com.evvalin.android.view.StepSeekBar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;

import androidx.annotation.NonNull;
import org.jetbrains.annotations.NotNull;

import base.StateField;
import task.RequestTask;

import io.reactivex.Observer;
import io.reactivex.Observable;

import wrapper.ResultWrapper;

import base.BaseDialogFragment;

import java.util.Map;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;

import repository.ErrorMessages;
import repository.OrderType;

import utils.CollectionUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 止盈止损设置弹窗
 */
public class SetProfitLossFragment extends BaseDialogFragment {

    /**
     * Heading that initView sets to take-profit or stop-loss.
     */
    @BindView(R.id.tv_set_type_name)
    TextView tvSetTypeName;

    /**
     * Price being edited; save, the range line and the offset controls all read or write this
     * field.
     */
    @BindView(R.id.et_profit_loss)
    EditText etProfitLoss;
    @BindView(R.id.btn_save)
    Button btnSave;

    @BindView(R.id.view_line)
    View viewLine;

    @BindView(R.id.rl_price)
    RelativeLayout rlPrice;
    @BindView(R.id.iv_volume)
    ImageView ivVolume;

    /**
     * Shows the allowed price bound and expected profit, rebuilt by updateInterval.
     */
    @BindView(R.id.tv_interval)
    TextView tvInterval;

    @BindView(R.id.view_line2)
    View viewLine2;
    /**
     * Offset selector; its progress is mirrored in volumeStep.
     */
    @BindView(R.id.step_seek_bar)
    StepSeekBar seekBar;

    @BindView(R.id.tv_volume_sub)
    TextView tvVolumeSub;
    @BindView(R.id.tv_volume_add)
    TextView tvVolumeAdd;
    @BindView(R.id.cl_scroll_content)
    ConstraintLayout clScrollContent;
    public int type;
    public boolean autoFill = true;
    /**
     * Set by the constructor; its direction, open price and saved prices drive every calculation
     * here.
     */
    public Position position;
    /**
     * Settings for the position's symbol, filled by loadSymbol; its Digits and StopsLevel shape
     * prices and the range, and until it arrives ticker updates are ignored.
     */
    public Symbol symbol;
    public BottomSheetBehavior behavior;
    public BottomSheetDialog dialog;
    // 0：止盈，其他：止损
    public int typeIndex = 0;

    @Inject
    public TradeDetailViewModelFactory viewModelFactory;
    public TradeDetailViewModel positionViewModel;
    public MarketViewModel mainViewModel;
    /**
     * The host view model's market map itself; onMarketsLoaded merges updates into it and
     * updateInterval reads the last price from it.
     */
    public Map<String, KMarketBean> markets;
    public StateField<Map<String, Symbol>> symbolsLiveData;

    /**
     * Range limits written by updateInterval: lowerBound for take-profit and upperBound for
     * stop-loss, whatever the direction.
     */
    public double upperBound, lowerBound;

    public SetProfitLossFragment(Position position) {
        this.position = position;
    }

    /** The system restores a dialog that was showing through this constructor; see onCreate. */
    public SetProfitLossFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored dialog has lost its position: it closes, and the screen's row opens a new
        // one.
        if (position == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    /**
     * Same setup as SetCloseFragment: the sheet needs the activity, and the host decides which
     * view model supplies symbols and markets.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getActivity() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.view_set_loss_profit, null);
        dialog.setContentView(dialogView);

        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        behavior = BottomSheetBehavior.from((View) dialogView.getParent());
        ButterKnife.bind(this, dialog);
        FragmentActivity activity = requireActivity();
        if (activity instanceof MainActivity) {
            mainViewModel = ViewModelProviders.of(activity, viewModelFactory).get(MarketViewModel.class);
            markets = mainViewModel.marketMap;
            symbolsLiveData = mainViewModel.symbolsState;
        } else {
            positionViewModel = ViewModelProviders.of(activity, viewModelFactory).get(TradeDetailViewModel.class);
            markets = positionViewModel.marketCache;
            symbolsLiveData = positionViewModel.symbolsState;
        }

        initView();
        return dialog;
    }

    /**
     * Returns +1 when the target lies above the open price and -1 when below: a buy (direction 0,
     * BUY_STOP or BUY_LIMIT) takes profit above and stops loss below, and any other direction is
     * the reverse, so a sell with typeIndex 0 gives -1.
     */
    public final int getDirectionSign() {
        boolean isBuy = position.getDirection() == 0 ||
                position.getDirection() == OrderType.BUY_STOP.getCode() ||
                position.getDirection() == OrderType.BUY_LIMIT.getCode();
        return isBuy ? (typeIndex == 0 ? 1 : -1) : (typeIndex == 0 ? -1 : 1);
    }

    /**
     * Pre-fills the field with the saved price, where 0 means none and leaves it empty, then
     * starts the data streams and the seek bar; typeIndex must already be set by show.
     */
    public final void initView() {
        //初始化 输入框
        if (typeIndex == 0) {
            tvSetTypeName.setText(R.string.take_profit);
            String profit = position.getPricetp() == 0 ? "" : position.getPricetp() + "";
            etProfitLoss.setText(profit);
        } else {
            tvSetTypeName.setText(R.string.stop_loss);
            String loss = position.getPricesl() == 0 ? "" : position.getPricesl() + "";
            etProfitLoss.setText(loss);
        }
        //初始化币种信息
        loadSymbol();
        //监听价格变化
        loadPriceRange();
        //加载行情
        loadMarketRange();
        //初始化滑块
        initSeekBar();
    }

    /**
     * Fetches symbols from the host view model; a non-empty successful result replaces the shared
     * symbol state and picks the position's symbol, which the ticker handler and price formatting
     * need.
     */
    public final void loadSymbol() {
        Observable<ResultWrapper<Map<String, Symbol>>> observable =
                positionViewModel == null ?
                        mainViewModel.fetchSymbols() :
                        positionViewModel.getSymbols();

        observable.subscribeOn(Schedulers.io()).compose(RxLive.transformer(this)).as(bindLifecycle()).subscribe(new Observer<ResultWrapper<Map<String, Symbol>>>() {
            @Override
            public void onNext(ResultWrapper<Map<String, Symbol>> resultWrapper) {
                if (resultWrapper.isSuccess()) {
                    Map<String, Symbol> data = resultWrapper.get(() -> getSymbolMap());
                    if (CollectionUtils.isNotEmpty(data)) {
                        symbolsLiveData.set(data);
                        if (position != null) {
                            symbol = data.get(position.getSymbol());
                        }
                    }
                }
            }

            public Map<String, Symbol> getSymbolMap() {
                return null;
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    /**
     * Ticker stream from the host view model, observed on the main thread because each update
     * rewrites the range text.
     */
    public final void loadPriceRange() {
        Observable<ResultWrapper<KMarketBean>> observable =
                positionViewModel == null ?
                        mainViewModel.fetchMarketKline() :
                        positionViewModel.observeKMarket580();

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLive.transformer(this)).as(bindLifecycle()).subscribe(result -> onPriceLoaded(result), throwable -> onPriceError(throwable));
    }

    public static void onPriceError(Throwable throwable) throws Exception {
    }

    /**
     * Redraws the range line from the field's current value on each ticker update that passes the
     * check below.
     */
    private void onPriceLoaded(ResultWrapper<KMarketBean> result) throws Exception {
        if (result.isSuccess()) {
            KMarketBean bean = result.get(() -> getBean());
            // Updates for other symbols, and any before the symbol is loaded, are ignored.
            if (CollectionUtils.isNotEmpty(bean) && this.symbol != null && bean.symbol.equals(this.symbol.Symbol)) {
                updateInterval_fromInput();
            }
        }
    }

    public static KMarketBean getBean() {
        return null;
    }

    /**
     * Market map stream; under MainActivity it comes from a static MarketViewModel method rather
     * than the instance.
     */
    public final void loadMarketRange() {
        Observable<ResultWrapper<Map<String, KMarketBean>>> observable =
                positionViewModel == null ?
                        MarketViewModel.fetchKMarketBeans() :
                        positionViewModel.observeKMarketMap580();

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLive.transformer(this)).as(bindLifecycle()).subscribe(result -> onMarketsLoaded(result), e -> onMarketError(e));
    }

    public static void onMarketError(Throwable obj) throws Exception {
    }


    /**
     * Merges updates into the shared map instead of replacing it, so entries absent from an update
     * keep their last values.
     */
    private void onMarketsLoaded(ResultWrapper<Map<String, KMarketBean>> result) throws Exception {
        if (result.isSuccess()) {
            Map<String, KMarketBean> data = result.get(() -> fetchMarkets());
            if (CollectionUtils.isNotEmpty(data)) {
                markets.putAll(data);
            }
        }
    }

    public static Map<String, KMarketBean> fetchMarkets() {
        return null;
    }


    /**
     * Resets the step and mirrors seek bar progress into volumeStep so add/subtract continue from
     * where the thumb was dragged.
     */
    public final void initSeekBar() {
        volumeStep = 0;
        seekBar.setOnProgressChangedListener((progress, productWidth) -> onSeekChanged(progress, productWidth));
    }

    private void onSeekChanged(int progress, float productWidth) {
        volumeStep = progress;
        applyVolume(productWidth / 100);
    }

    /**
     * Moves the price from the open price by v percent of it, in the direction from
     * getDirectionSign, and writes it with the symbol's digits, so symbol must be loaded. E.g.
     * open 20000 and step 50 from add give v 0.5, an offset of 20000 / 100 * 0.5 = 100, so a buy
     * take-profit of 20100.
     */
    public final void applyVolume(double v) {
        double expected = position.getOpen_price();
        int sign = getDirectionSign();
        expected += sign * (position.getOpen_price() / 100 * v);
        etProfitLoss.setText(FormatUtils.formatWithDigits(expected, "", symbol.Digits));
    }

    /**
     * Offset step from 0 to 100; add/subtract keep it in that range and apply step / 100 percent,
     * so 100 steps move the price 1 percent.
     */
    public int volumeStep = 0;

    /**
     * Shows a modal loading overlay while the task reports loading and removes it when loading
     * turns false.
     */
    private void toggleLoading(Boolean loading) throws Exception {
        if (loading) {
            LoadingDialog.getInstance().show(this, false, false);
        } else {
            LoadingDialog.getInstance().dismiss();
        }
    }

    /**
     * On a non-empty success, publishes the typed price to the TradeDetailViewModel state matching
     * typeIndex and closes; under MainActivity it only closes.
     */
    private void onTakeProfitSaved(ResultWrapper<WsBaseModel> result) throws Exception {
        if (result.isSuccess()) {
            WsBaseModel data = result.get(() -> fetchTakeProfitResult());
            if (CollectionUtils.isNotEmpty(data)) {
                double value = TradeCalculator.getDoubleText(etProfitLoss);
                // The host screen shows the saved price from these states.
                if (positionViewModel != null) {
                    (typeIndex == 0 ? positionViewModel.profitState : positionViewModel.marginState).set(value);
                }
                dismiss();
            }
        }
    }

    public static WsBaseModel fetchTakeProfitResult() {
        return null;
    }


    /**
     * Shows the message ErrorMessages derives from the failure; the dialog stays open for another
     * try.
     */
    private void onTakeProfitError(Throwable throwable) throws Exception {
        String message = ErrorMessages.getMessage(throwable);
        ToastUtils.show(requireContext(), message);
    }

    private void toggleStopLoading(Boolean loading) throws Exception {
        if (loading) {
            LoadingDialog.getInstance().show(this, false, false);
        } else {
            LoadingDialog.getInstance().dismiss();
        }
    }

    /**
     * Same handling as onTakeProfitSaved, for the second request task.
     */
    private void onStopLossSaved(ResultWrapper<WsBaseModel> result) throws Exception {
        if (result.isSuccess()) {
            WsBaseModel data = result.get(() -> fetchStopLossResult());
            if (CollectionUtils.isNotEmpty(data)) {
                double value = TradeCalculator.getDoubleText(etProfitLoss);
                // The host screen shows the saved price from these states.
                if (positionViewModel != null) {
                    (typeIndex == 0 ? positionViewModel.profitState : positionViewModel.marginState).set(value);
                }
                dismiss();
            }
        }
    }

    public static WsBaseModel fetchStopLossResult() {
        return null;
    }


    private void onStopLossError(Throwable throwable) throws Exception {
        String message = ErrorMessages.getMessage(throwable);
        ToastUtils.show(requireContext(), message);
    }


    /**
     * Sends the request through the host view model's task; the loading, success and error streams
     * are subscribed before execute so the handlers are in place when the request starts.
     */
    public final void saveTakeProfit(JsonObject object) {
        RequestTask task = positionViewModel == null ?
                mainViewModel.fetchMapResult(object) :
                positionViewModel.getSocketMap(object);

        getLoadingState(task).subscribe(show -> toggleLoading(show));
        getSuccessState(task).subscribe(result -> onTakeProfitSaved(result));
        getErrorState(task).subscribe(throwable -> onTakeProfitError(throwable));
        task.execute(null);
    }

    /**
     * Same flow as saveTakeProfit with the other pair of view-model tasks.
     */
    public final void saveStopLoss(JsonObject object) {
        RequestTask task = positionViewModel == null ?
                mainViewModel.fetchMapResponsePublic(object) :
                positionViewModel.getSocketMapByTag(object);
        getLoadingState(task).subscribe(show -> toggleStopLoading(show));
        getSuccessState(task).subscribe(result -> onStopLossSaved(result));
        getErrorState(task).subscribe(throwable -> onStopLossError(throwable));
        task.execute(null);
    }


    /**
     * Builds the request with both prices, replacing only the edited one: with typeIndex 0 and
     * value 21000, priceTp is 21000 and priceSl keeps the position's saved stop; positionId and
     * symbol are always added.
     */
    public final void save(double value) {
        JsonObject object = new JsonObject();
        if (this.typeIndex == 0) {
            object.addProperty("priceTp", value);
            object.addProperty("priceSl", position.getPricesl());
        } else if (this.typeIndex == 1) {
            object.addProperty("priceSl", value);
            object.addProperty("priceTp", position.getPricetp());
        }
        object.addProperty("positionId", position.getId());
        object.addProperty("symbol", position.getSymbol());
        // A position with an order type also sends id and goes through saveTakeProfit; one without
        // goes through saveStopLoss, whichever price is being edited.
        if (position.orderType != null) {
            object.addProperty("id", position.getId());
            saveTakeProfit(object);
        } else {
            saveStopLoss(object);
        }
    }

    /**
     * Fields are set before super.show because onCreateDialog, run later by the fragment manager,
     * builds the view from typeIndex.
     */
    public void show(@NonNull FragmentManager manager, @NotNull String tag, boolean isTop, int typeIndex, int type) {

        this.autoFill = isTop;
        this.typeIndex = typeIndex;
        this.type = type;
        super.show(manager, tag);
    }

    /**
     * Writes the allowed bound and the expected profit at value. The bound lies one stops level,
     * StopsLevel / 10^Digits, beyond the reference price: the last market price for a position
     * without an order type, else its open price. E.g. StopsLevel 50 and Digits 2 give 0.5, so a
     * buy take-profit at last price 100.00 shows ≥ 100.50; a value of 0 or less shows "--" for the
     * profit.
     */
    public final void updateInterval(double value) {
        String pricePattern = TradeCalculator.buildDecimalPattern(symbol.Digits);
        String profitText = value > 0 ? TradeCalculator.formatPrice(ContractUtils.roundPrice(calcProfit(value))) : "--";
        double priceStep = symbol.StopsLevel / Math.pow(10, symbol.Digits);
        double currentPrice = position.orderType == null ? PriceUtils.getLastPrice(markets, position.getSymbol(), symbol.Digits) : position.getOpen_price();
        // Buy side: take-profit at or above the reference plus one level, stop-loss at or below it
        // minus one level; the sell branch mirrors this.
        if (position.getDirection() == 0 ||
                position.getDirection() == OrderType.BUY_STOP.getCode() ||
                position.getDirection() == OrderType.BUY_LIMIT.getCode()) {
            if (typeIndex == 0) {
                double bound = currentPrice + priceStep;
                lowerBound = bound;
                String text = getString(R.string.Range) + " \u2265 " + String.format(pricePattern, bound) + "  "
                        + getString(R.string.ExpectedPL) + " "
                        + profitText;
                tvInterval.setText(text);
            } else {
                double bound = currentPrice - priceStep;
                upperBound = bound;
                String text = getString(R.string.Range) + " \u2264 " + String.format(pricePattern, bound) + "  "
                        + getString(R.string.ExpectedPL) + " "
                        + profitText;
                tvInterval.setText(text);
            }
        } else {
            if (typeIndex == 0) {
                double bound = currentPrice - priceStep;
                lowerBound = bound;
                String text = getString(R.string.Range) + " \u2264 " + String.format(pricePattern, bound) + "  "
                        + getString(R.string.ExpectedPL) + " "
                        + profitText;
                tvInterval.setText(text);
            } else {
                double bound = currentPrice + priceStep;
                upperBound = bound;
                String text = String.format("%s \u2265 %s  %s %s",
                        getString(R.string.Range),
                        String.format(pricePattern, bound),
                        getString(R.string.ExpectedPL),
                        profitText);
                tvInterval.setText(text);
            }
        }
    }

    /**
     * Returns 0 until the symbol is loaded; otherwise rounds the target to the symbol's digits and
     * passes it with the open price, volume, storage and a +1/-1 buy flag to TradeCalculator,
     * together with the BTCUSDT symbol from the shared map.
     */
    public final double calcProfit(double value) {
        if (symbol == null) return 0.0;
        int isBuy = position.getDirection() == 0 ||
                position.getDirection() == OrderType.BUY_STOP.getCode() ||
                position.getDirection() == OrderType.BUY_LIMIT.getCode() ? 1 : -1;
        double closePrice = NumberFormatUtils.roundToDigits(value, symbol.Digits).doubleValue();
        return TradeCalculator.calcProfit(markets, symbol, symbolsLiveData.get().get("BTCUSDT"),
                closePrice, position.getOpen_price(), position.getVolume(), isBuy, position.getStorage());
    }

    public final void updateInterval_fromInput() {
        double value = TradeCalculator.getDoubleText(etProfitLoss);
        updateInterval(value);
    }

    /**
     * Save ignores negative values; add and subtract move volumeStep by one within 0 to 100, apply
     * it and move the seek bar thumb to match.
     */
    @OnClick({R.id.btn_save, R.id.tv_volume_add, R.id.tv_volume_sub})
    public void onClick(View view) {
        double value;
        switch (view.getId()) {
            case R.id.btn_save:
                value = TradeCalculator.getDoubleText(etProfitLoss);
                if (value >= 0) {
                    save(value);
                }
                break;
            case R.id.tv_volume_add:
                if (volumeStep >= 100) {
                    return;
                }
                volumeStep++;
                applyVolume(volumeStep / 100.0);
                seekBar.setmThumbStep(volumeStep);
                break;
            case R.id.tv_volume_sub:
                if (volumeStep <= 0) {
                    return;
                }
                volumeStep--;
                applyVolume(volumeStep / 100.0);
                seekBar.setmThumbStep(volumeStep);
                break;
            default:
                break;
        }
    }
}
