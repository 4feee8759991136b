package app.media;

import com.evvalin.android.data.model.KMarketBean;

import java.util.Map;

public class PriceUtils {
    /**
     * The last traded price of a symbol from the ticker map, 0 when it has none yet.
     */
    public static double getLastPrice(Map<String, KMarketBean> markets, String symbol) {
        KMarketBean ticker = markets == null ? null : markets.get(symbol);
        return ticker == null ? 0.0d : ticker.closePrice;
    }
}
