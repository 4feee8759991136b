/*
 * Bottom-sheet dialog where the user picks how much of a position to close; the amount, converted
 * to contract units, goes to the callback given to show, which must be set before the sheet can be
 * confirmed. onCreateDialog inflates and binds the sheet, takes the symbol map from the host
 * activity's view model and calls initVolume, which pre-fills the position's full volume and wires
 * a throttled confirm button. Add and subtract step the field by the symbol's minimum volume.
 * Confirming validates the text, calls the callback, shows a loading overlay and closes the sheet
 * about one second later from a timer thread.
 */
package com.evvalin.android.ui.teade;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.media.ContractUtils;
import app.media.InputValidator;
import utils.LoadingDialog;
import app.media.TradeCalculator;

import com.jakewharton.rxbinding2.view.RxView;

import com.evvalin.android.R;
import com.evvalin.android.data.model.KMarketBean;
import com.evvalin.android.data.model.Position;
import com.evvalin.android.data.model.Symbol;
import com.evvalin.android.ui.main.MainActivity;
import com.evvalin.android.ui.main.MarketViewModel;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import androidx.annotation.NonNull;
import org.jetbrains.annotations.NotNull;

import base.StateField;

import io.reactivex.android.schedulers.AndroidSchedulers;

import base.BaseDialogFragment;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import javax.inject.Inject;

import util.StringHelper;
import utils.ToastUtils;

/**
 * 平仓数量设置弹窗
 */
public class SetCloseFragment extends BaseDialogFragment {

    /**
     * Settings for the position's symbol, looked up in initVolume; its VolumeMin is the
     * add/subtract step.
     */
    public Symbol symbol;

