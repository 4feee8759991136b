/*
 * A depth row kept behind setters and getters. Unlike price and total, which start at 0, volume is
 * a boxed Double, so getVolume returns null until set and unboxing that throws.
 */
package com.evvalin.android.data.model;

public class OrderBookModel {
    private String symbol;
    private Double volume;
    private double total;
    private double price;

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public Double getVolume() {
        return volume;
    }

    public void setVolume(Double volume) {
        this.volume = volume;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
