/*
 * Holds the chart's chosen main and child indicators and whether the child pane shows, read and
 * changed through plain getters and setters, plus the list of indicators to draw, which
 * getIndicatorList builds on first use. The setters change only their own field; indicatorList is
 * never touched by them.
 */
package com.evvalin.android.data.model;

/**
 * The K-line chart's indicator settings: the main and child indicators (index and name) and
 * whether the child pane is shown (1) or not.
 */
public class KOperationNoteBean {
    public int mainIndex, childIndex, childDisplayOrGone;
    public String mainName, childName;

    /**
     * Arguments come in the order main index, main name, child index, child name, display flag,
     * unlike the field declarations; swapped ints would still compile.
     */
    public KOperationNoteBean(int mainIndex, String mainName, int childIndex, String childName, int childDisplayOrGone) {
        this.mainIndex = mainIndex;
        this.mainName = mainName;
        this.childIndex = childIndex;
        this.childName = childName;
        this.childDisplayOrGone = childDisplayOrGone;
    }

    public int getMainIndex() {
        return mainIndex;
    }

    public int getChildIndex() {
        return childIndex;
    }

    public String getMainName() {
        return mainName;
    }

    public String getChildName() {
        return childName;
    }

    public int getChildDisplayOrGone() {
        return childDisplayOrGone;
    }

    public void setChildDisplayOrGone(int childDisplayOrGone) {
        this.childDisplayOrGone = childDisplayOrGone;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public void setMainIndex(int mainIndex) {
        this.mainIndex = mainIndex;
    }

    public void setMainName(String mainName) {
        this.mainName = mainName;
    }

    /** The indicators the chart draws (IndicatorUtils): a header, then the main ones (type 1), then the child ones (type 2). */
    public java.util.List<FilterSection> indicatorList;

    public java.util.List<FilterSection> getIndicatorList() {
        // Built once: later calls return the same list, so rows a caller adds or removes stay for
        // every later caller; a non-null list assigned to the field is returned as it is.
        if (indicatorList == null) {
            indicatorList = new java.util.ArrayList<>();
            indicatorList.add(new FilterSection(true, "MAIN", null));
            indicatorList.add(new FilterSection(false, null, new CalendarItem(1, "0", "MA(5,10)")));
            indicatorList.add(new FilterSection(true, "SUB", null));
            indicatorList.add(new FilterSection(false, null, new CalendarItem(2, "0", "VOL")));
        }
        return indicatorList;
    }
}
