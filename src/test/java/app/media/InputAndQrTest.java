/*
 * Checks two InputFilter classes by running them inside a SpannableStringBuilder, and checks that
 * QrCodeUtils makes a code ZXing can read back. Each filter case types over a given range of a
 * given text and compares what the field ends up holding, which shows both what a filter accepts
 * and what it refuses.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputAndQrTest {

    /** What the field holds after typing source over dest's characters from dstart to dend. */
    private static String type(InputFilter filter, String dest, int dstart, int dend, String source) {
        SpannableStringBuilder text = new SpannableStringBuilder(dest);
        // replace runs the attached filters on the inserted text, so each case sees the filter's
        // answer as a text field would.
        text.setFilters(new InputFilter[]{filter});
        text.replace(dstart, dend, source);
        return text.toString();
    }

    /** What the field holds after typing source at the end of dest. */
    private static String type(InputFilter filter, String dest, String source) {
        return type(filter, dest, dest.length(), dest.length(), source);
    }

    @Test
    public void decimalFilterRules() {
        DecimalPlacesInputFilter filter = new DecimalPlacesInputFilter(2);
        // With two decimal places, a digit after the point is kept, while a letter, a leading
        // point and a second point are dropped. A lone 0 cannot take another digit but can take
        // the point.
        assertEquals("1.2", type(filter, "1.", "2"));
        assertEquals("1", type(filter, "1", "a"));
        assertEquals("", type(filter, "", "."));
        assertEquals("1.2", type(filter, "1.2", "."));
        assertEquals("0", type(filter, "0", "5"));
        assertEquals("0.", type(filter, "0", "."));
        // The second decimal is accepted, a third is not.
        assertEquals("1.25", type(filter, "1.2", "5"));
        assertEquals("1.25", type(filter, "1.25", "7"));
        // 2147483647 is Integer.MAX_VALUE.
        assertEquals("2147483647", type(filter, "2147483647", "1"));
        // A digit typed over a selection replaces it.
        assertEquals("5.25", type(filter, "1.25", 0, 1, "5"));
        // A paste with two dots is refused.
        assertEquals("", type(filter, "", "1.2.3"));
    }

    @Test
    public void maxValueFilterKeepsFiveIntegerDigits() {
        MaxValueInputFilter filter = new MaxValueInputFilter();
        // By default a sixth whole digit is refused but the point after five is allowed. Replacing
        // one digit, or two digits by one, keeps the count at five or below and is accepted.
        assertEquals("12345", type(filter, "12345", "6"));
        assertEquals("12345.", type(filter, "12345", "."));
        assertEquals("92345", type(filter, "12345", 0, 1, "9"));
        assertEquals("5", type(filter, "12", 0, 2, "5"));
        assertEquals("", type(filter, "", "1.2.3"));
        // Under a maximum of 500, a 6 put before 45 makes 645 and is refused; a 3 makes 345.
        filter.setMaxValue(500);
        assertEquals("45", type(filter, "45", 0, 0, "6"));
        assertEquals("345", type(filter, "45", 0, 0, "3"));
    }

    @Test
    public void qrCodeDecodesBackToItsText() throws Exception {
        // The pixels are read back, binarised and decoded with ZXing's QRCodeReader, so the test
        // checks the encoded text rather than the drawing.
        Bitmap bitmap = QrCodeUtils.createQrCode("https://example.org/invite?code=42", 300, 300);
        int[] pixels = new int[300 * 300];
        bitmap.getPixels(pixels, 0, 300, 0, 0, 300, 300);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels)));
        assertEquals("https://example.org/invite?code=42", new QRCodeReader().decode(binary).getText());
        // Empty text gives null instead of a bitmap.
        assertNull(QrCodeUtils.createQrCode("", 300, 300));
        // A view not laid out yet has no size.
        assertNull(QrCodeUtils.createQrCode("https://example.org/invite?code=42", 0, 0));
    }
}
