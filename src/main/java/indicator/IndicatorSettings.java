/*
 * Declares the callback through which a chart settings screen passes the changed indicator values
 * to its listener.
 */
package indicator;

/**
 * The chart's indicator settings, as its listeners are told of them.
 */
public class IndicatorSettings {
    /** Told when the user changes the MA, BOLL or KDJ settings in the chart. */
    public interface OnChangedListener {
        void onChanged(float ma, float bool, float kdj, float boll);
    }
}
