/*
 * Shows password text as a row of asterisks while the real characters stay in the wrapped source.
 */
package app.media;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * 输入内容展示在界面上的方案
 */
public class MaskPasswordTransformation extends PasswordTransformationMethod {
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedCharSequence(source);
    }

    /**
     * 密文转换内容处理类
     */
    public class MaskedCharSequence implements CharSequence {
        public CharSequence mSource;

        public MaskedCharSequence(CharSequence source) {
            mSource = source;
        }

        @Override
        public char charAt(int index) {
            // 每个字符都显示为*
            return '*';
        }

        /**
         * Reads the source on each call, so the mask keeps the source's length and cursor
         * positions stay aligned as the text changes.
         */
        @Override
        public int length() {
            return mSource.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return mSource.subSequence(start, end);
        }
    }
}
