/*
 * Collects feedback text, refuses a blank one with a toast, and posts the rest as a map holding a
 * single plain-text "content" part. The request is built on each tap with the app's Retrofit
 * instance. On success the field is cleared and a dialog appears; on error a toast shows the
 * server's message or a network-error fallback.
 */
package com.evvalin.android.ui.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.evvalin.android.App;
import com.evvalin.android.R;
import com.evvalin.android.base.view.activity.BaseActivity;
import com.evvalin.android.view.FeedbackSuccessDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import repository.ApiRequests;
import repository.ErrorMessages;
import task.RequestTask;
import utils.ToastUtils;

/**
 * Sends the user's feedback as a form (ApiRequests.submitFormForString); once the exchange takes
 * it, FeedbackSuccessDialog says so, and its close button leaves the screen.
 */
public class FeedbackActivity extends BaseActivity {
    public EditText etFeedbackContent;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        super.init(savedInstanceState);
        setTopBarTitle(R.string.feedback);
        etFeedbackContent = findViewById(R.id.et_feedback_content);
        // The activity itself is the listener, so onClick must pass every other id on to the base
        // class.
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is handled here; any other view's click, such as the top bar's,
        // goes to the base class's handling.
        if (v.getId() != R.id.btn_submit) {
            super.onClick(v);
            return;
        }
        // Trimmed, so text of only spaces counts as empty and is refused before any request is
        // built.
        String content = etFeedbackContent.getText().toString().trim();
        if (content.isEmpty()) {
            ToastUtils.show(R.string.feedback_empty_tips);
            return;
        }
        // A fresh map on each tap, so each submission carries only the text present at that
        // moment.
        Map<String, RequestBody> parts = new HashMap<>();
        parts.put("content", RequestBody.create(MediaType.parse("text/plain"), content));
        RequestTask<?> request = RequestTask.create(arg -> ApiRequests.submitFormForString(((App) getApplication()).getDataComponent().retrofit(), parts));
        successOf(request).subscribe(res -> {
            // Emptied as soon as the exchange accepts the text, before the dialog is shown or
            // closed.
            etFeedbackContent.setText("");
            FeedbackSuccessDialog dialog = new FeedbackSuccessDialog(this);
            dialog.setCloseClickListener(view -> {
                dialog.dismiss();
                finish();
            }).show();
        });
        errorOf(request).subscribe(error -> ToastUtils.show(ErrorMessages.getMessage(error, getString(R.string.network_error))));
        // Observers are attached before execute so the outcome is not lost; every tap starts its
        // own separate request.
        request.execute(null);
    }
}
