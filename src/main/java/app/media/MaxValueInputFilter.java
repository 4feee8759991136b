/*
 * Applies the same input checks as the decimal filter, plus a cap of five integer digits, two
 * decimals and a settable upper bound. Each edit passes through filter. It refuses the edit by
 * returning an empty string or the replaced slice of dest, and accepts it by returning the
 * dot-normalized source. setMaxValue changes the bound used by later edits.
 */
package app.media;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.StringHelper;

public class MaxValueInputFilter implements InputFilter {

    public static final String DOT = ".";
    public static final String ZERO = "0";

    public static final int MAX_INTEGER_DIGITS = 5;
    public static final int DECIMAL_PLACES = 2;

    // 允许输入的字符
    public Pattern pattern;

    /**
     * maxValue数值
     */
    public float maxValue = Integer.MAX_VALUE;

    public MaxValueInputFilter() {
        String rule = "([0-9]|\\." + (String.format("%.2f", 0.1).contains(",") ? "|," : "") + ")*";
        pattern = Pattern.compile(rule);
    }


    /**
     * 检查输入内容，不合法时返回空串或原有内容
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        if (!StringHelper.isEmpty(sourceText))
            sourceText = sourceText.replace(",", ".");
        // 已存在的字符串
        String oldText = dest.toString();
        if (!StringHelper.isEmpty(oldText))
            oldText = oldText.replace(",", ".");
        // 输入内容为空
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }
        // 用正则匹配输入内容
        Matcher matcher = pattern.matcher(source);
        // 前面已经存在小数点
        if (oldText.contains(DOT)) {
            // 正则校验
            if (!matcher.matches()) {
                return "";
            }
            // 在加入小数点上中止
            if (DOT.equals(sourceText)) {
                return "";
            }
            int index = oldText.indexOf(DOT);
            // 如果插入的数据位置和小数点之间的差值大于设定的值
            if (dend - index > DECIMAL_PLACES) {
                return dest.subSequence(dstart, dend);
            }
            // 如果整数部分达到5位， 并且插入点在整数部分位置
            if (index >= MAX_INTEGER_DIGITS && dstart < index) {
                return dest.subSequence(dstart, dend);
            }
        } else {
            // 判断整型的位数是否超过设定值
            if (dest.length() - (dend - dstart) >= MAX_INTEGER_DIGITS && !DOT.equals(sourceText)) {
                return "";
            }
            // 校验正则
            if (!matcher.matches()) {
                return "";
            }
            // 第一个数传入.号
            if (DOT.equals(sourceText) && TextUtils.isEmpty(oldText)) {
                return "";
            }
            // 新输入的内容是非.号，并且已存在的字符串为0
            if ((!DOT.equals(sourceText)) && ZERO.equals(oldText)) {
                return "";
            }
        }
        // 将当前的内容和已存在的内容拼接到一起
        // The typed text stands in place of dstart..dend; text that is no number, such as a paste
        // with two dots, is refused.
        double sumText = InputValidator.parseAmount(oldText.substring(0, dstart) + sourceText + oldText.substring(dend));
        if (Double.isNaN(sumText)) {
            return dest.subSequence(dstart, dend);
        }
        // 如果超过设定的最大值
        if (sumText > maxValue) {
            return dest.subSequence(dstart, dend);
        }
        // A typed comma is stored as a dot; the text it is typed over is replaced.
        return sourceText;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

}
