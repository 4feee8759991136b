/*
 * Checks TradeCalculator's static formulas against hand-worked values in both margin modes,
 * setting the static AppConfig.isUsdtM flag inside each test. Symbols come from symbol() with two
 * price digits. Prices come from btcAt(), a map holding only the BTCUSDT ticker, which the
 * formulas use to express amounts in BTC outside USDT mode.
 */
package app.media;

import static org.junit.Assert.assertEquals;

import com.evvalin.android.data.model.GroupConfigModel;
import com.evvalin.android.data.model.KMarketBean;
import com.evvalin.android.data.model.Symbol;

import org.junit.After;
import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import repository.AppConfig;

public class TradeCalculatorTest {
    private static final double E = 1e-9;

    @After
    public void resetMode() {
        AppConfig.isUsdtM = false;
    }

    private static Symbol symbol(String name, int digits) {
        Symbol s = new Symbol();
        s.Symbol = name;
        s.Digits = digits;
        return s;
    }

    private static Map<String, KMarketBean> btcAt(double price) {
        KMarketBean ticker = new KMarketBean();
        ticker.symbol = "BTCUSDT";
        ticker.closePrice = price;
        Map<String, KMarketBean> markets = new HashMap<>();
        markets.put("BTCUSDT", ticker);
        return markets;
    }

    @Test
    public void volumeFeeFollowsTheMarginMode() {
        Symbol eth = symbol("ETHUSDT", 2), btc = symbol("BTCUSDT", 2);
        AppConfig.isUsdtM = true;
        // 0.2 is 2 × 100 × 0.001; with 0 in that position the fee is 0.
        assertEquals(0.2, TradeCalculator.calcVolumeFee(btcAt(50000), 100, 2, 1, eth, btc), E);
        assertEquals(0.0, TradeCalculator.calcVolumeFee(btcAt(50000), 100, 2, 0, eth, btc), E);
        AppConfig.isUsdtM = false;
        assertEquals(0.3, TradeCalculator.calcVolumeFee(btcAt(50000), 100, 2, 3, btc, btc), E);
        // Other symbols are priced in BTC through the BTCUSDT price truncated to 2 digits.
        assertEquals(2 * 100 / 65000.12 * 0.001, TradeCalculator.calcVolumeFee(btcAt(65000.129), 100, 2, 1, eth, btc), E);
        // A zero BTC price gives 0 rather than a division by zero.
        assertEquals(0.0, TradeCalculator.calcVolumeFee(btcAt(0), 100, 2, 1, eth, btc), E);
    }

    @Test
    public void profitIsInTheMarginCoin() {
        Symbol eth = symbol("ETHUSDT", 2), btc = symbol("BTCUSDT", 2);
        // 20000 volume units are 2 lots; a 10.00 rise on a long.
        AppConfig.isUsdtM = true;
        // 110.009 counts as 110.00, cut to the symbol's 2 digits; rounding to 110.01 would give
        // 20.02.
        assertEquals(20.0, TradeCalculator.calcProfit(btcAt(50000), eth, btc, 110.009, 100, 20000, 1, 0), E);
        assertEquals(-20.0, TradeCalculator.calcProfit(btcAt(50000), eth, btc, 110, 100, 20000, -1, 0), E);
        AppConfig.isUsdtM = false;
        // In BTC mode the same 20 is divided by the BTC price of 50000.
        assertEquals(20.0 / 50000, TradeCalculator.calcProfit(btcAt(50000), eth, btc, 110, 100, 20000, 1, 0), E);
        // For BTCUSDT itself, 2 lots × the 1000 rise is paid in BTC at the close price of 51000.
        assertEquals(2.0 * 1000 / 51000, TradeCalculator.calcProfit(btcAt(50000), btc, btc, 51000, 50000, 20000, 1, 0), E);
        assertEquals(0.0, TradeCalculator.calcProfit(new HashMap<>(), eth, btc, 110, 100, 20000, 1, 0), E);
    }

