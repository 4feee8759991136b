package com.evvalin.android.ui.message;

import android.os.Bundle;
import android.widget.TextView;

import com.evvalin.android.App;
import com.evvalin.android.R;
import com.evvalin.android.base.view.activity.BaseActivity;
import com.evvalin.android.data.model.UnReadNumBean;

import repository.ApiRequests;
import repository.ErrorMessages;
import task.RequestTask;
import utils.ToastUtils;

/**
 * The message centre: the unread counts of announcements, notices and activities
 * (ApiRequests.fetchUnreadCount), each on its entry.
 */
public class MessageActivity extends BaseActivity {
    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message);
        super.init(savedInstanceState);
        setTopBarTitle(R.string.messages);
        RequestTask<?> request = RequestTask.create(arg -> ApiRequests.fetchUnreadCount(((App) getApplication()).getDataComponent().retrofit()));
        successOf(request).subscribe(res -> showCounts((UnReadNumBean) res.orElse(null)));
        errorOf(request).subscribe(error -> ToastUtils.show(ErrorMessages.getMessage(error, getString(R.string.network_error))));
        request.execute(null);
    }

    private void showCounts(UnReadNumBean counts) {
        ((TextView) findViewById(R.id.tv_message_announcement)).setText(getString(R.string.message_announcement, counts.getNews() == null ? 0 : counts.getNews().getCount()));
        ((TextView) findViewById(R.id.tv_message_notice)).setText(getString(R.string.message_notice, counts.getNotice() == null ? 0 : counts.getNotice().getCount()));
        ((TextView) findViewById(R.id.tv_message_activity)).setText(getString(R.string.message_activity, counts.getActivity() == null ? 0 : counts.getActivity().getCount()));
    }
}
