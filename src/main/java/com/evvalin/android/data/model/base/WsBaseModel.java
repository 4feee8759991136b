/*
 * Generic envelope of int rid, cmd and code, a msg string and typed content.
 */
package com.evvalin.android.data.model.base;

public class WsBaseModel<T> {
    public int rid;
    public int cmd;
    public int code;
    public String msg;
    public T content;
}
