package com.evvalin.android.ui.withdraw;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * Scans a QR code with the camera and returns its text in the "SCAN_RESULT" extra.
 */
public class IECaptureActivity extends CaptureActivity {
}
