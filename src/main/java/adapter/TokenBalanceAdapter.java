/*
 * Feeds a list of TokenBalance values to a list view: getView inflates the layout only when no
 * recycled view comes in, then sets both texts and a click handler. The list is held by reference,
 * so changes made through getItems show after notifyDataSetChanged. hideAmount is fixed for the
 * life of the adapter.
 */
package adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvalin.android.R;
import com.evvalin.android.data.model.TokenBalance;

import java.util.List;
import java.util.function.Consumer;

import app.media.NumberFormatUtils;

/**
 * The spot wallets, one row each: coin and balance (8 decimals, or "****" while amounts are
 * hidden). A tap on a row hands its balance to the listener.
 */
public class TokenBalanceAdapter extends BaseAdapter {
    final Activity activity;
    final List<TokenBalance> items;
    final int layout;
    final boolean hideAmount;
    Consumer<TokenBalance> listener;

    public TokenBalanceAdapter(Activity activity, List<TokenBalance> items, int layout, boolean hideAmount) {
        this.activity = activity;
        this.items = items;
        this.layout = layout;
        this.hideAmount = hideAmount;
    }

    public void setOnItemClickListener(Consumer<TokenBalance> listener) {
        this.listener = listener;
    }

    public List<TokenBalance> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public TokenBalance getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflating with parent and false takes the row's layout params from parent without adding
        // the row to it; the layout must contain tv_token and tv_balance.
        if (view == null) view = activity.getLayoutInflater().inflate(layout, parent, false);
        TokenBalance item = items.get(position);
        ((TextView) view.findViewById(R.id.tv_token)).setText(item.token);
        ((TextView) view.findViewById(R.id.tv_balance)).setText(hideAmount ? "****" : NumberFormatUtils.format(item.balance, 8));
        // The listener field is read at click time, so a listener set after the rows appear still
        // applies; a recycled view's old handler is replaced here.
        view.setOnClickListener(v -> {
            if (listener != null) listener.accept(item);
        });
        return view;
    }
}
