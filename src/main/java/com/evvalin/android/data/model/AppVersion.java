/*
 * Declares no fields or methods; instances carry no data.
 */
package com.evvalin.android.data.model;

public class AppVersion {
}
