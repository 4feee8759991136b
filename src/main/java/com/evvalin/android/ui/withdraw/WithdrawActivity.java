/*
 * Runs the withdrawal screen for BTC, USDT, ETH and XRP. onInit binds views, gets a
 * WithdrawRepository, and starts loading the withdrawal config (mentionMoney) and the token
 * balances. setupViews then highlights BTC and wires the inputs; selectCoin reads mentionMoney
 * directly, so that field must already be set. selectCoin, onAmountChanged and both submit paths
 * share coinUnit, selectedChain, balances and mentionMoney, and getWithdrawalConfig keys fee and
 * minimum by symbol, plus chain for USDT. BTC withdrawals use submitWithdrawAsync and the others
 * use postWithdrawAsync. Each success reloads the config, and a config with is_have equal to 1
 * forwards to /user/withdraw_flow and closes this screen.
 */
package com.evvalin.android.ui.withdraw;

import com.evvalin.android.ui.main.ViewModelFactory;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.media.ContractUtils;
import app.media.FormatUtils;
import utils.LoadingDialog;
import utils.ToastUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.evvalin.android.R;
import com.evvalin.android.base.view.activity.BaseActivity;
import com.evvalin.android.data.model.LoginResultMo;
import com.evvalin.android.data.model.MentionMoney;
import com.evvalin.android.view.StatusBarView;
import com.lingxi.common.util.utilCode.PermissionUtils;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import task.RequestTask;

import wrapper.ResultWrapper;

import watcher.EditTextWatcher;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import repository.AppConfig;
import repository.ErrorMessages;

import com.alibaba.android.arouter.launcher.ARouter;


/**
 * Opened through ARouter at this path; the generated injector fills mentionMoney from the
 * "MentionMoney" extra.
 */
