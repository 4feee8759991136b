package com.evvalin.android.data.model;

public class GroupConfigV2Model {
}
