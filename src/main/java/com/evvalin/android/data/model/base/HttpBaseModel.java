/*
 * Generic response envelope: code, hint_code, uri and message around one data payload.
 */
package com.evvalin.android.data.model.base;

public class HttpBaseModel<T> {
    public int code;
    public T data;
    public int hint_code;
    public String uri;
    public String message;

}
