/*
 * A header row has isHeader true and t null; an item row has isHeader false and carries t, as
 * getIndicatorList builds them.
 */
package com.evvalin.android.data.model;

/**
 * A row of the indicator list: a header with its title, or an indicator (t).
 */
public class FilterSection {
    public boolean isHeader;
    public String header;
    public CalendarItem t;

    public FilterSection(boolean isHeader, String header, CalendarItem t) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = t;
    }
}
