/*
 * Every new instance starts with these default periods, each in its own Params object, so changing
 * one instance's macd leaves other instances alone; the fields are public and can be replaced or
 * edited.
 */
package com.evvalin.android.data.model;

/**
 * The parameters of each chart indicator (periods), up to four per indicator.
 */
public class SignalParamValues {
    public static class Params {
        /**
         * Slots an indicator takes no value for hold 0: rsi fills three (6, 12, 24), atr only one
         * (14).
         */
        public int value1, value2, value3, value4;

        public Params(int value1, int value2, int value3, int value4) {
            this.value1 = value1;
            this.value2 = value2;
            this.value3 = value3;
            this.value4 = value4;
        }
    }

    public Params arbr = new Params(26, 0, 0, 0);
    public Params atr = new Params(14, 0, 0, 0);
    public Params bbi = new Params(3, 6, 12, 24);
    public Params bias = new Params(6, 12, 24, 0);
    public Params kd = new Params(9, 3, 3, 0);
    public Params kdj = new Params(9, 3, 3, 0);
    public Params lwr = new Params(9, 3, 3, 0);
    public Params macd = new Params(12, 26, 9, 0);
    public Params ma = new Params(5, 10, 30, 60);
    public Params mike = new Params(12, 0, 0, 0);
    public Params rsi = new Params(6, 12, 24, 0);
    public Params wr = new Params(14, 0, 0, 0);
    public Params boll = new Params(20, 2, 0, 0);
    public Params cci = new Params(14, 0, 0, 0);
}
