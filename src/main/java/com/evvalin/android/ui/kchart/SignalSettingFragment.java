package com.evvalin.android.ui.kchart;

import base.BaseFragment;

/**
 * A fragment of the indicator settings. Nothing in the tree gives it a view, a caller or an
 * injected field; it stands here because ActivityComponent lists an injector for it.
 */
public class SignalSettingFragment extends BaseFragment {
}
