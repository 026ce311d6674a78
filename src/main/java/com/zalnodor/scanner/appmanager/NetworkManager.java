/*
 * Sends JSON requests through a Volley queue and broadcasts each outcome to every registered
 * NetworkManagerListener. A caller passes a URL, a payload and a RequestType. The URL is
 * re-encoded, the request gets a JSON Content-Type header, and it is logged and handed to
 * ScannerAppController's queue. On success, the response's JSON text and the RequestType go to all
 * listeners; on failure only the RequestType does, so each listener must check the type itself.
 * replaceTokens fills <name> placeholders in a URL from name and value pairs.
 */
package com.zalnodor.scanner.appmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkManager {

    private static final String TAG = "NetworkManager";

    /**
     * Created lazily by getInstance and shared by all callers, so the listener list is one
     * app-wide set.
     */
    private static NetworkManager mInstance;
    // Pattern to match the token within the URL for replacement
    private static final Pattern mPattern = Pattern.compile("<(.+?)>");


    // Base url of the api
    private static final String BASE_URL = "http://xmlapi.tours.example/api/TechnoDriver/GetTechnoDriverApiDetails";


    private static final String APPLICATION_JSON = "application/json";
    private static final String CONTENT_TYPE = "Content-Type";
    private static final String APPLICATION_JSON_CHARSET_UTF_8 = APPLICATION_JSON + "; charset=utf-8";

    // List of listeners interested in Network calls
    private ArrayList<NetworkManagerListener> mListeners = new ArrayList<>();

    /**
     * private constructor for Singleton
     */
    private NetworkManager() {

    }

    public static NetworkManager getInstance() {
        if (mInstance == null) mInstance = new NetworkManager();
        return mInstance;
    }

    /**
     * Method to register a listener for subscribing to Network responses
     *
     * @param listener
     */
    public void registerListener(NetworkManagerListener listener) {
        // The contains check keeps a listener from being added twice and so receiving each
        // response twice.
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    /**
     * Method to de register a listener to stop subscribing to Network responses
     *
     * @param listener
     */
    public void deRegisterListener(NetworkManagerListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Method to send as response to all listeners.
     *
     * @param response
     */
    private void sendSuccessfulResponses(String response, RequestType requestType) {
        // Every listener is called for every request, whatever type it sent; filtering by
        // requestType is left to the listener.
        for (NetworkManagerListener listener : mListeners) {
            listener.onNetworkResponseReceived(response, requestType);
        }
    }

    /**
     * Method to send as failed response to all listeners.
     */
    private void sendFailedResponses(RequestType requestType) {
        for (NetworkManagerListener listener : mListeners) {
            listener.onNetworkResponseFailed(requestType);
        }
    }

    /**
     * Method used to send a JSON object Request via Volley framework
     *
     * @param context       Context (Activity Context)
     * @param method        Method for the request
     * @param relativeUrl   Url to which Request fro the network call is needed
     * @param payload       which has to be sent to server
     * @param requestType   INDICATES THE TYPE OF REQUEST WHICH IS BEING SENT
     **/

    public void sendJsonObjectRequest(final Context context, int method,
                                      String relativeUrl, final JSONObject payload, final RequestType requestType) {
        Log.d("TAG","value of payload before sending request "+payload);

        // relativeUrl must be an absolute URL, since encodeUrl parses it with java.net.URL before
        // the request is built.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(method,
                encodeUrl(relativeUrl), payload,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("TAG", response.toString());
                        Log.d("TAG","onResponse");

                        // Listeners get the JSON text, not the object, so each parses it as it
                        // needs.
                        sendSuccessfulResponses(response.toString(), requestType);


                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        Log.d("TAG","onErrorResponse");
                        // Failures pass no error detail to listeners, only the request type.
                        sendFailedResponses(requestType);
                    }
                }) {
            // Overriding getHeaders replaces any default headers with just the JSON Content-Type.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put(CONTENT_TYPE, APPLICATION_JSON_CHARSET_UTF_8);

                return headers;
            }
        };
        // These log lines only read the built request before it is queued; they do not change it.
        Log.i("TAG", "Body Content type : " + jsonObjectRequest.getBodyContentType());
        Log.i("TAG", "Body : " + jsonObjectRequest.getBody());
        try {
            Log.i("TAG", "Headers : " + jsonObjectRequest.getHeaders().toString());
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        Log.i(TAG, jsonObjectRequest.getUrl());
        // Queuing is the last step; the outcome arrives later through the callbacks above.
        ScannerAppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Same flow as sendJsonObjectRequest, for a JSON array payload and response.
     */
    public void sendJsonArrayRequest(final Context context, int method,
                                     String relativeUrl, final JSONArray payload, final RequestType requestType) {
        Log.i(TAG, "value of payload before sending request " + payload);

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(method,
                encodeUrl(relativeUrl), payload,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d("TAG", response.toString());

                        sendSuccessfulResponses(response.toString(), requestType);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        Log.e("TAG", error.toString());

                        sendFailedResponses(requestType);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put(CONTENT_TYPE, APPLICATION_JSON_CHARSET_UTF_8);

                return headers;
            }
        };
        Log.i(TAG, "Body Content type : " + jsonArrayRequest.getBodyContentType());
        Log.i(TAG, "Body : " + jsonArrayRequest.getBody());
        try {
            Log.i(TAG, "Headers : " + jsonArrayRequest.getHeaders().toString());
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        Log.i(TAG, jsonArrayRequest.getUrl());
        ScannerAppController.getInstance().addToRequestQueue(jsonArrayRequest);
    }

    public String getBaseUrl() {
        // No tokens are passed, so the token map is empty and BASE_URL comes back unchanged, with
        // any <name> placeholders left as they are.
        return replaceTokens(BASE_URL);
    }


    /**
     * Enum declaring the list of Apis hit from the App
     */
    public enum RequestType {
        /**
         * Tags each request so that shared listeners can tell responses apart;
         * ManagerAutoScanDetails reacts only to ONLINE_REQUEST and OFFLINE_REQUEST.
         */
        LOGIN_NORMAL,
        FORGOT_PASSWORD_EMAIL,
        DRIVER_LOCATIONS,
        DRIVER_LOCATIONS_DETAILS,
        DRIVER_ADDRESS,
        ONLINE_REQUEST,
        OFFLINE_REQUEST,
        LOGIN

    }

    /**
     * <p>
     * Replaces all tokens within an URL with given tokens. The token format is: {@code <name>}.
     * <p><p>
     * E.g. call {@code replaceTokens("http://example.com/<foo>/bar/&lt;baz&gt;", "foo", "yyy", "baz", "zzz")}
     * would return {@code http://example.com/yyy/bar/zzz}
     *
     * @param url    the URL that should be used for token replacing
     * @param tokens the tokens that should be replaced inside the URL. Make sure the token name and the token value are next to each other.
     * @return the URL with all the tokens replaced with the given values
     */
    private static String replaceTokens(String url, String... tokens) {
        Map<String, String> tokenMap = new HashMap<String, String>();
        // i advances by one per pass, so each token is paired with the one after it. For
        // ("foo","yyy","baz","zzz") the map gets foo to yyy, yyy to baz and baz to zzz, and <foo>
        // and <baz> resolve to yyy and zzz. With fewer than two tokens the loop never runs.
        for (int i = 0; i < tokens.length - 1; ) {
            String token = tokens[i];
            i++;
            String value = tokens[i];

            tokenMap.put(token, value);
        }

        Matcher matcher = mPattern.matcher(url);
        StringBuffer buffer = new StringBuffer();
        // A placeholder whose name has no entry is left untouched: appendReplacement is skipped,
        // and its text is copied later by the next appendReplacement or by appendTail.
        while (matcher.find()) {
            String replacement = tokenMap.get(matcher.group(1));
            if (replacement != null) {
                // append the value literally so '$' and '\' in it are not treated as group references
                matcher.appendReplacement(buffer, "");
                buffer.append(replacement);
            }
        }
        // appendTail adds the text after the last replaced match, or the whole URL when nothing
        // was replaced.
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    /**
     * Rebuilds the URL through the multi-argument URI constructor, which percent-encodes
     * characters that are illegal in each part. For example, a space in the path becomes %20,
     * while the scheme, host and port stay as parsed.
     */
    private String encodeUrl(String url) {
        URL encodedUrl = null;
        URI encodedURI = null;
        try {
            encodedUrl = new URL(url);
            encodedURI = new URI(encodedUrl.getProtocol(),
                    encodedUrl.getUserInfo(),
                    encodedUrl.getHost(),
                    encodedUrl.getPort(),
                    encodedUrl.getPath(),
                    encodedUrl.getQuery(),
                    encodedUrl.getRef()
            );
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return encodedURI.toString();
    }


}
