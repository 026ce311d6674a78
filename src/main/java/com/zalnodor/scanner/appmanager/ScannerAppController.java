/*
 * Stores itself in a static field during onCreate, so code without a Context can reach the
 * application. It creates the Volley queue lazily on the first request.
 */
package com.zalnodor.scanner.appmanager;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application. It keeps the one Volley request queue that NetworkManager sends through.
 */
public class ScannerAppController extends Application {

    private static ScannerAppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized ScannerAppController getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        // Created on first use with the application context, so the queue lives as long as the
        // process and not as long as any one activity.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        mRequestQueue.add(request);
    }
}
