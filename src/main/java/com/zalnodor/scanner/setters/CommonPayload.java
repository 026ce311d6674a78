/*
 * Gson writes the three fields under the keys Token, ApiName and Payload. The class has setters
 * only, so each request body is filled field by field before serialization.
 */
package com.zalnodor.scanner.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The body of every request: the token, the API name and that API's payload.
 */
public class CommonPayload {

    @SerializedName("Token")
    @Expose
    private String token;
    @SerializedName("ApiName")
    @Expose
    private String apiname;
    /**
     * Holds the fields of one API; AutoScanTest sets sign-in fields or an email address on it.
     */
    @SerializedName("Payload")
    @Expose
    private Payload payload;

    public void setToken(String token) {
        this.token = token;
    }

    public void setApiname(String apiname) {
        this.apiname = apiname;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }
}
