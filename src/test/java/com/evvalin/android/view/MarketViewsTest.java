/*
 * Renders the order book, the recent-trades list and the small home chart in themed contexts, then
 * checks their rows, colours and coordinates. The order book is filled from a raw socket push
 * parsed by ApiRequests.parseOrderBookWithDepth, and its current price comes from successive
 * tickers. layout() fixes the size at 480 by 1600, which is enough for every row to be laid out,
 * so row() can find them by position.
 */
package com.evvalin.android.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.drawable.ClipDrawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalin.android.R;
import com.evvalin.android.data.model.KMarketBean;
import com.evvalin.android.data.model.OrderBookBase;
import com.evvalin.android.data.model.Position;
import com.evvalin.android.data.model.SmallChartModel;
import com.evvalin.android.data.model.Symbol;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import io.reactivex.Observable;
import repository.ApiRequests;
import wrapper.ResultWrapper;

@RunWith(RobolectricTestRunner.class)
public class MarketViewsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static Symbol symbol(String name) {
        Symbol symbol = new Symbol();
        symbol.Symbol = name;
        symbol.Digits = 2;
        return symbol;
    }

    private static KMarketBean ticker(double close) {
        KMarketBean ticker = new KMarketBean();
        ticker.closePrice = close;
        return ticker;
    }

    private static void layout(View view) {
        // This exact measure and layout is what makes the RecyclerViews inside create their row
        // views.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    private static View row(RecyclerView list, int position) {
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theBookShowsFiveLevelsASideWithRunningTotalsAndDepthBars() throws Exception {
        // upArray holds ask sizes and downArray holds bid sizes, one per price level, and depth
        // 0.5 is the step between levels. The zero size in [2,0,3] is dropped, which leaves two
        // bid rows.
        String push = "{\"cmd\":582,\"code\":0,\"content\":{\"symbol\":\"ETHUSDT\",\"depth\":0.5,"
                + "\"upArray\":[1,2,3,4,5,6,7],\"downArray\":[2,0,3]}}";
        // The parser returns a raw Observable. blockingFirst takes its single parsed value
        // synchronously.
        OrderBookBase book = ((Observable<ResultWrapper<OrderBookBase>>) ApiRequests.parseOrderBookWithDepth(push)).blockingFirst().value;
        OrderBookView view = new OrderBookView(new ContextThemeWrapper(app, R.style.AppTheme));
        // The symbol callback supplies the two digits used to format prices.
        view.setGetSymbolCallback(() -> symbol("ETHUSDT"));
        view.setOrderBookBase(book);
        view.setTickerBean(ticker(100));
        // The second ticker is lower than the first (100 then 99.5), which is what makes the
        // current price red.
        view.setTickerBean(ticker(99.5));
        layout(view);

        // A side with fewer than five levels still shows them: bids below the price, nearest first.
        assertEquals(2, view.buyAdapter.getItemCount());
        View bid = row(view.buyRecyclerView, 1);
        assertEquals("98.50", text(bid, R.id.tv_order_book_price));
        assertEquals("3", text(bid, R.id.tv_order_book_size));
        assertEquals("5", text(bid, R.id.tv_order_book_price_name));
        assertEquals(ContextCompat.getColor(app, R.color.green), ((TextView) bid.findViewById(R.id.tv_order_book_price)).getCurrentTextColor());
        // Depth bars scale the running total against the side's largest total into the 0 to 10000
        // ClipDrawable range. Bid totals are 2 and 2+3=5, so the levels are 10000 and 2/5 × 10000
        // = 4000.
        assertEquals(10000, ((ClipDrawable) bid.getBackground()).getLevel());
        assertEquals(4000, ((ClipDrawable) row(view.buyRecyclerView, 0).getBackground()).getLevel());

        // Asks: the five nearest of seven, farthest first, in red.
        assertEquals(5, view.sellAdapter.getItemCount());
        View farthest = row(view.sellRecyclerView, 0);
        assertEquals("102.00", text(farthest, R.id.tv_order_book_price));
        // The farthest shown ask carries the running total of the five nearest sizes, 1+2+3+4+5 =
        // 15. Its price is 100.00 + 4 × 0.5 = 102.00.
        assertEquals("15", text(farthest, R.id.tv_order_book_price_name));
        assertEquals("100.00", text(row(view.sellRecyclerView, 4), R.id.tv_order_book_price));
        assertEquals(ContextCompat.getColor(app, R.color.red), ((TextView) farthest.findViewById(R.id.tv_order_book_price)).getCurrentTextColor());

        // The price fell since the last ticker.
        assertEquals("99.50", view.tvCurrentPrice.getText().toString());
        assertEquals(ContextCompat.getColor(app, R.color.red), view.tvCurrentPrice.getCurrentTextColor());

        // A later book with more bid levels fills that side up to five; the asks, now three, show three.
        view.setOrderBookBase(((Observable<ResultWrapper<OrderBookBase>>) ApiRequests.parseOrderBookWithDepth(push.replace("[2,0,3]", "[1,1,1,1,1,1]").replace("[1,2,3,4,5,6,7]", "[1,2,3]"))).blockingFirst().value);
        view.setTickerBean(ticker(100));
        assertEquals(5, view.buyAdapter.getItemCount());
        assertEquals(3, view.sellAdapter.getItemCount());
    }

    @Test
    public void recentTradesKeepTheTenNewestOnTopColouredByDirection() {
        RecentTradesView view = new RecentTradesView(new ContextThemeWrapper(app, R.style.AppTheme));
        view.setGetSymbolCallback(() -> symbol("BTCUSDT"));
        // The field a alternates as i % 2, so odd i (including the newest, 11) get a=1 and are
        // expected red, while even i get a=0 and green. Volume 25000 is expected to show as 2.5.
        for (int i = 1; i <= 11; i++) {
            view.addTrade(new Gson().fromJson("{\"a\":" + (i % 2) + ",\"volume\":25000,\"priceOpen\":" + i + ",\"timeCreate\":0}", Position.class));
        }
        layout(view);

        assertEquals(10, view.tradeAdapter.getItemCount());
        View newest = row(view.tradeRecyclerView, 0);
        assertEquals("11.00", text(newest, R.id.tv_order_book_price));
        assertEquals("2.5", text(newest, R.id.tv_order_book_size));
        assertEquals(ContextCompat.getColor(app, R.color.red), ((TextView) newest.findViewById(R.id.tv_order_book_price)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(app, R.color.green), ((TextView) row(view.tradeRecyclerView, 1).findViewById(R.id.tv_order_book_price)).getCurrentTextColor());
        // Only ten trades are kept, so the first one added (price 1) drops off and the oldest
        // shown row is price 2.
        assertEquals("2.00", text(row(view.tradeRecyclerView, 9), R.id.tv_order_book_price));
    }

    @Test
    public void theSmallChartSpansItsHeightAndDrawsAFlatSeriesAcrossTheMiddle() {
        HomeSmallChartView view = new HomeSmallChartView(app);
        // With closes of 10 and 20 on a 40 px tall view, the lowest close maps to the bottom (y
        // 40) and the highest to the top (y 0).
        view.setData(new ArrayList<>(Arrays.asList(new Gson().fromJson("[{\"c\":10},{\"c\":20}]", SmallChartModel[].class))), false);
        view.layout(0, 0, 100, 40);
        assertEquals(40, view.getY(10), 0);
        assertEquals(0, view.getY(20), 0);

        view.setData(new ArrayList<>(Arrays.asList(new Gson().fromJson("[{\"c\":5},{\"c\":5}]", SmallChartModel[].class))), false);
        // When every close is equal, the single value is placed at half the height: 40 / 2 = 20.
        assertEquals(20, view.getY(5), 0);
    }
}
