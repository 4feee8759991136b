/*
 * A confirmation dialog built in code: a vertical layout holding the message, a cancel button that
 * dismisses, and an OK button whose click runs whatever setOnConfirm installs.
 */
package com.evvalin.android.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalin.android.R;

/**
 * Asks the user to confirm an action: a message, cancel (closes) and OK (runs the action).
 */
public class TwiceAffirmDialog extends Dialog {
    public final TextView message;
    public final Button confirm;

    public TwiceAffirmDialog(Activity activity) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 24 dp to pixels and truncates the result: at density 2.75 this gives 66 px, and
        // at 1.5 it gives 36 px.
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        message = new TextView(activity);
        layout.addView(message);
        Button cancel = new Button(activity);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        layout.addView(cancel);
        confirm = new Button(activity);
        confirm.setText(R.string.ok);
        // OK has no listener until setOnConfirm is called, and the dialog does not dismiss itself
        // on OK; the given listener must do that if it is wanted.
        layout.addView(confirm);
        setContentView(layout);
    }

    public void setOnConfirm(View.OnClickListener listener) {
        confirm.setOnClickListener(listener);
    }

    public void setMessage(int resId) {
        message.setText(resId);
    }
}
