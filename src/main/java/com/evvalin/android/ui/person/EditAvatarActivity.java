package com.evvalin.android.ui.person;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evvalin.android.App;
import com.evvalin.android.R;
import com.evvalin.android.base.view.activity.BaseActivity;
import com.evvalin.android.data.model.LoginResultMo;
import com.evvalin.android.data.model.UploadPicResult;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Okio;
import repository.ApiRequests;
import repository.AppConfig;
import repository.ErrorMessages;
import task.RequestTask;
import utils.ToastUtils;

/**
 * Changes the user's avatar: a picture chosen on the device is uploaded (ApiRequests.uploadPicture)
 * and, once the exchange takes it, the address it gives becomes the session's avatar and the
 * picture is shown.
 */
public class EditAvatarActivity extends BaseActivity {
    public static final int PICK_PICTURE = 1;
    public ImageView ivAvatar;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_avatar);
        super.init(savedInstanceState);
        setTopBarTitle(R.string.edit_avatar);
        ivAvatar = findViewById(R.id.iv_avatar);
        findViewById(R.id.bt_choose_picture).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_choose_picture) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PICTURE);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_PICTURE || resultCode != RESULT_OK) return;
        byte[] picture;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            picture = Okio.buffer(Okio.source(in)).readByteArray();
        } catch (Exception e) {
            ToastUtils.show(ErrorMessages.getMessage(e, getString(R.string.network_error)));
            return;
        }
        Map<String, RequestBody> parts = new HashMap<>();
        parts.put("file", RequestBody.create(MediaType.parse("image/*"), picture));
        RequestTask<?> request = RequestTask.create(arg -> ApiRequests.uploadPicture(((App) getApplication()).getDataComponent().retrofit(), parts));
        successOf(request).subscribe(res -> showAvatar(((UploadPicResult) res.orElse(null)).this_img_url, picture));
        errorOf(request).subscribe(error -> ToastUtils.show(ErrorMessages.getMessage(error, getString(R.string.network_error))));
        request.execute(null);
    }

    private void showAvatar(String url, byte[] picture) {
        LoginResultMo session = AppConfig.getInstance().getLoginResult();
        if (session != null) {
            session.user_info.bu_avatars = url;
            AppConfig.getInstance().saveLoginResult(session);
        }
        ivAvatar.setImageBitmap(BitmapFactory.decodeByteArray(picture, 0, picture.length));
    }
}
