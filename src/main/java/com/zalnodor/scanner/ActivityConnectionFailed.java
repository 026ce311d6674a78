/*
 * Only inflates the activity_connection_failed layout; it holds no state, reads no extras and
 * offers no action of its own.
 */
package com.zalnodor.scanner;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Opened instead of a request when the device has no network.
 */
public class ActivityConnectionFailed extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection_failed);
    }
}
