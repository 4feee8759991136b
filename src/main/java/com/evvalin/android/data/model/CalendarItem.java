/*
 * A plain holder for one chart indicator entry. Its fields can be read through getters, and only
 * the selection flag has a setter.
 */
package com.evvalin.android.data.model;

/**
 * One indicator of the chart's indicator list: type 1 a main indicator, 2 a child one; typeId is
 * its index in the chart; userCheck marks the chosen one.
 */
public class CalendarItem {
    public int type;
    public String typeId;
    public String name;
    /**
     * The constructor leaves this false; only setUserCheck changes it.
     */
    public boolean userCheck;

    public CalendarItem(int type, String typeId, String name) {
        this.type = type;
        this.typeId = typeId;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    public boolean isUserCheck() {
        return userCheck;
    }

    public void setUserCheck(boolean userCheck) {
        this.userCheck = userCheck;
    }
}
