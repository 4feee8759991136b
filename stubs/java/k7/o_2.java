package k7;

/**
 * Stand-in for the KChartView fork's (not served) MACD drawing part, named as its callers name it:
 * only its listener, told the MACD values of the selected candle.
 */
public class o_2 {
    public interface a_2 {
        void a(float macd, float dif, float dea, float max);
    }
}
