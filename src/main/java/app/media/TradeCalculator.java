package app.media;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evvalin.android.R;
import com.evvalin.android.data.model.GroupConfigModel;
import com.evvalin.android.data.model.KMarketBean;
import com.evvalin.android.data.model.Symbol;
import com.lingxi.common.util.utilCode.AppContextProvider;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import repository.AppConfig;
import util.StringHelper;

/**
 * 订单数值计算工具。
 */
public class TradeCalculator {
    /**
     * 计算限价开仓手续费。
     * @param marketMap 当前行情快照
     * @param openPrice 开仓价
     * @param lotSize 手数
     * @return 手续费
     */
    public static double calcVolumeFee(Map<String, KMarketBean> marketMap, double openPrice, double lotSize, int qty, Symbol symbol, Symbol currentContract) {
        // A non-positive qty costs nothing, and this check runs before any price lookup.
        if (qty <= 0) {
            return 0.0;
        }
        // In USDT mode the fee is 0.1% of notional per unit of qty: lotSize 2, openPrice 100, qty
        // 1 gives 0.2.
        if (AppConfig.isUsdtM) {
            return (lotSize * openPrice) * 0.001d * qty;
        }
        // For BTCUSDT lotSize is ignored: openPrice 100 and qty 3 give 0.3.
        if ("BTCUSDT".equals(symbol.Symbol)) {
            return openPrice * 0.001d * qty;
        }
        // Other symbols divide by the BTCUSDT last price, truncated to currentContract.Digits;
        // 65000.129 with 2 digits becomes 65000.12.
        double floor = Math.floor(PriceUtils.getLastPrice(marketMap, "BTCUSDT") * Math.pow(10.0d, currentContract.Digits)) / Math.pow(10.0d, currentContract.Digits);
        // A zero BTCUSDT price returns 0 instead of dividing by zero.
        if (floor == 0.0d) {
            return 0.0d;
        }
        return lotSize * openPrice / floor * 0.001d * qty;
    }

    /**
     * 计算盈亏。
     * @param klineMap 行情快照
     * @param symbol 交易币种
     * @param currentContract 当前合约
     * @param openPrice 开仓价
     * @param closePrice 平仓价
     * @param lotSize 手数
     * @param direction 持仓方向
     * @param leverage 杠杆
     * @return 盈亏
     */
    public static double calcProfit(Map<String, KMarketBean> klineMap, Symbol symbol, Symbol currentContract, double closePrice, double openPrice, double lotSize, int direction, double leverage) {
        // An empty quote map or a null symbol yields a profit of 0.
        if (klineMap == null || klineMap.size() == 0 || symbol == null) {
            return 0.0d;
        }
        // Both prices are truncated, not rounded, to symbol.Digits before they are subtracted.
        double pow = Math.pow(10.0d, symbol.Digits);
        double truncatedOpen = Math.floor(openPrice * pow) / pow;
        double truncatedClose = Math.floor(closePrice * pow) / pow;
        // The divisor is the close price for BTCUSDT and the truncated BTCUSDT last price
        // otherwise; USDT mode overrides both with 1.
        double priceScale = "BTCUSDT".equals(symbol.Symbol) ? truncatedClose : Math.floor(PriceUtils.getLastPrice(klineMap, "BTCUSDT") * Math.pow(10.0d, currentContract.Digits)) / Math.pow(10.0d, currentContract.Digits);
        if (AppConfig.isUsdtM) {
            priceScale = 1.0d;
        }
        // As in the other methods, a zero divisor (no BTCUSDT price yet) gives 0.
        if (priceScale == 0.0d) {
            return 0.0d;
        }
        // direction is expected as +1 or -1 (see toDirection), so a short gains when the close is
        // below the open. closePrice comes before openPrice in the arguments.
        return (ContractUtils.toContractAmount(lotSize) * FormatUtils.subtract(truncatedClose, truncatedOpen) * direction) / priceScale * ContractUtils.contractUnit;
    }

