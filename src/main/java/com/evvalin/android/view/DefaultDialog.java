/*
 * Shows a centred, dimmed message dialog with a title, body text, a close icon and an OK button.
 * The constructor inflates the layout, sizes it to the screen width, sets the window animation and
 * dim, and adds it as content. Only then does it bind the views, so tvTitle and the others exist
 * before showMessage fills them and shows the dialog. Both buttons dismiss the dialog through
 * onClick unless setOkClickListener replaces the OK handler.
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

public class DefaultDialog extends Dialog {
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

    public DefaultDialog(@NonNull Context context) {
        //创建对象的时候传入样式
        super(context, R.style.MultiOperateDialog);
        this.context = context;
        initView();
    }

    public final void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_default_dialog, null);

        // Uses the full screen width, with the height set by the content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FormatUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.picker_view_scale_anim);
            window.setGravity(Gravity.CENTER); //此处可以设置dialog显示的位置为居中
            window.setDimAmount(.7f);
        }
        addContentView(view, layoutParams);
        // Must come after addContentView. Binding looks the views up in the window, so binding any
        // earlier would fail to find the required views.
        ButterKnife.bind(this);
    }

    public void showMessage(int title, int content) {
        tvTitle.setText(title);
        tvContent.setText(content);
        show();
    }

    public void showMessage(String title, String content) {
        tvTitle.setText(title);
        tvContent.setText(content);
        show();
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

    public DefaultDialog setOkClickListener(View.OnClickListener clickListener) {
        // This replaces the listener that calls onClick. After this call, OK no longer dismisses
        // the dialog by itself, and the given listener must do that if it is wanted.
        btnOk.setOnClickListener(clickListener);
        return this;
    }
}