    @Test
    public void marginUsesLeverageThenTheSymbolsThenAHundred() {
        Symbol eth = symbol("ETHUSDT", 2), btc = symbol("BTCUSDT", 2);
        AppConfig.isUsdtM = true;
        // 10 × 100 / 20 = 50.
        assertEquals(50.0, TradeCalculator.calcRequiredMargin(btcAt(50000), 10.0, 100, eth, btc, 20), E);
        eth.leverage = 0;
        // With no leverage passed and the symbol's at 0, 100 is used: 1000 / 100 = 10.
        assertEquals(10.0, TradeCalculator.calcRequiredMargin(btcAt(50000), 10.0, 100, eth, btc, null), E);
        eth.leverage = 50;
        assertEquals(20.0, TradeCalculator.calcRequiredMargin(btcAt(50000), 10.0, 100, eth, btc, null), E);
        AppConfig.isUsdtM = false;
        assertEquals(20.0 / 50000, TradeCalculator.calcRequiredMargin(btcAt(50000), 10.0, 100, eth, btc, null), E);
        assertEquals(0.0, TradeCalculator.calcRequiredMargin(btcAt(0), 10.0, 100, eth, btc, null), E);
    }

    @Test
    public void commissionTakesTheMatchingSymbolsRate() {
        Symbol eth = symbol("ETHUSDT", 2), btc = symbol("BTCUSDT", 2);
        GroupConfigModel other = new GroupConfigModel(), mine = new GroupConfigModel();
        other.symbol = "XRPUSDT";
        other.open_commission = 0.5;
        mine.symbol = "ETHUSDT";
        mine.open_commission = 0.001;
        AppConfig.isUsdtM = true;
        // Only the entry whose symbol matches counts: 1.0 × (100 + 110) × 0.001 = 0.21, and the
        // XRPUSDT rate of 0.5 is ignored.
        assertEquals(0.21, TradeCalculator.calcCommission(btcAt(50000), 1.0, 100, 110, eth, btc, java.util.Arrays.asList(other, mine)), E);
        assertEquals(0.0, TradeCalculator.calcCommission(btcAt(50000), 1.0, 100, 110, eth, btc, Collections.singletonList(other)), E);
        mine.symbol = "BTCUSDT";
        // For BTCUSDT the prices drop out: volume 2 × 0.001, once at opening and once at closing.
        assertEquals(2.0 * 0.001 * 2, TradeCalculator.calcCommission(btcAt(50000), 2.0, 100, 110, btc, btc, Collections.singletonList(mine)), E);
    }

    @Test
    public void targetAndLiquidationPrices() {
        Symbol eth = symbol("ETHUSDT", 2), btc = symbol("BTCUSDT", 2);
        AppConfig.isUsdtM = false;
        // In BTC mode these inputs give 55 for ETHUSDT but 50 / 0.9 ≈ 55.56 for BTCUSDT; in USDT
        // mode BTCUSDT gives 55 as well.
        assertEquals(55.0, TradeCalculator.calcTargetPrice(10, 50, 1, 0, 100, eth, btc, 1), E);
        assertEquals(50 / 0.9, TradeCalculator.calcTargetPrice(10, 50, 1, 0, 100, btc, btc, 1), E);
        AppConfig.isUsdtM = true;
        assertEquals(55.0, TradeCalculator.calcTargetPrice(10, 50, 1, 0, 100, btc, btc, 1), E);
        // Price / (1 - direction × leverage / 100) gives 100 / 0.5 = 200 for direction 1, and 100
        // / 1.5 = 66.666…, rounded to 66.67, for -1. The first argument may be null here.
        assertEquals(200.0, TradeCalculator.calcLiquidationPrice(null, eth, 1, 100, 50), E);
        assertEquals(66.67, TradeCalculator.calcLiquidationPrice(null, eth, -1, 100, 50), E);
    }

    @Test
    public void formattingAndInputParsing() {
        AppConfig.isUsdtM = false;
        // BTC mode keeps 8 decimals; USDT mode keeps 2, so 1.235 shows as 1.24.
        assertEquals("1.23456789", TradeCalculator.formatPrice(1.234567891));
        AppConfig.isUsdtM = true;
        assertEquals("1.24", TradeCalculator.formatPrice(1.235));
        // Digits and a decimal separator from another script come back as ASCII, while input that
        // starts with the separator gives an empty string.
        assertEquals("12.5", TradeCalculator.normalizeNumber("\u0661\u0662\u066b\u0665"));
        assertEquals("", TradeCalculator.normalizeNumber(".5"));
        // At 10000 units a lot, 12500 is 1.25 lots and takes 2 decimals, while 20000 is 2 lots and
        // takes none.
        assertEquals(2, TradeCalculator.calcDecimalPlaces(12500));
        assertEquals(0, TradeCalculator.calcDecimalPlaces(20000));
        assertEquals(-1, TradeCalculator.toDirection(1));
    }
}