    /**
     * 根据止盈止损的金额计算目标接点价
     * @param entryQty 开仓手数
     * @param openPrice 开仓价
     * @param multiplier 合约乘数
     * @param commission 手续费
     * @param lotSize 手数
     * @param symbol 币种
     * @param currentContract 当前合约
     * @param direction 方向
     * @return 价格
     */
    public static double calcTargetPrice(double entryQty, double openPrice, double multiplier, double commission, int lotSize, Symbol symbol, Symbol currentContract, int direction) {
        // The target amount net of commission, turned into a fractional move through lotSize and
        // multiplier.
        double EntryPremiumPrice = (entryQty * multiplier) - commission;
        // Linear form: openPrice 50, entryQty 10, multiplier 1, commission 0, lotSize 100,
        // direction 1 gives 50 * 1.1 = 55.
        if (AppConfig.isUsdtM || !"BTCUSDT".equals(symbol.Symbol)) {
            return (((EntryPremiumPrice / lotSize) / multiplier) / direction * openPrice) + openPrice;
        }
        // BTCUSDT outside USDT mode uses the inverse form: the same inputs give 50 / 0.9, about
        // 55.56.
        return openPrice / (1.0d - ((EntryPremiumPrice / lotSize) / direction / multiplier));
    }


    /**
     * 计算总手续费。
     * @param quotes 当前行情集合
     * @param rate 费率
     * @param openPrice 开仓价
     * @param latestQuote 最新行情价格
     * @param currentSymbol 当前币种
     * @param currentContract 当前合约
     * @param configs 品种配置集合
     * @return 手续费
     */
    public static double calcCommission(Map<String, KMarketBean> quotes, Double rate, double openPrice, double latestQuote, Symbol currentSymbol, Symbol currentContract, List<GroupConfigModel> configs) {
        double feeRate = 0.0d;
        // If several configs match, the last one wins; with no match feeRate stays 0.
        for (GroupConfigModel config : configs) {
            if (currentSymbol.Symbol.equals(config.symbol)) {
                feeRate = config.open_commission;
            }
        }
        if ("BTCUSDT".equals(currentSymbol.Symbol)) {
            // rate is a boxed Double and is unboxed here and below, so a null rate throws.
            return rate * feeRate * 2.0d;
        }
        double floor = Math.floor(PriceUtils.getLastPrice(quotes, "BTCUSDT") * Math.pow(10.0d, currentContract.Digits)) / Math.pow(10.0d, currentContract.Digits);
        // The zero check runs before the USDT override, so a zero BTCUSDT price returns 0 even in
        // USDT mode.
        if (floor == 0.0d) {
            return 0.0d;
        }
        if (AppConfig.isUsdtM) {
            floor = 1.0d;
        }
        // The fee covers both the open and the latest price: rate 1, prices 100 and 110, divisor 1
        // and feeRate 0.001 give 0.21.
        return (rate * (openPrice + latestQuote)) / floor * feeRate;
    }

    /**
     * 计算所需保证金。
     * @param quotes 当前行情快照
     * @param lotSize 手数
     * @param openPrice 开仓价
     * @param currentSymbol 当前币种
     * @param currentContract 当前合约
     * @param leverage 可用杠杆
     * @return 所需保证金
     */
    public static double calcRequiredMargin(Map<String, KMarketBean> quotes, Double lotSize, double openPrice, Symbol currentSymbol, Symbol currentContract, Integer leverage) {
        double floor;
        if ("BTCUSDT".equals(currentSymbol.Symbol)) {
            floor = openPrice;
        } else {
            floor = Math.floor(PriceUtils.getLastPrice(quotes, "BTCUSDT") * Math.pow(10.0d, currentContract.Digits)) / Math.pow(10.0d, currentContract.Digits);
        }
        // As in calcCommission, a zero divisor returns 0 before the USDT override applies.
        if (floor == 0.0d) {
            return 0.0d;
        }
        if (AppConfig.isUsdtM) {
            floor = 1.0d;
        }
        // Leverage falls back to the symbol's leverage, and then to 100 when that is 0.
        Integer valueOf = leverage == null ? currentSymbol.leverage == 0 ? 100 : currentSymbol.leverage : leverage;

        // lotSize 10, leverage 20, openPrice 100 and divisor 1 give 50. lotSize is unboxed, so a
        // null lotSize throws.
        return lotSize / valueOf * openPrice / floor;
    }


    /**
     * 按结算模式格式化字符串，保留2位或8位小数。
     * @param value 原始数值
     * @return 结果字符串
     */
    public static String formatPrice(double value) {
        // Uses 8 decimals outside USDT mode and 2 in it.
        return NumberFormatUtils.format(value, !AppConfig.isUsdtM ? 8 : 2);
    }