@Route(path = "/user/withdraw")
public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.status_bar_view)
    StatusBarView statusBarView;
    @BindView(R.id.fl_topBar_left_view)
    FrameLayout flTopBarLeftView;
    @BindView(R.id.iv_topBar_left)
    ImageView ivTopBarLeft;
    @BindView(R.id.tv_topBar_center_title)
    TextView tvTopBarCenterTitle;
    @BindView(R.id.fl_topBar_right_view)
    FrameLayout flTopBarRightView;
    @BindView(R.id.iv_topBar_right)
    ImageView ivTopBarRight;
    @BindView(R.id.tv_withdraw_tip)
    TextView tvWithdrawTip;
    @BindView(R.id.tv_email_tip)
    TextView tvEmailTip;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_with_btc)
    TextView tvWithBtc;
    @BindView(R.id.tag_lay)
    LinearLayout tag_lay;
    @BindView(R.id.tv_with_usdt)
    TextView tv_with_usdt;
    @BindView(R.id.tv_with_eth)
    TextView tv_with_eth;
    @BindView(R.id.tv_with_xrp)
    TextView tv_with_xrp;

    public static final int REQUEST_CODE_ALT = 2;
    /**
     * Request code for the QR scanner started from onClick; onActivityResult acts only on results
     * carrying it.
     */
    public static final int REQUEST_SCAN_QR = 1;
    @BindView(R.id.tv_ALL)
    TextView tvALL;
    @BindView(R.id.tv_verification_code)
    TextView tvVerificationCode;
    @BindView(R.id.tv_your_bitcoin_address)
    TextView tvYourBitcoinAddress;
    @BindView(R.id.tv_withdrawal_amount)
    TextView tvWithdrawalAmount;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.btc_address_tag)
    EditText address_tag;
    @BindView(R.id.iv_qr_address)
    ImageView ivQrAddress;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.cl_amount)
    ConstraintLayout clAmount;
    @BindView(R.id.tv_service_charge)
    TextView tvServiceCharge;
    @BindView(R.id.tv_service_charge_value)
    TextView tvServiceChargeValue;
    @BindView(R.id.tv_available_balance)
    TextView tvAvailableBalance;
    @BindView(R.id.tv_available_balance_value)
    TextView tvAvailableBalanceValue;
    @BindView(R.id.iv_amount)
    ImageView ivAmount;
    @BindView(R.id.tv_actual_received)
    TextView tvActualReceived;
    @BindView(R.id.tv_actual_received_value)
    TextView tvActualReceivedValue;

    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.bt_withdrawal_now)
    Button btWithdrawalNow;

    @BindView(R.id.withdraw_select_chain_group)
    RadioGroup selectChainGroup;
    @BindView(R.id.withdraw_chain)
    LinearLayout withdraw_chain;
    @BindView(R.id.view_amount_line)
    View viewAmountLine;
    @BindView(R.id.view_address_line)
    View viewAddressLine;
    @BindView(R.id.view_verification_line)
    View viewVerificationLine;
    @BindView(R.id.ib_qr_scan)
    ImageButton ibQrScan;
    /**
     * View id of the highlighted coin tab, one of the four tv_with_* ids. It doubles as the coin
     * key for selectCoin, getCoinSymbol and getCoinFullName, and stays 0 until setupViews sets
     * BTC.
     */
    public int selectedTabId;
    @Inject
    public ViewModelFactory viewModelFactory;
    /**
     * Source of every request task on this screen, obtained in onInit through viewModelFactory.
     */
    public WithdrawRepository viewModel;
    @Autowired(name = "MentionMoney")
    public MentionMoney mentionMoney;
    /**
     * Symbol of the selected coin, set by selectCoin. getUsableBalance, getWithdrawalConfig and
     * updateTipText call equalsIgnoreCase on it, so selectCoin must run before any of them.
     */
    public String coinUnit;
    public LoginResultMo loginResult;
    /**
     * Non-BTC balances keyed by coin symbol; null until fetchBalances succeeds, and tab switching
     * stays blocked while it is null. The BTC balance comes from mentionMoney.usable instead.
     */
    public HashMap<String, Double> balances;
    public int selectedChainId;
    /**
     * Becomes the text of the checked chain button in onChainSelected and is used only for USDT.
     * It is appended to the config key and to the coin type sent in postWithdrawAsync.
     */
    public String selectedChain = "ERC20";

    // 标记是否已经获取过充币配置信息
    public boolean hasLoadedMentionMoney = false;
    /**
     * Send-button cooldown started after a code is sent; cancelled in onDestroy.
     */
    public CountDownTimer countDownTimer;

    @Override
    public void onInit(Bundle savedInstanceState) {
        // The layout is set before ButterKnife.bind, so the binding finds every @BindView target.
        setContentView(R.layout.activity_withdraw);

        super.onInit(savedInstanceState);
        ButterKnife.bind(this);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(WithdrawRepository.class);
        setTopBarTitle(R.string.withdrawal);
        // The requests are started before setupViews; their results arrive through the subscribed
        // callbacks, not in this order.
        loadInitialData();
        setupViews();

    }

    @OnClick({R.id.ib_qr_scan, R.id.tv_ALL})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch(v.getId()) {
            case R.id.ib_qr_scan:
                // The scanner opens only after the camera permission group is granted; a denial
                // does nothing.
                PermissionUtils.permission(Manifest.permission_group.CAMERA).callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        startActivityForResult(
                                new Intent(getActivityContext(WithdrawActivity.this), IECaptureActivity.class),
                                REQUEST_SCAN_QR
                        );
                    }


                    @Override
                    public void onDenied() {

                    }
                }).request();
                break;

            // The tag holds the usable balance formatted to 8 decimals with no unit, as written by
            // selectCoin. setFilters replaces any filters already on etAmount. setText then fires
            // onAmountChanged, which recomputes the amount received.
            case R.id.tv_ALL:
                // 确保 tvALL 已经设置了标签
                if (tvALL.getTag() != null) {
                    // 设置金额输入框的过滤器，长度限制为 16
                    etAmount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});

                    // 设置 etAmount 的文本为 tvALL 的标签内容
                    String all = String.format("%s", tvALL.getTag());
                    etAmount.setText(all);
                }
                break;
        }
    }

    /**
     * A tap on the current tab, or any tap before the config and the balances have loaded, changes
     * nothing.
     */
    @OnClick({R.id.tv_with_btc, R.id.tv_with_usdt, R.id.tv_with_eth, R.id.tv_with_xrp})
    public void selectTabOnClick(View v) {
        TextView newStateView = (TextView) v;
        // 获取点击的TextView的ID
        int newTabId = newStateView.getId();

        // 如果点击的是当前已选中的TextView，则不执行任何操作
        if (newTabId == selectedTabId) {
            return;
        }
        // 判断是否已经获取到充币信息，如果没有则阻止点击
        if (!hasLoadedMentionMoney || balances == null) {
            return;
        }

        // 获取当前选中的TextView
        TextView oldStateView = findViewById(selectedTabId);

        // 将当前选中的TextView恢复为未选中的样式
        oldStateView.setTextColor(Color.parseColor("#B8C8CE"));
        oldStateView.setBackground(null);

        // 保存新的选中状态
        selectedTabId = v.getId();
        // 更新新选中TextView的样式
        newStateView.setTextColor(Color.parseColor("#FFBD01"));
        // The old tab was just reset, so only the new tab carries the yellow text and the dashed
        // underline.
        newStateView.setBackground(getDrawable(R.drawable.line_under_dash));

        // 调用更新币种显示的函数
        selectCoin(selectedTabId);
    }

    /**
     * 更新界面以显示选定的币种
     *
     * @param coinType 选定的币种ID
     */
    public final void selectCoin(int coinType) {
        // 获取币种符号
        coinUnit = getCoinSymbol(coinType);

        // 更新金额的预期决算值
        String estimateAmountValue = String.format(getResources().getString(R.string._00_00000000_token), coinUnit);
        // Hint and amount received both fall back to the zero placeholder for the new unit, e.g.
        // formatted with "ETH".
        etAmount.setHint(estimateAmountValue);
        tvActualReceivedValue.setText(estimateAmountValue);

        // 更新提示文本
        updateTipText();

        // 重新设置金额和地址的默认值
        etAmount.setText("");
        // The address is cleared so one coin's address is not kept for another. Its hint then
        // names the coin, e.g. "Ethereum".
        etAddress.getText().clear();
        etAddress.setHint(buildAddressHint());

        // 隐藏链选择和标签输入
        withdraw_chain.setVisibility(View.GONE);
        // Both rows start hidden; below, only USDT shows the chain picker and only XRP shows the
        // tag field.
        tag_lay.setVisibility(View.GONE);

        // 设置All按钮的标签
        tvALL.setTag(FormatUtils.formatAmount(ContractUtils.normalizeAmount(getUsableBalance()), "", 8));

        // 设置可用余额和服务费的显示值
        tvAvailableBalanceValue.setText(FormatUtils.formatAmount(ContractUtils.normalizeAmount(getUsableBalance()), " " + coinUnit, 8));
        // The BTC fee comes straight from mentionMoney.bs_withdraw. The other coins read "fee"
        // from withdrawal_config.
        if (coinType == R.id.tv_with_btc) {
            tvServiceChargeValue.setText(FormatUtils.formatAmount(mentionMoney.bs_withdraw, " BTC", 8));
        } else {
            if (coinType == R.id.tv_with_usdt) {
                withdraw_chain.setVisibility(View.VISIBLE);
                // RadioGroup.check fires onChainSelected only when the checked button actually
                // changes. That listener sets selectedChain from the button text and refreshes fee
                // and tip.
                selectChainGroup.check(R.id.withdraw_erc20_btn);
            }

            if (coinType == R.id.tv_with_xrp) {
                tag_lay.setVisibility(View.VISIBLE);
            }
            // Until balances has arrived, or when the config has no withdrawal_config, the fee
            // text keeps its previous value.
            if (balances != null && mentionMoney.withdrawal_config != null) {
                String feeValue = getWithdrawalConfig("fee");
                // The config holds the fee as text. For example, "1.5" is parsed to 1.5 and passed
                // to formatAmount with the " USDT" suffix and 8 digits.
                tvServiceChargeValue.setText(FormatUtils.formatAmount(Double.parseDouble(feeValue), " " + coinUnit, 8));
            }
        }
    }

    /**
     * 根据当前选中的币种ID获取完整的币种名称。
     * @return 币种名称
     */
    public final String getCoinFullName() {
        // Reads selectedTabId rather than a parameter, so the name always follows the highlighted
        // tab; an unknown id gives "".
        int coinType = selectedTabId;
        if (coinType == R.id.tv_with_btc) {
            return "Bitcoin";
        } else if (coinType == R.id.tv_with_usdt) {
            return "Tether";
        } else if (coinType == R.id.tv_with_eth) {
            return "Ethereum";
        } else if (coinType == R.id.tv_with_xrp) {
            return "Ripple";
        }
        // 如果没有匹配的ID，则返回空字符串
        return "";
    }

    /**
     * 根据币种ID获取币种符号
     * @param coinType 币种ID
     * @return 币种符号
     */
    public final String getCoinSymbol(int coinType) {
        // The symbol doubles as the key into balances and as the start of every withdrawal_config
        // key.
        if (coinType == R.id.tv_with_btc) {
            return "BTC";
        } else if (coinType == R.id.tv_with_usdt) {
            return "USDT";
        } else if (coinType == R.id.tv_with_eth) {
            return "ETH";
        } else if (coinType == R.id.tv_with_xrp) {
            return "XRP";
        }
        // 如果没有匹配的币种ID，则返回空字符串
        return "";
    }

    /**
     * 加载初始数据
     */
    public final void loadInitialData() {
        // Both requests start back to back with no ordering between their results.
        // selectTabOnClick waits for both through hasLoadedMentionMoney and the balances null
        // check.
        fetchMentionMoney();
        fetchBalances();
    }

    /**
     * 初始化视图组件和样式
     */
    public final void setupViews() {

        // 设置默认选中的币种
        selectedTabId = R.id.tv_with_btc;
        // BTC is the default tab, styled the same way selectTabOnClick styles a chosen tab.
        tvWithBtc.setTextColor(Color.parseColor("#FFBD01"));
        tvWithBtc.setBackground(getDrawable(R.drawable.line_under_dash));
        // 获取登录结果并设置用户邮箱
        loginResult = AppConfig.getInstance().getLoginResult();
        // The email is shown only when the user has a non-empty top_up_address; getUserInfo() must
        // be non-null once loginResult is.
        if (loginResult != null && !TextUtils.isEmpty(loginResult.getUserInfo().top_up_address)) {
            tvEmail.setText(loginResult.getUserInfo().bu_email);
        }
        // 初始化币种选择
        selectCoin(selectedTabId);

        // 选择链条组的监听器
        selectChainGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // The listener is attached after the first selectCoin, which never checks a chain
            // button for BTC anyway.
            onChainSelected(group, checkedId);
        });

        // 发送认证码按钮的点击监听器
        RxView.clicks(tvSend)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(o -> {
                    // throttleFirst lets one tap through and drops the rest for the next second,
                    // so a double tap sends one code request. observeOn keeps the handler on the
                    // main thread, where it touches views.
                    onSendClicked(o);
                });

        // 提交提款按钮的点击监听器
        RxView.clicks(btWithdrawalNow)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(o -> {
                    // The same one-second throttle keeps a double tap from submitting two
                    // withdrawals.
                    onConfirmSubmit(o);
                });

        // 金额输入文本变化的监听器
        RxTextView.textChanges(etAmount)
                .as(bindLifecycle())
                .subscribe(charSequence -> {
                    // RxBinding emits the current text on subscribe, so onAmountChanged also runs
                    // once right away with the empty field.
                    onAmountChanged(charSequence);
                });

        // 添加文本监听器以限制金额输入格式
        etAmount.addTextChangedListener(new EditTextWatcher(etAmount, 7, 8));

    }

    /**
     * 选择链条后的处理函数
     * @param group 选择的链条组
     * @param checkedId 选中的链条ID
     */
    private void onChainSelected(RadioGroup group, int checkedId) {
        // 获取当前选择的RadioButton
        RadioButton currButton = findViewById(checkedId);
        // Kept as the checked id; the chain's label is read from the button below.
        selectedChainId = checkedId;

        // 根据选择的RadioButton更新UI样式
        if (checkedId == R.id.withdraw_erc20_btn) {
            // The code knows two chains. Whichever is not checked, ERC20 or TRC20, goes back to
            // the plain color.
            RadioButton oldButton = findViewById(R.id.withdraw_trc20_btn);
            oldButton.setTextColor(getResources().getColor(R.color.chain_button));
        } else {
            RadioButton oldButton = findViewById(R.id.withdraw_erc20_btn);
            oldButton.setTextColor(getResources().getColor(R.color.chain_button));
        }
        currButton.setTextColor(getResources().getColor(R.color.chain_button_checked));

        // 更新选择的链条和费用信息
        selectedChain = currButton.getText().toString();
        // If the checked button reads "TRC20", the lookup key becomes "USDT-TRC20". The amount is
        // cleared so amount received is not left computed with the old fee.
        String feeValue = getWithdrawalConfig("fee");
        etAmount.setText("");
        tvServiceChargeValue.setText(FormatUtils.formatAmount(Double.parseDouble(feeValue), " " + coinUnit, 8));

        // 更新提示文本
        updateTipText();
    }

    /**
     * 点击“发送”按钮后的处理函数
     * @param o 参数对象
     */
    private void onSendClicked(Object o) throws Exception {
        // 获取提款金额
        String withdrawalAmountStr = etAmount.getText().toString();
        // Text that does not parse leaves 0.0, which fails the minimum check below unless the
        // configured minimum is 0 or less.
        double withdrawalAmount = 0.0;
        try {
            withdrawalAmount = Double.parseDouble(withdrawalAmountStr);
        } catch (Exception e) {
            // 如果金额解析失败，继续处理剩余的参数
        }

        // 检查地址是否为空
        if (TextUtils.isEmpty(etAddress.getText().toString())) {
            // The address is checked before the amount, so a missing address is the first
            // complaint.
            ToastUtils.showToast(R.string.fullMoneyInfo);
            return;
        }

        // 检查提款金额是否达到最低要求
        if (withdrawalAmount < Double.parseDouble(getWithdrawalConfig("min"))) {
            // Here the minimum is compared as parsed; validateAndSubmit passes it through
            // normalizeAmount first.
            ToastUtils.showToast(R.string.lessWithDrawMin);
            return;
        }

        // 禁用发送按钮并发送验证码
        tvSend.setEnabled(false);
        // The button stays disabled until the countdown's onFinish after a sent code, or until
        // onVerificationError, onMentionMoneyError or onBalancesError re-enables it.
        sendVerificationCode();
    }

    /**
     * 输入提款金额后的处理函数
     * @param charSeq 输入框的文本
     */
    private void onAmountChanged(CharSequence charSeq) throws Exception {
        // 获取当前输入的金额文字
        String amountText = charSeq.toString();
        // 构建占位文本，用于在某些情况下显示
        String placeholderText = String.format(getString(R.string._00_00000000_token), coinUnit);

        // Any exception lands in the catch and shows the placeholder. That includes parsing text
        // such as "" or ".", and a missing config entry.
        try {
            // 获取可用余额
            Double usableBalance = getUsableBalance();
            // 如果可用余额为0，清空输入框并退出函数
            if (ContractUtils.normalizeAmount(usableBalance) == 0) {
                // With nothing to withdraw, whatever was typed is wiped.
                etAmount.setText("");
                return;
            }
            // 解析输入的金额
            double enteredAmount = Double.parseDouble(amountText);

            // 如果输入金额大于0且超出可用余额，设置为最大可用余额
            if (enteredAmount > 0 && enteredAmount > ContractUtils.normalizeAmount(usableBalance)) {
                // 设置输入框过滤器，限制输入长度
                etAmount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                // Caps the field at the balance. For example, with a balance of 0.5 and "2" typed,
                // the field becomes "0.5" and 0.5 is used below. Setting the text fires this
                // method again with the capped value.
                etAmount.setText(String.valueOf(ContractUtils.normalizeAmount(usableBalance)));
                enteredAmount = ContractUtils.normalizeAmount(usableBalance);
            }

            // 计算实际收到的金额
            double actualReceived = FormatUtils.subtract(enteredAmount, Double.parseDouble(getWithdrawalConfig("fee")));
            // 如果实际收到金额大于0且输入金额不超过可用余额，显示实际收到金额
            if (actualReceived > 0 && ContractUtils.normalizeAmount(usableBalance) >= enteredAmount) {
                // Received is amount minus fee via FormatUtils.subtract. For example, 0.5 − 0.0005
                // shows 0.4995; an amount at or below the fee leaves the placeholder.
                tvActualReceivedValue.setText(FormatUtils.formatAmount(actualReceived, " " + coinUnit, 8));
            } else {
                // 否则显示占位文本
                tvActualReceivedValue.setText(placeholderText);
            }
        } catch (Exception e) {
            // 如果金额解析或判断失败，显示占位文本
            tvActualReceivedValue.setText(placeholderText);
        }
    }

    /**
     * 构建地址输入框提示文本
     * @return 地址提示文本
     */
    public final String buildAddressHint() {
        String coin = getCoinFullName();
        // The coin's full name fills the single placeholder of the address hint string.
        return String.format(getString(R.string.input_your_correct_bitcoin_address), coin);
    }

    /**
     * 更新提款提示文本
     */
    public final void updateTipText() {
        // 检查当前选中的币种是否为BTC
        if (coinUnit.equalsIgnoreCase("btc")) {
            // 如果是BTC，使用BTC的最小提款额设置
            tvWithdrawTip.setText(getString(R.string.withdraw_tip, "" + mentionMoney.bs_withdraw_min, coinUnit, mentionMoney.withdraw_time));
        } else {
            // 如果不是BTC，使用其他币种的最小提款额设置
            tvWithdrawTip.setText(getString(R.string.withdraw_tip, "" + getWithdrawalConfig("min"), coinUnit, mentionMoney.withdraw_time));
        }
    }

    /**
     * 获取用户可用余额
     * @return 可用余额
     */
    public final Double getUsableBalance() {
        // 如果当前选中的币种是BTC，返回BTC的可用余额
        if (coinUnit.equalsIgnoreCase("btc")) {
            // Returns null when coinUnit has no entry in balances.
            return mentionMoney.usable;
        } else {
            // 否则，返回其他币种的可用余额
            return balances.get(coinUnit);
        }
    }

    /**
     * 获取提款配置信息的特定字段值
     * @param field 配置字段名称
     * @return 配置字段的值
     */
    public final String getWithdrawalConfig(String field) {
        // For example, ETH looks up "ETH" and USDT on ERC20 looks up "USDT-ERC20". onSendClicked
        // and validateAndSubmit call this for BTC too, which looks up "BTC". Values are strings
        // that callers parse with Double.parseDouble.
        String key = coinUnit;
        // 如果当前币种是USDT，将链信息添加到key中
        if (coinUnit.equalsIgnoreCase("usdt")) {
            key += "-" + selectedChain;
        }
        // 根据key获取提款配置信息的特定字段值
        return mentionMoney.withdrawal_config.get(key).get(field);
    }

    private void onConfirmSubmit(Object o) throws Exception {
        validateAndSubmit();
    }

    /**
     * 验证输入并提交提现请求
     */
    public final void validateAndSubmit() {
        //获取用户输入的提现地址、金额和验证码
        String address = etAddress.getText().toString();
        // The fields are read once here, and the same values are checked and sent.
        String amountStr = etAmount.getText().toString();
        String code = etVerificationCode.getText().toString();

        double amount = 0.0;
        try {
            // An empty or malformed amount stays 0.0 and is then rejected by the minimum check.
            amount = Double.parseDouble(amountStr);
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(etAddress.getText().toString())) {
            ToastUtils.showToast(R.string.fullMoneyInfo);
            return;
        }
        //检查提现金额是否满足最小提现额度要求
        if (amount < ContractUtils.normalizeAmount(Double.parseDouble(getWithdrawalConfig("min")))) {
            // For BTC this minimum comes from withdrawal_config under "BTC", while the tip text
            // shows bs_withdraw_min.
            ToastUtils.showToast(R.string.lessWithDrawMin);
            return;
        }
        // The code is only required to be non-empty here; its format is not checked.
        if (TextUtils.isEmpty(etVerificationCode.getText().toString())) {
            ToastUtils.showToast(R.string.empty_verify_code_tips);
            return;
        }
        // The first argument is a fixed 1. submitWithdrawal picks the request by coinUnit, and
        // only the BTC path passes that value on.
        submitWithdrawal(1, address, amount, code);
    }

    /**
     * 根据币种类型提交提现请求
     */
    public final void submitWithdrawal(int coinType, String address, double amount, String code) {
        if (coinUnit.equalsIgnoreCase("btc")) {
            //如果提现币种是比特币
            RequestTask request = viewModel.submitWithdrawAsync(coinType, address, amount, code);
            // Loading, success and error handlers are attached before execute(null) starts the
            // request.
            loadingOf(request).subscribe(loading -> this.onBtcWithdrawLoading(loading));
            successOf(request).subscribe(response -> this.onBtcWithdrawSucceeded(response));
            errorOf(request).subscribe(throwable -> this.onBtcWithdrawError(throwable));
            request.execute(null);
        } else {
            //构建提现币种的类型字符串
            String coinTypeSuffix = coinUnit.equalsIgnoreCase("usdt") ? "-" + selectedChain : "";
            //获取EOS和XRP的提现标签
            String tag = "";
            // Only EOS or XRP send the text of address_tag. coinUnit is never EOS on this screen,
            // so in practice only XRP does. The request below sends the symbol plus "-" and the
            // chain for USDT, e.g. "USDT-TRC20", and Integer.parseInt throws on a non-numeric code
            // before the request is built.
            if (coinUnit.equalsIgnoreCase("eos") || coinUnit.equalsIgnoreCase("xrp")) {
                tag = address_tag.getText().toString();
            } else {
                tag = "";
            }
            //发起提现请求
            RequestTask request = viewModel.postWithdrawAsync(coinUnit + coinTypeSuffix, address, tag, amount, Integer.parseInt(code));
            loadingOf(request).subscribe(loading -> this.onTokenWithdrawLoading(loading));
            successOf(request).subscribe(response -> this.onTokenWithdrawSucceeded(response));
            errorOf(request).subscribe(throwable -> this.onTokenWithdrawError(throwable));
            request.execute(null);
        }
    }

    public static Context getActivityContext(WithdrawActivity activity) {
        // mContext is the context field from BaseActivity; onClick uses it as the Intent context
        // for the scanner.
        return activity.mContext;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result with data for the scanner's request code; an empty scan leaves
        // the typed address unchanged.
        if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_SCAN_QR) { // 扫码
            String scanText = data.getStringExtra("SCAN_RESULT");
            if (!TextUtils.isEmpty(scanText)) {
                etAddress.setText(scanText);
            }
        }
    }

    private void onBtcWithdrawSucceeded(ResultWrapper response) throws Exception {
        // A successful BTC withdrawal reloads the config. That can move the user to
        // /user/withdraw_flow when the new config has is_have equal to 1.
        if (response.isSuccess()) {
            fetchMentionMoney();
        }
    }

    private void onBtcWithdrawLoading(Boolean loading) throws Exception {
        if (loading) {
            LoadingDialog.getInstance().show(this, false, false);
        } else {
            LoadingDialog.getInstance().dismiss();
        }
    }

    private void onBtcWithdrawError(Throwable e) throws Exception {
        String message = ErrorMessages.getMessage(e, getString(R.string.network_error));
        ToastUtils.show(mContext, message);
    }

    private void onTokenWithdrawSucceeded(ResultWrapper response) throws Exception {
        // Unlike the BTC path, the reload runs whatever the response's isSuccess reports.
        fetchMentionMoney();
    }

    private void onTokenWithdrawError(Throwable e) throws Exception {
        String message = ErrorMessages.getMessage(e, getString(R.string.network_error));
        ToastUtils.show(mContext, message);
    }

    private void onTokenWithdrawLoading(Boolean loading) throws Exception {
        if (loading) {
            LoadingDialog.getInstance().show(this, false, false);
        } else {
            LoadingDialog.getInstance().dismiss();
        }
    }

    public final void fetchMentionMoney() {
        // Called at start and after each withdrawal; onMentionMoneyLoaded applies the result.
        RequestTask request = viewModel.loadMentionMoneyAsync();
        loadingOf(request).subscribe(loading -> this.onMentionMoneyLoading(loading));
        successOf(request).subscribe(response -> this.onMentionMoneyLoaded(response));
        errorOf(request).subscribe(throwable -> this.onMentionMoneyError(throwable));
        request.execute(null);
    }

    private void onMentionMoneyLoading(Boolean loading) throws Exception {
        // The false state is ignored here; onMentionMoneyLoaded and onMentionMoneyError dismiss
        // the dialog instead.
        if (loading) {
            LoadingDialog.getInstance().show(this, false, false);
        }
    }

    private void onMentionMoneyLoaded(ResultWrapper response) throws Exception {
        LoadingDialog.getInstance().dismiss();
        if (response.isSuccess()) {
            // 标记已经获取到充币信息
            hasLoadedMentionMoney = true;
            MentionMoney limits = (MentionMoney) response.getData(WithdrawActivity::requestMentionMoney);
            if (limits.is_have == 1) {
                // The config is stored in AppConfig and passed as the "MentionMoney" extra.
                // finish() on arrival means Back does not return to this screen.
                AppConfig.setMentionMoney(limits);
                ARouter.getInstance().build("/user/withdraw_flow").withObject("MentionMoney", limits).navigation(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        finish();
                    }
                });
            } else {
                // The new config replaces the injected one for all later fee, minimum and balance
                // lookups.
                this.mentionMoney = limits;
                // The shown coin's balance, fee and tip follow the new config.
                selectCoin(selectedTabId);
            }
        }
    }

    public static MentionMoney requestMentionMoney() {
        return null;
    }

    private void onMentionMoneyError(Throwable e) throws Exception {
        LoadingDialog.getInstance().dismiss();
        // Also re-enables the send button, as the other error paths do.
        tvSend.setEnabled(true);
        String message = ErrorMessages.getMessage(e, getString(R.string.network_error));
        ToastUtils.show(mContext, message);
    }

    public final void fetchBalances() {
        RequestTask request = viewModel.loadBalancesAsync();
        // Started alongside fetchMentionMoney; the dialog shown here can be dismissed by whichever
        // loading callback reports false first.
        loadingOf(request).subscribe(loading -> this.onBalancesLoading(loading));
        successOf(request).subscribe(response -> this.onBalancesLoaded(response));
        errorOf(request).subscribe(throwable -> this.onBalancesError(throwable));
        request.execute(null);
    }

    private void onBalancesLoading(Boolean loading) throws Exception {
        if (loading) {
            LoadingDialog.getInstance().show(this, false, false);
        } else {
            LoadingDialog.getInstance().dismiss();
        }
    }

    private void onBalancesLoaded(ResultWrapper response) throws Exception {
        if (response.isSuccess()) {
            // balances is replaced only on success. A failed load leaves it null, so tabs other
            // than BTC stay unreachable.
            this.balances = (HashMap<String, Double>) response.getData(WithdrawActivity::requestBalances);
        }
    }

    public static HashMap requestBalances() {
        return null;
    }

    private void onBalancesError(Throwable e) throws Exception {
        // Shows the error but does not retry; balances stays as it was.
        tvSend.setEnabled(true);
        String message = ErrorMessages.getMessage(e, getString(R.string.network_error));
        ToastUtils.show(mContext, message);
    }

    public final void sendVerificationCode() {
        // 获取用户邮箱地址
        String email = loginResult.getUserInfo().bu_email;

        // 发起异步请求，向用户邮箱发送验证码
        RequestTask request = viewModel.sendVerificationCodeAsync(
                email, 3);

        // 监听异步请求的生命周期事件和结果
        loadingOf(request).subscribe(loading -> this.onVerificationLoading(loading));
        successOf(request).subscribe(response -> this.onVerificationSent(response));
        errorOf(request).subscribe(throwable -> this.onVerificationError(throwable));

        // 发送请求
        request.execute(null);
    }

    private void onVerificationSent(ResultWrapper response) throws Exception {
        // Only a sent code starts the cooldown.
        if (!response.isSuccess()) return;
        // 显示提示信息
        ToastUtils.show(getString(R.string.verifycode_sended));

        // 开始倒计时以防止短时间内重复发送验证码
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 禁用发送按钮，显示剩余时间
                tvSend.setEnabled(false);
                // The first tick comes at about 59 999 ms left, which integer division shows as
                // "59s"; the label counts down once a second.
                tvSend.setText((int) (millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // 启用发送按钮，重置按钮文本
                tvSend.setEnabled(true);
                // Restores the label and re-enables sending after the full 60 seconds.
                tvSend.setText(getString(R.string.send));
            }
        }.start();
    }

    private void onVerificationLoading(Boolean loading) throws Exception {
        if (loading) {
            LoadingDialog.getInstance().show(this, false, false);
        } else {
            LoadingDialog.getInstance().dismiss();
        }
    }

    private void onVerificationError(Throwable e) throws Exception {
        // A failed send re-enables the button at once, with no cooldown.
        tvSend.setEnabled(true);
        String message = ErrorMessages.getMessage(e, getString(R.string.network_error));
        ToastUtils.show(mContext, message);
    }

    public void onStatusMessage(String message) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cooldown writes to this screen's views, so it ends with the screen.
        if (countDownTimer != null) countDownTimer.cancel();
    }
}
