package com.evvalin.android.data.model;

/**
 * A single push setting stored as a key and value, both kept as strings.
 */
public class PushSwitchBean {

    private String event_key;
    private String event_val;

    public String getEvent_key() {
        return event_key;
    }

    public String getEvent_val() {
        return event_val;
    }

    public void setEvent_key(String event_key) {
        this.event_key = event_key;
    }

    public void setEvent_val(String event_val) {
        this.event_val = event_val;
    }
}
