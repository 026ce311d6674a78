/*
 * Fetches the supplier's barcode types from the server and shows them as a tappable list. onCreate
 * shows the progress bar and posts a JSON request carrying the stored supplier id. The reply
 * arrives in HandlerBarcodeTypes, which parses it into SetterBarcodeTypes items for
 * AdapterManualScanList. With no connection the screen closes and opens the connection-failed
 * screen; a null, empty or unparsable reply shows a toast and closes it.
 */
package com.zalnodor.scanner.manualScan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalnodor.scanner.ActivityConnectionFailed;
import com.zalnodor.scanner.R;
import com.zalnodor.scanner.Utils.Utils;
import com.zalnodor.scanner.prefreancess.Pref;
import com.zalnodor.scanner.setters.CommonPayload;
import com.zalnodor.scanner.setters.Payload;
import com.zalnodor.scanner.setters.SetterBarcodeTypes;
import com.zalnodor.scanner.threads.ThreadGetResponsePost;

import java.util.Arrays;
import java.util.List;

public class ActivityManualScanList extends AppCompatActivity {

    private static final String TAG = ActivityManualScanList.class.getSimpleName();
    private RecyclerView mRecyclerView;
    private AdapterManualScanList adapter;
    private ProgressBar progressBar;
    private Pref preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_scan_list);

        mRecyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.progress_bar);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        progressBar.setVisibility(View.VISIBLE);
        // preference must be set before the request is built, because sendGetBarcodeTypesRequest
        // reads the supplier id from it.
        preference = Pref.getInstance(this);
        sendGetBarcodeTypesRequest();
    }

    private void sendGetBarcodeTypesRequest() {
        CommonPayload commonPayload = new CommonPayload();
        Payload payload = new Payload();
        // Prefixing an empty string turns the int into a String, so it goes out as quoted JSON. An
        // id that was never stored gives "0".
        payload.setSupplierId("" + preference.getUserSupplierId());
        commonPayload.setApiname(getResources().getString(R.string.GetActivityScannerBarcodeType));
        commonPayload.setToken(getResources().getString(R.string.Token));
        commonPayload.setPayload(payload);
        String requestString = new Gson().toJson(commonPayload);
        String url = getResources().getString(R.string.urlSaveDetails);
        if (Utils.isInternet(this)) {
            // The handler is created here on the main thread, so handleMessage runs there and may
            // touch the views; it reads the reply as a String from message.obj.
            new ThreadGetResponsePost(this, new HandlerBarcodeTypes(), url, requestString, false).execute();
        } else {
            // finish runs before the new screen starts, so this screen leaves the back stack and
            // pressing back on the failure screen does not return here.
            finish();
            startActivity(new Intent(this, ActivityConnectionFailed.class));
        }
    }

    public class HandlerBarcodeTypes extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // This happens before the reply is checked, so the spinner is hidden on success and on
            // failure alike.
            progressBar.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // A null response, from a failed request, closes the screen like an empty one.
            String strResponse = (String) message.obj;
            if (strResponse != null) {
                // Every "[]\n" substring is removed. A reply of exactly "[]\n" becomes empty and
                // takes the failure branch below, while "[]\n[{...}]" leaves only the array to
                // parse.
                strResponse = strResponse.replace("[]\n", "");
                if (!strResponse.isEmpty()) {
                    try {
                        Log.i(TAG, strResponse);
                        // Arrays.asList wraps the parsed array in a fixed-size list that the
                        // adapter only reads; a malformed reply throws and is caught below.
                        List<SetterBarcodeTypes> mResponseList = Arrays.asList(
                                new Gson().fromJson(strResponse, SetterBarcodeTypes[].class));
                        adapter = new AdapterManualScanList(ActivityManualScanList.this, mResponseList);
                        mRecyclerView.setAdapter(adapter);
                    } catch (Exception e) {
                        Toast.makeText(ActivityManualScanList.this, "Failed to load please " +
                                "try again", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    Toast.makeText(ActivityManualScanList.this, "Failed to load please " +
                            "try again", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                Toast.makeText(ActivityManualScanList.this, "Failed to load please " +
                        "try again", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