    /**
     * 截断保留八位小数
     * @param d 当前数据
     * @return 结果数值
     */
    public static BigDecimal toScale8(double d) {
        // new BigDecimal(double) keeps the exact binary value, and ROUND_DOWN truncates toward
        // zero, so 0.1 stays 0.10000000.
        return new BigDecimal(d).setScale(8, BigDecimal.ROUND_DOWN);
    }

    /**
     * 截断保留两位小数
     * @param d 当前数据
     * @return 结果数值
     */
    public static BigDecimal toScale2(double d) {
        // Truncates toward zero: 2.999 gives 2.99, and -1.239 gives -1.23.
        return new BigDecimal(d).setScale(2, BigDecimal.ROUND_DOWN);
    }

    /**
     * 格式化保留两位小数的字符串。
     * @param value 原始数值
     * @return 结果字符串
     */
    public static String formatTwoDecimals(double value) {
        return NumberFormatUtils.format(value, 2);
    }


    /**
     * 规范化数字输入：逗号转为小数点，阿拉伯-印度数字转为普通数字
     * @param toString 当前数据
     * @return 格式化的字符串
     */
    public static String normalizeNumber(String toString) {
        // A leading dot clears the input. toString must not be null.
        if (toString.startsWith(".")) return "";
        if (StringHelper.isEmpty(toString)) return "";
        toString = toString.replace(",", ".");
        // U+066B is the Arabic decimal separator, and U+0660 to U+0669 are the Arabic-Indic digits
        // zero to nine.
        toString = toString.replace("\u066b", ".");
        toString = toString.replace("\u0660", "0");
        toString = toString.replace("\u0661", "1");
        toString = toString.replace("\u0662", "2");
        toString = toString.replace("\u0663", "3");
        toString = toString.replace("\u0664", "4");
        toString = toString.replace("\u0665", "5");
        toString = toString.replace("\u0666", "6");
        toString = toString.replace("\u0667", "7");
        toString = toString.replace("\u0668", "8");
        toString = toString.replace("\u0669", "9");
        return toString;
    }

    /**
     * 输入内容并且获得当前值
     * @param quantityInput 当前数据
     * @return 价格
     */
    public static double getDoubleText(EditText quantityInput) {
        String normalizeNumber = TradeCalculator.normalizeNumber(quantityInput.getText().toString());
        if (StringHelper.isEmpty(normalizeNumber)) {
            return 0.0d;
        }
        // Text that is still not a number, such as "1.2.3", throws NumberFormatException.
        return Double.parseDouble(normalizeNumber);
    }

    /**
     * 输入内容并且获得当前值
     * @param quantityInput 当前数据
     * @return 价格
     */
    public static int getIntText(EditText quantityInput) {
        String normalizeNumber = TradeCalculator.normalizeNumber(quantityInput.getText().toString());
        if (StringHelper.isEmpty(normalizeNumber)) {
            return 0;
        }
        // Any dot, as in "1.5", throws NumberFormatException.
        return Integer.parseInt(normalizeNumber);
    }

    /**
     * 获取强行平仓价格
     * @param quotes 当前数据
     * @param currentContract 当前合约
     * @param direction 方向
     * @param currentPrice 当前价格
     * @param selectedLeverage 选择杠杆
     * @return 强行平仓价格
     */
    public static double calcLiquidationPrice(Map quotes, Symbol currentContract, double direction, double currentPrice, int selectedLeverage) {
        // The result is price / (1 - direction * leverage / 100). For price 100 and leverage 50
        // this gives 200 with direction 1 and about 66.67 with -1. direction * leverage must not
        // reach 100.
        return NumberFormatUtils.scale(NumberFormatUtils.scale(currentPrice, currentContract.Digits).doubleValue() / (1.0d - direction * selectedLeverage / 100.0d), currentContract.Digits).doubleValue();
    }

    /**
     * 返回格式化样式， float类型数据
     * @param length 长度
     * @return 格式化样式
     */
    public static String buildDecimalPattern(int length) {
        // A length of 3 gives "%.3f".
        return "%." + length + "f";
    }


