package app.media;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtils {

    /**
     * 生成二维码
     * @param content 二维码内容
     * @param width 宽度
     * @param height 高度
     * @return 结果bitMap
     */
    @Nullable
    public static Bitmap createQrCode(String content, int width, int height) {
        // The defaults are UTF-8, error correction "H", margin 1, and black on white.
        return createQrCodeWithOptions(content, width, height, "UTF-8", "H", "1", Color.BLACK, Color.WHITE);
    }

    /**
     * 按参数生成二维码
     * @param content 内容
     * @param width 宽度
     * @param height 高度
     * @param format 字符集
     * @param erroCorrect 容错级别
     * @param margin 空隙
     * @param blackColor 前景色
     * @param whiteColor 背景色
     * @return 二维码
     */
    @Nullable
    public static Bitmap createQrCodeWithOptions(String content, int width, int height, @Nullable String format, @Nullable String erroCorrect, @Nullable String margin, @ColorInt int blackColor, @ColorInt int whiteColor) {
        // null 验证
        if (TextUtils.isEmpty(content)) {
            // Returns null for empty content, a size below 1 or an encoding failure.
            return null;
        }
        // 宽高
        if (width <= 0 || height <= 0) {
            return null;
        }
        try {
            // 二维码参数
            Hashtable<EncodeHintType, String> hashtable = new Hashtable<>();
            // 字符集
            if (!TextUtils.isEmpty(format)) {
                // Hints that are left empty fall back to the library defaults.
                hashtable.put(EncodeHintType.CHARACTER_SET, format);
            }
            // 容错级别
            if (!TextUtils.isEmpty(erroCorrect)) {
                hashtable.put(EncodeHintType.ERROR_CORRECTION, erroCorrect);
            }
            // 间隔
            if (!TextUtils.isEmpty(margin)) {
                hashtable.put(EncodeHintType.MARGIN, margin);
            }
            QRCodeWriter qRCodeWriter = new QRCodeWriter();
            BitMatrix encode = qRCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hashtable);
            int[] pixels = new int[width * height];
            // 二维码的内容画画
            for (int i = 0; i < height; i++) {
                // 通过二维码宽度， 记录二维码每一个点
                for (int j = 0; j < width; j++) {
                    if (encode.get(j, i)) {
                        // The row-major index i * width + j matches the stride width passed to
                        // setPixels below.
                        pixels[i * width + j] = blackColor;
                    } else {
                        pixels[i * width + j] = whiteColor;
                    }
                }
            }
            // 二维码bitmap
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            // Only WriterException is caught here; other exceptions propagate to the caller.
            e.printStackTrace();
        }
        return null;
    }

}
