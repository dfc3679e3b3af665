/*
 * Stand-in for the QR-code scanning library (com.skateboard.zxinglib), written for this project
 * because no registry serves it: there is no camera to scan with, so the screen finishes at once
 * with RESULT_CANCELED. An intent that already carries a KEY_DATA text (a test's) is answered with
 * RESULT_OK and that text, as if it had been scanned.
 */
package com.skateboard.zxinglib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    /** Extra of the result intent that holds the scanned text. */
    public static final String KEY_DATA = "key_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String scanned = getIntent().getStringExtra(KEY_DATA);
        if (scanned != null) {
            setResult(RESULT_OK, new Intent().putExtra(KEY_DATA, scanned));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
