package indicator;

import com.evvalin.android.data.model.KLineEntity;

import java.util.List;

/**
 * The chart's indicators. Main indicator 0 is the moving average of the closes over 5 and 10
 * candles (0 until there are enough candles); the child pane shows the volumes as they are.
 */
public class IndicatorUtils {
    public static void calculate(List<KLineEntity> kLines, int mainIndex, int childIndex) {
        // -1 leaves the main indicator as it is (callers pass it when only the child one changed).
        if (mainIndex < 0) return;
        float sum5 = 0, sum10 = 0;
        for (int i = 0; i < kLines.size(); i++) {
            KLineEntity k = kLines.get(i);
            sum5 += k.Close;
            sum10 += k.Close;
            if (i >= 5) sum5 -= kLines.get(i - 5).Close;
            if (i >= 10) sum10 -= kLines.get(i - 10).Close;
            k.MA5Price = mainIndex == 0 && i >= 4 ? sum5 / 5 : 0;
            k.MA10Price = mainIndex == 0 && i >= 9 ? sum10 / 10 : 0;
        }
    }
}
