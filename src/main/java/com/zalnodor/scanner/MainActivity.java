/*
 * Routes the home screen's four buttons: three open other screens directly, and one asks an
 * external scanner app for a code through startActivityForResult. A successful scan comes back in
 * onActivityResult. Its SCAN_RESULT extra is passed on unchanged to ActivityScanDetails under
 * Utils.ENCRYPT_STRING. The IS_FROM_DETAIL launch path reuses startScan, so the scan request is
 * built in one place only.
 */
package com.zalnodor.scanner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zalnodor.scanner.Utils.Utils;
import com.zalnodor.scanner.autoScan.ActivityScanDetails;
import com.zalnodor.scanner.manualScan.ActivityManualScan;
import com.zalnodor.scanner.manualScan.ActivityManualScanList;

/**
 * Home after sign-in: scan a ticket with the device's barcode scanner, enter a barcode, pick a
 * barcode type or list recent transactions.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code checked in onActivityResult, so that only this screen's scan reply is passed
     * on.
     */
    private static final int REQUEST_SCAN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnScan).setOnClickListener(this);
        findViewById(R.id.btnManualScan).setOnClickListener(this);
        findViewById(R.id.btnBarcodeTypes).setOnClickListener(this);
        findViewById(R.id.btnRecentTransactions).setOnClickListener(this);
        // Back from a result screen: ask the scanner for the next ticket at once.
        if (getIntent().getBooleanExtra(Utils.IS_FROM_DETAIL, false)) {
            startScan();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnScan:
                startScan();
                break;
            case R.id.btnManualScan:
                startActivity(new Intent(this, ActivityManualScan.class));
                break;
            case R.id.btnBarcodeTypes:
                startActivity(new Intent(this, ActivityManualScanList.class));
                break;
            case R.id.btnRecentTransactions:
                startActivity(new Intent(this, ActivityRecentScanActivity.class));
                break;
        }
    }

    private void startScan() {
        // An implicit intent by action only: it resolves to whichever installed app handles this
        // action, and that app returns the code in the SCAN_RESULT extra.
        startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), REQUEST_SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or any other request code is ignored, so data is read only when the
        // scan succeeded.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, ActivityScanDetails.class);
            intent.putExtra(Utils.ENCRYPT_STRING, data.getStringExtra("SCAN_RESULT"));
            startActivity(intent);
        }
    }
}
