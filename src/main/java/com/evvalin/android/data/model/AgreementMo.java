/*
 * An empty model class with no fields or methods.
 */
package com.evvalin.android.data.model;

public class AgreementMo {
}