    /**
     * 获取小数位数
     * @param longValue 当前数值
     * @return 小数位数
     */
    public static int calcDecimalPlaces(int longValue) {
        // Counts the trailing zeros of the last four digits: 12500 leaves 2500 with two zeros, so
        // 2 places; any multiple of 10000 gives 0, and 1 gives 4.
        int modResult = longValue % 10000;
        int zeroCount = modResult == 0 ? 4 : 0;
        if (modResult != 0) {
            String modResultStr = String.valueOf(modResult);
            if (!StringHelper.isEmpty(modResultStr)) {
                for (int i = modResultStr.length(); i > 0 && '0' == modResultStr.charAt(i - 1); i--) {
                    zeroCount++;
                }
            }
        }
        return 4 - zeroCount;
    }

    /**
     * 设置高低价格，随着对应的数组修改颜色
     * @param view 名称
     * @param shopNum 前一次的数据
     * @param lastShopNum 当前的数据
     * @param num 长度
     */
    public static void setPriceText(TextView view, double shopNum, double lastShopNum, int num) {

        // String.format uses the default locale, so the decimal mark may be a comma.
        view.setText(String.format(TradeCalculator.buildDecimalPattern(num), lastShopNum));

        // Equal prices leave the current color unchanged.
        if (lastShopNum > shopNum)
            view.setTextColor(ContextCompat.getColor(AppContextProvider.getContext(), R.color.green));
        else if (lastShopNum < shopNum)
            view.setTextColor(ContextCompat.getColor(AppContextProvider.getContext(), R.color.red));
    }

    /**
     * 涨幅部分的内容
     * @param view 名称
     * @param change 涨幅， 跌幅
     * @param language 当前语言
     * @param num num个数
     */
    public static void setChangeText(TextView view, double change, String language, int num) {
        if (change >= 0d) {

            // language becomes part of the format pattern, so a percent sign in it must be written
            // as "%%". Zero counts as a rise and gets a "+".
            view.setText(String.format("+" + TradeCalculator.buildDecimalPattern(num) + language, change));
            view.setTextColor(ContextCompat.getColor(AppContextProvider.getContext(), R.color.green));
        } else {
            view.setText(String.format(TradeCalculator.buildDecimalPattern(num) + language, change));
            view.setTextColor(ContextCompat.getColor(AppContextProvider.getContext(), R.color.red));
        }
    }

    /**
     * 通过涨跌幅改变颜色显示数据
     * @param view 名字
     * @param text 内容
     * @param change 涨跌幅
     */
    public static void setColoredText(TextView view, String text, double change) {
        // Zero counts as a rise and shows green.
        if (change >= 0) {
            view.setText(text);
            view.setTextColor(ContextCompat.getColor(AppContextProvider.getContext(), R.color.green));
        } else {
            view.setText(text);
            view.setTextColor(ContextCompat.getColor(AppContextProvider.getContext(), R.color.red));
        }
    }

    /**
     * 背景颜色闪动，时长600毫秒
     * @param background 闪动的视图
     * @param color 颜色
     */
    public static void flashBackground(Context mContext, View background, String color) {
        // The flash lasts 600 ms.
        animateBackgroundColor(mContext, background, color, 600);
        TextUtils.isEmpty(color);
    }


    /**
     * 闪动具体的实施效果
     * @param background 闪动的视图
     * @param color 颜色
     * @param duration 动画时长（毫秒）
     */
    public static void animateBackgroundColor(Context mContext, View background, String color, int duration) {
        // An empty color leaves the view untouched. A non-empty color that cannot be parsed makes
        // Color.parseColor throw.
        if (TextUtils.isEmpty(color)) {
            return;
        }
        background.clearAnimation();
        // Fades from the given color to opaque white.
        ValueAnimator valueAnimator = ObjectAnimator.ofInt(background, "backgroundColor", Color.parseColor(color), Color.WHITE);
        valueAnimator.setDuration(duration);
        // ArgbEvaluator interpolates each channel separately; blending the packed int would
        // produce stray colors.
        valueAnimator.setEvaluator(new ArgbEvaluator());
        valueAnimator.setRepeatCount(0);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.start();
    }


    /**
     * 改变方向
     * @param direction 0: 买， 1：卖
     * @return 1：买 或者是 -1：卖
     */
    public static int toDirection(int direction) {
        // 0 maps to 1, and every other value, not only 1, maps to -1.
        return direction == 0 ? 1 : -1;
    }


}
