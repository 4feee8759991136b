/*
 * Guards numeric text typed into a field. filter runs on each edit and either returns the accepted
 * text or refuses the edit by returning an empty string or the replaced slice of dest unchanged.
 * The constructor fixes the allowed characters once, and decimalPlaces limits how far past an
 * existing dot digits may go; a comma counts as a dot throughout.
 */
package app.media;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.StringHelper;

public class DecimalPlacesInputFilter implements InputFilter {
    // 允许输入的字符
    public Pattern pattern;

    /**
     * 最大值
     */
    public static final int MAX_VALUE = Integer.MAX_VALUE;

    /**
     * 小数位数
     */
    public int decimalPlaces = 2;


    public static final String DOT = ".";
    public static final String ZERO = "0";

    public DecimalPlacesInputFilter(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
        // Digits and dots are always allowed; a comma is allowed too when the default locale
        // prints 0.1 with a comma, as in "0,10".
        String rule = "([0-9]|\\." + (String.format("%.2f", 0.1).contains(",") ? "|," : "") + ")*";
        pattern = Pattern.compile(rule);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        if (!StringHelper.isEmpty(sourceText))
            sourceText = sourceText.replace(",", ".");
        String oldText = dest.toString();
        if (!StringHelper.isEmpty(oldText))
            oldText = oldText.replace(",", ".");
        // 输入内容为空
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }
        // The pattern is run on the raw source, so a comma passes only where the locale put it
        // into the rule.
        Matcher matcher = pattern.matcher(source);
        if (oldText.contains(DOT)) {
            if (!matcher.matches()) {
                return "";
            }
            if (DOT.equals(sourceText)) {
                return "";
            }
            int index = oldText.indexOf(DOT);
            // Example with decimalPlaces 2 and text "12.34": the dot is at 2, and typing at the
            // end gives dend 5 and 5 - 2 = 3, so the edit is refused.
            if (dend - index > decimalPlaces) {
                return dest.subSequence(dstart, dend);
            }
        } else {
            if (!matcher.matches()) {
                return "";
            }
            if (DOT.equals(sourceText) && TextUtils.isEmpty(oldText)) {
                return "";
            }
            // After a lone "0" only a dot may follow, so typing "5" is refused while "." gives
            // "0.".
            if ((!DOT.equals(sourceText)) && ZERO.equals(oldText)) {
                return "";
            }
        }
        // The typed text stands in place of dstart..dend; text that is no number, such as a paste
        // with two dots, is refused.
        double sumText = InputValidator.parseAmount(oldText.substring(0, dstart) + sourceText + oldText.substring(dend));
        if (Double.isNaN(sumText)) {
            return dest.subSequence(dstart, dend);
        }
        if (sumText > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }
        // A typed comma is stored as a dot; the text it is typed over is replaced.
        return sourceText;
    }

}
