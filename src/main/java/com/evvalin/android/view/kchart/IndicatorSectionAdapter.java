/*
 * Binds FilterSection items in two view types: headers are type 1 with sectionHeadResId, and
 * indicator rows are type 0 with layoutResId. Indicator rows show the indicator's name and mark
 * the user's choice as selected. Every header after the first carries a checkbox whose state is
 * the shared childShown flag; toggling it updates the flag and calls the registered listener.
 */
package com.evvalin.android.view.kchart;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.evvalin.android.R;
import com.evvalin.android.data.model.FilterSection;

import java.util.List;

/**
 * The indicator list of the chart's filter window: section headers (the child header carries the
 * "show child chart" switch) and indicators, the chosen one checked.
 */
public class IndicatorSectionAdapter extends BaseQuickAdapter<FilterSection, BaseViewHolder> {
    public interface OnChildShownChangedListener {
        void onChanged(boolean isShow);
    }

    public boolean childShown;
    public OnChildShownChangedListener childShownListener;

    public IndicatorSectionAdapter(int layoutResId, int sectionHeadResId, List<FilterSection> data) {
        super(layoutResId, data);
        setMultiTypeDelegate(new MultiTypeDelegate<FilterSection>() {
            @Override
            protected int getItemType(FilterSection item) {
                return item.isHeader ? 1 : 0;
            }
        });
        // These type numbers must agree with getItemType above, and each layout needs the ids that
        // convert looks up.
        getMultiTypeDelegate().registerItemType(0, layoutResId).registerItemType(1, sectionHeadResId);
    }

    public void setChildShown(boolean childShown) {
        // Only stores the flag; switches already on screen show the new value at their next bind.
        this.childShown = childShown;
    }

    public void setOnChildShownChangedListener(OnChildShownChangedListener listener) {
        this.childShownListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterSection item) {
        if (item.isHeader) {
            helper.setText(R.id.tv_section_head, item.header);
            CheckBox childSwitch = helper.getView(R.id.cb_child_show);
            // Only a header that is not the first item shows the switch. indexOf uses equals and
            // scans the whole data list, so among equal headers the first match decides.
            boolean child = getData().indexOf(item) > 0;
            // The old listener is removed before setChecked, so a recycled view being rebound
            // doesn't report the restored state as a user change.
            childSwitch.setOnCheckedChangeListener(null);
            childSwitch.setVisibility(child ? android.view.View.VISIBLE : android.view.View.GONE);
            childSwitch.setChecked(childShown);
            childSwitch.setOnCheckedChangeListener((button, checked) -> {
                childShown = checked;
                if (childShownListener != null) childShownListener.onChanged(checked);
            });
        } else {
            helper.setText(R.id.tv_section_content, item.t.getName());
            helper.getView(R.id.tv_section_content).setSelected(item.t.isUserCheck());
        }
    }
}
