/*
 * Shows a centred, dimmed result dialog from its own layout, with a title, body text, a close icon
 * and an OK button. It binds those views only once the content is in the window. Unlike the other
 * dialogs here, it has no method that fills in the texts or shows itself. Both buttons dismiss it
 * through onClick.
 */
package com.evvalin.android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvalin.android.R;

import androidx.annotation.NonNull;

import app.media.FormatUtils;

/**
 * 操作结果
 */
public class FeedbackSuccessDialog extends Dialog {
    public Context context;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ibt_close)
    ImageButton ibtClose;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_ok)
    Button btnOk;

    public View.OnClickListener clickListener;

    public FeedbackSuccessDialog(@NonNull Context context) {
        //创建对象的时候传入样式
        super(context, R.style.MultiOperateDialog);
        this.context = context;
        initView();
    }

    public final void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_feecback_dialog, null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FormatUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.picker_view_scale_anim);
            window.setGravity(Gravity.CENTER); //此处可以设置dialog显示的位置为居中
            window.setDimAmount(.7f);
        }
        addContentView(view, layoutParams);
        // Runs after addContentView so that the required views can be found in the window.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.btn_ok, R.id.ibt_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_close:
            case R.id.btn_ok:
                dismiss();
                break;
        }
    }

    public FeedbackSuccessDialog setCloseClickListener(View.OnClickListener clickListener) {
        // Replaces the close icon's listener that called onClick. Tapping the icon then runs only
        // the given listener and does not dismiss the dialog by itself. OK still dismisses.
        ibtClose.setOnClickListener(clickListener);
        return this;
    }
}
