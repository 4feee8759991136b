/*
 * Holds one process-wide KOperationNoteBean for the K-line indicators, reachable through the
 * static field or getInstance(). Every caller gets the same object, so a change made by one is
 * seen by all.
 */
package indicatorconfig;

import com.evvalin.android.data.model.KOperationNoteBean;

/**
 * The K-line indicator settings of the process: MA on the main pane, volume in the child pane.
 */
public class IndicatorConfigProvider {
    public static final IndicatorConfigProvider instance = new IndicatorConfigProvider();
    public final KOperationNoteBean config = new KOperationNoteBean(0, "MA(5,10)", 0, "VOL", 1);

    public static IndicatorConfigProvider getInstance() {
        return instance;
    }

    public KOperationNoteBean getConfig() {
        return config;
    }
}