    @BindView(R.id.btn_close_vol)
    Button btnCloseVol;
    // 布局View
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.rl_volume)
    RelativeLayout rlVolume;
    @BindView(R.id.close_vol)
    EditText closeVol;
    @BindView(R.id.tv_volume_sub)
    TextView tvVolumeSub;
    @BindView(R.id.tv_volume_add)
    TextView tvVolumeAdd;

    /**
     * Receives the volume to close, in contract units; set by show and called once per accepted
     * confirm.
     */
    public Function<Long, Void> volumeCallback;

    /**
     * Position being closed; set by the one-argument constructor or setPosition before the dialog
     * is shown.
     */
    public Position position;
    public BottomSheetBehavior behavior;
    public BottomSheetDialog dialog;
    @Inject
    public TradeDetailViewModelFactory viewModelFactory;
    public TradeDetailViewModel positionViewModel;
    public MarketViewModel mainViewModel;
    /**
     * Latest market data keyed by symbol, taken from whichever view model the host provides.
     */
    public Map<String, KMarketBean> markets;
    /**
     * Symbol-map state of the host view model; initVolume reads the position's symbol from its
     * current value.
     */
    public StateField<Map<String, Symbol>> symbolsLiveData;

    public SetCloseFragment(Position position) {
        this.position = position;
    }

    /** The system restores a dialog that was showing through this constructor; see onCreate. */
    public SetCloseFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored dialog has lost its position and callback: it closes, and the screen's
        // button opens a new one.
        if (position == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    /**
     * Falls back to the plain dialog when detached, since the bottom sheet, view binding and view
     * model lookup all need the activity.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getActivity() == null) {
            return super.onCreateDialog(savedInstanceState);
        }

        dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.view_set_close, null);
        dialog.setContentView(dialogView);
        // Clears the sheet container's default background so the layout's own background shows.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // The behavior belongs to the inflated view's parent, the sheet container the
        // BottomSheetDialog wraps around the content.
        behavior = BottomSheetBehavior.from((View) dialogView.getParent());
        // Binds against the dialog's views rather than a fragment view, because the layout lives
        // only in the dialog.
        ButterKnife.bind(this, dialog);
        FragmentActivity activity = requireActivity();
        // MainActivity hosts share the MarketViewModel; any other host uses
        // TradeDetailViewModel. Both are activity-scoped, so the dialog sees the host's instance.
        if (activity instanceof MainActivity) {
            mainViewModel = ViewModelProviders.of(activity, viewModelFactory).get(MarketViewModel.class);
            markets = mainViewModel.marketMap;
            symbolsLiveData = mainViewModel.symbolsState;
        } else {
            positionViewModel = ViewModelProviders.of(activity, viewModelFactory).get(TradeDetailViewModel.class);
            markets = positionViewModel.marketCache;
            symbolsLiveData = positionViewModel.symbolsState;
        }
        initVolume();
        return dialog;
    }

    public final void initVolume() {
        // Requires the symbol map to be loaded already; the symbol is read later by stepVolume.
        symbol = symbolsLiveData.get().get(position.getSymbol());
        String volume;
        // BTCUSDT shows one decimal and other symbols none; a display volume of 2.5 becomes "2.5"
        // for BTCUSDT and "3" elsewhere, as %.0f rounds half up.
        if ("BTCUSDT".equals(position.getSymbol())) {
            volume = String.format("%.1f", ContractUtils.displayVolume(position.getVolume()));
        } else {
            volume = String.format("%.0f", ContractUtils.displayVolume(position.getVolume()));
        }
        closeVol.setText(volume);
        // throttleFirst passes the first click and drops further ones within a second, so one tap
        // cannot send two close requests.
        RxView.clicks(btnCloseVol)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).as(bindLifecycle())
                .subscribe(this::onConfirmVolume);
    }

    /**
     * Validates the typed volume and passes it on; on any rejection a toast is shown and the
     * dialog stays open.
     */
    private void onConfirmVolume(Object view) throws Exception {
        String volumeStr = closeVol.getText().toString();
        // Text such as ".5" is rejected here, before normalizing.
        if (volumeStr.startsWith(".")) {
            ToastUtils.showMessage(getString(R.string.enter_reasonable_value));
            return;
        }
        volumeStr = TradeCalculator.normalizeNumber(volumeStr);
        if (StringHelper.isEmpty(volumeStr) || !InputValidator.isValidVolume(volumeStr)) {
            ToastUtils.showMessage(getString(R.string.PleaseInputVolume));
            return;
        }
        LoadingDialog.getInstance().show(this, false, false);
        // Converts the display volume back to contract units; the long cast truncates toward zero.
        long lot = (long) ContractUtils.toContract(Double.parseDouble(volumeStr)) ;
        volumeCallback.apply(lot);
        // Closes the sheet and loading overlay one second after the callback, from the timer's
        // background thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Skips the dismiss when the sheet is gone or already closed.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    LoadingDialog.getInstance().dismiss();
                }
                // The timer's thread ends with its one task.
                timer.cancel();
            }
        }, 1000);
    }

    /**
     * Steps the field by the symbol's minimum volume: 1 adds, -1 subtracts, other values do
     * nothing. Subtracting never goes below one step: with a step of 0.1, 0.5 becomes 0.4, but
     * 0.15 gives 0.05, which is at most 0.1, so the field shows the step itself.
     */
    public final void stepVolume(int i) {
        double step = ContractUtils.displayVolume(symbol.VolumeMin);
        double currentVolume = TradeCalculator.getDoubleText(closeVol) ;
        if (i == 1) {
            closeVol.setText(String.format("%.1f", currentVolume + step));

        } else if (i == -1) {
            double volume = currentVolume - step;
            if (volume <= step) {
                closeVol.setText(String.format("%s", step));
            } else {
                closeVol.setText(String.format("%.1f", volume));
            }

        }
    }

    /**
     * Handles the add and subtract controls, whose listeners SetCloseFragment_ViewBinding
     * installs.
     */
    @OnClick({R.id.tv_volume_add, R.id.tv_volume_sub})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_volume_add:
                stepVolume(1);
                break;
            case R.id.tv_volume_sub:
                stepVolume(-1);
                break;
            default:
                break;
        }
    }

    /**
     * 显示弹窗并设置平仓数量的回调
     *
     * @param manager
     * @param tag
     * @param function
     */
    public void show(@NonNull FragmentManager manager, @NotNull String tag, Function<Long, Void> function) {
        // The callback must be in place before the sheet is shown, since confirming calls it
        // directly.
        this.volumeCallback = function;
        super.show(manager, tag);
    }

    /**
     * Alternative to the one-argument constructor; must be called before the dialog is created,
     * since initVolume reads the position.
     */
    public void setPosition(Position position) {
        this.position = position;

    }
}
