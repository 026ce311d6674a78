/*
 * Runs one POST over HttpURLConnection. onPreExecute, on the UI thread, may show a dialog.
 * doInBackground writes the body and reads the whole reply. onPostExecute, back on the UI thread,
 * dismisses the dialog and posts the result. Each instance serves one request, since an AsyncTask
 * executes only once.
 */
package com.zalnodor.scanner.threads;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a JSON body to a URL in the background and hands the reply body to the Handler as
 * msg.obj, each line followed by "\n", or null when the request fails. With showProgress a
 * progress dialog shows while the request runs.
 */
public class ThreadGetResponsePost extends AsyncTask<Void, Void, String> {

    private Context context;
    private Handler handler;
    private String url, json;
    private boolean showProgress;
    private ProgressDialog progressDialog;

    public ThreadGetResponsePost(Context context, Handler handler, String url, String json, boolean showProgress) {
        this.context = context;
        this.handler = handler;
        this.url = url;
        this.json = json;
        this.showProgress = showProgress;
    }

    @Override
    protected void onPreExecute() {
        if (showProgress) {
            // Needs an activity context; the reference is kept so that onPostExecute can dismiss
            // the dialog.
            progressDialog = ProgressDialog.show(context, null, "Please wait...");
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            // Enables the request body; without it, getOutputStream throws a ProtocolException.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
            // getInputStream throws for HTTP status 400 and above, so a refused request ends in
            // the catch and reaches the handler as null.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line breaks, so each one is added back; a one-line JSON reply
                // ends with a single trailing newline.
                builder.append(line).append("\n");
            }
            reader.close();
            return builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The message's what field stays 0, so a receiver can tell success from failure only by
        // whether obj is null.
        Message msg = handler.obtainMessage();
        msg.obj = response;
        handler.sendMessage(msg);
    }
}
