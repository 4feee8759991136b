package com.evvalin.android.data.model;

import java.util.LinkedList;

/**
 * Wraps the position list. It stays null when the response lacks "data".
 */
public class PositionList {

    public LinkedList<Position> data;
}
