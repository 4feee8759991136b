/*
 * Trims the field after each edit. If the whole part is too long, the digits after the limit are
 * cut; otherwise, if there are too many decimals, the surplus at the end is cut.
 */
package watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a decimal amount field to at most the given digits before and after the point: extra
 * digits typed are taken out again.
 */
public class EditTextWatcher implements TextWatcher {
    final EditText editText;
    final int integerDigits, decimalDigits;

    public EditTextWatcher(EditText editText, int integerDigits, int decimalDigits) {
        this.editText = editText;
        this.integerDigits = integerDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int point = text.indexOf('.');
        String whole = point < 0 ? text : text.substring(0, point);
        // Only one cut is made per call, but deleting from the Editable calls afterTextChanged
        // again, so the next pass handles the decimals. With limits 5 and 2, "123456.789" first
        // becomes "12345.789" and then "12345.78".
        if (whole.length() > integerDigits) {
            s.delete(integerDigits, whole.length());
        } else if (point >= 0 && text.length() - point - 1 > decimalDigits) {
            s.delete(point + 1 + decimalDigits, text.length());
        }
    }
}
