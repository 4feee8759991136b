/*
 * Converts between the server's integer volume units and lots, rounds money amounts to 8 decimals,
 * and names trade sides from string resources. Most public methods are aliases of four cores:
 * toContractAmount, toContract, formatAmount and toDirectionText. Changing a core therefore
 * changes every alias that calls it. Naming a side needs AppContextProvider to hold a context.
 */
package app.media;

import com.evvalin.android.R;
import com.lingxi.common.util.utilCode.AppContextProvider;

import repository.OrderType;

/**
 * Volumes travel as integers in units of 1/10000 lot; one lot is contractUnit of the coin.
 */
public class ContractUtils {
    public static final double VOLUME_SCALE = 10000.0d;
    public static double contractUnit = 1.0d;

    /**
     * A volume as sent by the server, in lots.
     */
    public static double toContractAmount(double volume) {
        // Example: a server volume of 25000 gives 2.5 lots, and a volume of 1 gives 0.0001.
        return volume / VOLUME_SCALE;
    }

    /**
     * A money amount as shown: rounded half up to 8 decimals, the finest a BTC amount shows.
     */
    public static double formatAmount(double amount) {
        // BigDecimal.valueOf starts from the double's shortest decimal text, so 1.123456785
        // becomes 1.12345679. NaN or an infinity makes scale throw NumberFormatException.
        return NumberFormatUtils.scale(amount, 8).doubleValue();
    }

    /**
     * Direction 0 is a buy (long), any other a sell.
     */
    public static String toDirectionText(int direction) {
        // Any direction other than 0, negatives included, picks sell_down. The text comes from the
        // context's current resources.
        return AppContextProvider.getContext().getString(direction == 0 ? R.string.buy_up : R.string.sell_down);
    }

    /**
     * The side of a position or pending order: buy limit and buy stop orders are buys too.
     */
    public static CharSequence getDirectionName(Integer direction) {
        // direction is unboxed for the first comparison, so null throws NullPointerException. Buys
        // collapse to 0 and everything else to 1 before the text lookup.
        boolean buy = direction == 0 || direction == OrderType.BUY_LIMIT.getValue() || direction == OrderType.BUY_STOP.getValue();
        return toDirectionText(buy ? 0 : 1);
    }

    /**
     * A value used once per signed request: the time in milliseconds.
     */
    public static String getNonce() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * A volume in lots as the server counts it (1/10000 lot units): the inverse of toContractAmount.
     */
    public static double toContract(double lots) {
        // Example: 0.5 lots gives 5000.0. The result is not rounded, so 0.00005 lots gives 0.5.
        return lots * VOLUME_SCALE;
    }

    /**
     * An amount worked out from contract volumes, as shown (see formatAmount).
     */
    public static double fromContract(double amount) {
        return formatAmount(amount);
    }

    /**
     * The side of a deal, by the same rule as toDirectionText.
     */
    public static CharSequence getActionName(int action) {
        return toDirectionText(action);
    }

    /**
     * A money amount of a record as shown, rounded like formatAmount.
     */
    public static double toAmount(double amount) {
        return formatAmount(amount);
    }

    /**
     * A volume as sent by the server, in lots, as the screens show it (see toContractAmount).
     */
    public static double toLots(double volume) {
        return toContractAmount(volume);
    }

    /**
     * Gives the same result as toLots and toContractAmount: 7500 gives 0.75.
     */
    public static double displayVolume(double volume) {
        return toContractAmount(volume);
    }

    /**
     * A money amount the server sends in contract units, as shown.
     */
    public static double toDisplayAmount(double amount) {
        return formatAmount(amount);
    }

    public static double roundPrice(double price) {
        return formatAmount(price);
    }

    /**
     * An amount as entered and checked: rounded like formatAmount; null is 0.
     */
    public static double normalizeAmount(Double amount) {
        // null gives 0.0 without calling formatAmount.
        return amount == null ? 0 : formatAmount(amount);
    }

    /** A server volume (1/10000 lot units) in lots, as the trade screen's position bar shows it. */
    public static double convertVolume(long volume) {
        // The long widens to double, which holds every value exactly up to 2^53.
        return toContractAmount(volume);
    }

    /** A floating profit as shown (see formatAmount). */
    public static double convertFloating(double floating) {
        return formatAmount(floating);
    }

    /** Lots typed in the order sheet as the server counts them (see toContract). */
    public static double toContractSize(double lots) {
        return toContract(lots);
    }

    /** A server volume in lots (see toContractAmount). */
    public static double toVolumeUnits(double volume) {
        return toContractAmount(volume);
    }

    /** An amount rounded as shown (see formatAmount). */
    public static double normalize(double amount) {
        return formatAmount(amount);
    }

    /**
     * value rounded half up to decimals, then unit: formatValue(0.5, " BTC", 8) is "0.50000000 BTC".
     */
    public static String formatValue(double value, String unit, int decimals) {
        return FormatUtils.format(value, unit, decimals);
    }

    public static double toDouble(double amount) {
        return formatAmount(amount);
    }

    /**
     * A volume as sent by the server, in lots.
     */
    public static double toVolumeValue(long volume) {
        return toContractAmount(volume);
    }

    public static CharSequence getOrderTypeName(int type) {
        // The int is boxed for getDirectionName, so order types count as buys by the same three
        // values.
        return getDirectionName(type);
    }

    public static double toFloatingValue(double floating) {
        return formatAmount(floating);
    }
}
