/*
 * Fills in each candle's two moving averages of the close in one pass with running sums, taking
 * the periods from SignalParamManager's MA parameters. The entities are changed in place, and
 * childIndex is never read.
 */
package indicator;

import com.evvalin.android.data.model.KLineEntity;
import com.evvalin.android.data.model.SignalParamValues;

import java.util.List;

import settings.SignalParamManager;

/**
 * The chart's indicators. Main indicator 0 is the moving average of the closes over the first two
 * MA periods of SignalParamManager (5 and 10 unless changed; 0 until there are enough candles);
 * the child pane shows the volumes as they are.
 */
public class IndicatorUtils {
    public static void calculate(List<KLineEntity> kLines, int mainIndex, int childIndex) {
        // -1 leaves the main indicator as it is (callers pass it when only the child one changed).
        if (mainIndex < 0) return;
        SignalParamValues.Params ma = SignalParamManager.getInstance().getValues().ma;
        float sum1 = 0, sum2 = 0;
        for (int i = 0; i < kLines.size(); i++) {
            KLineEntity k = kLines.get(i);
            sum1 += k.Close;
            sum2 += k.Close;
            // Once a window is full, the close that leaves it is taken off; with period 5, at i =
            // 5 candle 0's close is removed.
            if (i >= ma.value1) sum1 -= kLines.get(i - ma.value1).Close;
            if (i >= ma.value2) sum2 -= kLines.get(i - ma.value2).Close;
            // Candles before the window fills, or all candles when another main indicator is
            // chosen, get 0.
            k.MA5Price = mainIndex == 0 && i >= ma.value1 - 1 ? sum1 / ma.value1 : 0;
            k.MA10Price = mainIndex == 0 && i >= ma.value2 - 1 ? sum2 / ma.value2 : 0;
        }
    }
}
