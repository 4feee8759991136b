/*
 * Writes a bitmap as a PNG into the shared image collection through MediaStore. It first inserts a
 * row that names the file and its type, then streams the compressed pixels into the content URI
 * that row returns.
 */
package utils;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves an image as a PNG to the device's pictures and tells the user.
 */
public class ShareImageUtils {
    public static void saveImage(Activity activity, Bitmap bitmap, String fileName, String successMessage) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            // PNG is lossless, so the encoder ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            ToastUtils.show(successMessage);
        } catch (IOException e) {
            LogUtils.error("Saving " + fileName, e);
        }
    }
}
