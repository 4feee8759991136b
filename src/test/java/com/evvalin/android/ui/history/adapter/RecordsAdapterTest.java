/*
 * Binds the funds and withdrawal record adapters to hand-made models and checks each row's text.
 * rows() from SymbolAdapterTest lays an adapter out and returns its layout manager, whose
 * findViewByPosition gives the bound row views. Funds rows format their amounts by the margin coin
 * chosen with setUsdtMode, and withdrawal rows take their status label and button from the status
 * string.
 */
package com.evvalin.android.ui.history.adapter;

import static com.evvalin.android.ui.teade.adapter.SymbolAdapterTest.rows;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalin.android.R;
import com.evvalin.android.data.model.PositionHistory;
import com.evvalin.android.data.model.WithdrawModel;
import com.google.gson.Gson;
import com.lingxi.common.util.utilCode.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RecordsAdapterTest {
    /**
     * The Robolectric application serves as the adapters' context and is also used to resolve
     * colours.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Gson builds WithdrawModel from JSON, so status and charges arrive as strings, just as they
     * would from a reply.
     */
    private final Gson gson = new Gson();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void fundsRowsFollowTheMarginCoin() {
        Utils.init(app);
        PositionHistory record = new PositionHistory();
        record.setId(7);
        record.setProfit(-12.3456789);
        record.setDelta_balance(1000.005);
        record.recordType = "Profit";
        FundsRecordsAdapter adapter = new FundsRecordsAdapter(app);
        adapter.setNewData(Arrays.asList(record));

        // In USDT mode amounts take two decimals: the balance 1000.005 rounds to 1000.01 and the
        // profit -12.3456789 to -12.35, and the loss is coloured red.
        adapter.setUsdtMode(true);
        // rows() runs again after each mode switch, so the row is bound anew with the new
        // formatting.
        View usdt = rows(adapter).findViewByPosition(0);
        assertEquals("#7", text(usdt, R.id.tv_order_no));
        assertEquals(" USDT", text(usdt, R.id.tv_profit_unit));
        assertEquals("Balance:1000.01 USDT", text(usdt, R.id.tv_total_amount));
        assertEquals("-12.35", text(usdt, R.id.tv_profit));
        assertEquals(ContextCompat.getColor(app, R.color.red), ((TextView) usdt.findViewById(R.id.tv_profit)).getCurrentTextColor());

        // In BTC mode the same values take eight decimals, giving 1000.00500000 and -12.34567890.
        adapter.setUsdtMode(false);
        View btc = rows(adapter).findViewByPosition(0);
        assertEquals("Balance:1000.00500000 BTC", text(btc, R.id.tv_total_amount));
        assertEquals("-12.34567890", text(btc, R.id.tv_profit));
    }

    @Test
    public void withdrawalStatusPicksLabelAndButton() {
        WithdrawalRecordsAdapter adapter = new WithdrawalRecordsAdapter(app);
        // Status 3 binds as Successful with a visible TxHash button, and status 4 as Cancelled
        // with the button gone; the lower-case currency is shown in upper case.
        WithdrawModel done = gson.fromJson("{\"status\":\"3\",\"currency\":\"btc\",\"currencyNum\":0.5,\"charges\":\"0.0005\"}", WithdrawModel.class);
        WithdrawModel cancelled = gson.fromJson("{\"status\":\"4\",\"currency\":\"usdt\",\"currencyNum\":20,\"charges\":\"1\"}", WithdrawModel.class);
        adapter.setNewData(Arrays.asList(done, cancelled));

        RecyclerView.LayoutManager rows = rows(adapter);
        View first = rows.findViewByPosition(0);
        assertEquals("Successful", text(first, R.id.tv_item_records_type));
        assertEquals("TxHash", text(first, R.id.btn_operation));
        assertEquals(View.VISIBLE, first.findViewById(R.id.btn_operation).getVisibility());
        assertEquals("BTC", text(first, R.id.tv_profit_unit));
        // 0.5 shows as 0.50000000, and the charges string 0.0005 shows as Fee:0.00050000 BTC, both
        // with eight decimals.
        assertEquals("0.50000000", text(first, R.id.tv_profit));
        assertEquals("Fee:0.00050000 BTC", text(first, R.id.tv_total_amount));

        View second = rows.findViewByPosition(1);
        assertEquals("Cancelled", text(second, R.id.tv_item_records_type));
        assertEquals(View.GONE, second.findViewById(R.id.btn_operation).getVisibility());
    }
}
