/*
 * Keeps at most one spinner dialog. show dismisses any previous dialog before creating and showing
 * a new Dialog holding a ProgressBar. dismiss clears the reference, so a second call does nothing.
 * The Fragment overload uses the fragment's activity, which must be attached.
 */
package utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * The one loading spinner shown over a screen while a request runs.
 */
public class LoadingDialog {
    static final LoadingDialog instance = new LoadingDialog();
    Dialog dialog;

    public static LoadingDialog getInstance() {
        return instance;
    }

    public void show(Activity activity, boolean cancelable, boolean cancelOnTouchOutside) {
        dismiss();
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
        dialog = null;
    }

    public void show(androidx.fragment.app.Fragment fragment, boolean cancelable, boolean cancelOnTouchOutside) {
        show(fragment.requireActivity(), cancelable, cancelOnTouchOutside);
    }
}
