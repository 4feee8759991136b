package chart;

import android.content.Context;

import com.evvalin.android.R;
import com.evvalin.android.data.model.TimeTitleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The K-line interval tabs. The first, titled R.string.kLine, is the line chart of 1-minute
 * closes; kTimeType 1 marks the intervals whose axis shows dates only.
 */
public class TimeTitleUtils {
    public static List<TimeTitleBean> getTimeTitles(Context context) {
        List<TimeTitleBean> titles = new ArrayList<>();
        titles.add(new TimeTitleBean(context.getString(R.string.kLine), "1m", 0));
        titles.add(new TimeTitleBean("1m", "1m", 0));
        titles.add(new TimeTitleBean("5m", "5m", 0));
        titles.add(new TimeTitleBean("15m", "15m", 0));
        titles.add(new TimeTitleBean("30m", "30m", 0));
        titles.add(new TimeTitleBean("1h", "1h", 0));
        titles.add(new TimeTitleBean("4h", "4h", 0));
        titles.add(new TimeTitleBean("1D", "1d", 1));
        titles.add(new TimeTitleBean("1W", "1w", 1));
        return titles;
    }

    /** The name of a child indicator (the chart's child pane draws the volumes, index 0). */
    public static String getIndicatorName(int type) {
        return "VOL";
    }
}
