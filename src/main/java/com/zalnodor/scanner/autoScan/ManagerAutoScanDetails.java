/*
 * Turns CommonPayload objects into JSON POST requests and routes NetworkManager's responses for
 * them to one online callback and one offline callback. A single shared instance registers itself
 * with NetworkManager when either callback is set. From then on it receives every broadcast
 * response but acts only on ONLINE_REQUEST and OFFLINE_REQUEST. A callback must be registered
 * before its request is sent, because responses go straight to the stored listener.
 */
package com.zalnodor.scanner.autoScan;

import android.content.Context;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.zalnodor.scanner.appmanager.NetworkManager;
import com.zalnodor.scanner.appmanager.NetworkManagerListener;
import com.zalnodor.scanner.setters.CommonPayload;

import org.json.JSONException;
import org.json.JSONObject;

public class ManagerAutoScanDetails implements NetworkManagerListener {

    private static final String TAG = "ManagerAutoScanDetails";

    private static ManagerAutoScanDetails mInstance;

    private InterfaceAutoScanOnlineListener mInterfaceAutoScanOnlineListener;
    private InterfaceAutoScanOfflineListener mInterfaceAutoScanOfflineListener;

    public static ManagerAutoScanDetails getInstance() {
        if (mInstance == null) mInstance = new ManagerAutoScanDetails();
        return mInstance;
    }

    public void registerAutoOnlineRequestListener(InterfaceAutoScanOnlineListener listener) {
        NetworkManager.getInstance().registerListener(this);
        mInterfaceAutoScanOnlineListener = listener;
    }

    public void registerAutoOfflineRequestListener(InterfaceAutoScanOfflineListener listener) {
        NetworkManager.getInstance().registerListener(this);
        mInterfaceAutoScanOfflineListener = listener;
    }

    public void deregisterrAutoOnlineRequestListener() {
        // Removing this manager from NetworkManager stops delivery for both callbacks, not only
        // the online one, until a register method adds it back.
        NetworkManager.getInstance().deRegisterListener(this);
        mInterfaceAutoScanOnlineListener = null;
    }

    public void deregisterrAutoOfflineRequestListener() {
        NetworkManager.getInstance().deRegisterListener(this);
        mInterfaceAutoScanOfflineListener = null;

    }


    public void sendAutoOfflineRequest(Context context, CommonPayload payload, String url) {
        Gson gson = new Gson();
        JSONObject mJsonObject = null;
        try {
            // Gson serializes the payload to JSON text, which is then re-parsed into a JSONObject;
            // if that parse fails, the request is still sent with a null payload.
            mJsonObject = new JSONObject(gson.toJson(payload));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tagged OFFLINE_REQUEST so that onNetworkResponseReceived sends the result to the offline
        // callback.
        NetworkManager.getInstance().sendJsonObjectRequest(context,Request.Method.POST, url,mJsonObject,
                NetworkManager.RequestType.OFFLINE_REQUEST);

    }

    public void sendAutoOnlineRequest(Context context, CommonPayload payload, String url) {
        Gson gson = new Gson();
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(gson.toJson(payload));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tagged ONLINE_REQUEST, which routes the result to the online callback.
        NetworkManager.getInstance().sendJsonObjectRequest(context,Request.Method.POST, url,mJsonObject,
                NetworkManager.RequestType.ONLINE_REQUEST);

    }

    @Override
    public void onNetworkResponseReceived(String response, NetworkManager.RequestType requestType) {
        // Other request types reach this listener too, since NetworkManager broadcasts to all
        // listeners; they are ignored here. A null response produces no callback at all.
        if (requestType == NetworkManager.RequestType.OFFLINE_REQUEST) {
            if (response != null) {
                // Every "[]\n" substring is removed. If nothing remains, for example when the
                // response is exactly "[]\n", the result counts as a failure.
                String res = response.replace("[]\n", "");
                if (!res.isEmpty()) {
                    mInterfaceAutoScanOfflineListener.OfflineRequestResponseReceived(res);
                } else {
                    mInterfaceAutoScanOfflineListener.OfflineRequestResponseFailed();
                }
            }
        } else if (requestType == NetworkManager.RequestType.ONLINE_REQUEST) {
            if (response != null) {
                String res = response.replace("[]\n", "");
                if (!res.isEmpty()) {
                    mInterfaceAutoScanOnlineListener.OnlineRequestResponseReceived(res);


                } else {
                    mInterfaceAutoScanOnlineListener.OnlineRequestResponseFailed();

                }
            }
        }


    }

    @Override
    public void onNetworkResponseFailed(NetworkManager.RequestType requestType) {
        // Network errors map to the same failure callback as an empty response, so callers cannot
        // tell the two apart.
        if (requestType == NetworkManager.RequestType.OFFLINE_REQUEST) {
            mInterfaceAutoScanOfflineListener.OfflineRequestResponseFailed();
        } else if (requestType == NetworkManager.RequestType.ONLINE_REQUEST) {
            mInterfaceAutoScanOnlineListener.OnlineRequestResponseFailed();
        }
    }
}
