/*
 * Carries both the raw level volumes and the depth lists; nothing here builds up or down, so they
 * stay null until assigned.
 */
package com.evvalin.android.data.model;

import java.util.List;

/**
 * Push 582: the volumes of the book levels above (upArray) and below (downArray) the price;
 * up and down are the depth lists built from them.
 */
public class OrderBookBase {
    public String symbol;
    public double depth;
    public List<Double> upArray;
    public List<Double> downArray;
    public List<OrderBookModel> up;
    public List<OrderBookModel> down;
}
