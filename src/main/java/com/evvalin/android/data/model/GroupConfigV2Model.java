/*
 * Its data list is what CalculatorViewModel.loadFeeTerms appends to feeTerms.
 */
package com.evvalin.android.data.model;

import java.util.List;

/**
 * The trading terms of the user's group (socket command 328): one GroupConfigModel a symbol.
 */
public class GroupConfigV2Model {
    public List<GroupConfigModel> data;
}
