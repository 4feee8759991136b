package com.evvalin.android.data.model;

/**
 * An app-wide event on EventHub.defaultEvents().
 */
public class DefaultEvent {
}
