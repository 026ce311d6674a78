/*
 * Gson fills barcodeType from the BarcodeType key; with no setter, the value comes only from
 * deserialization.
 */
package com.zalnodor.scanner.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One barcode type of the supplier, filled by Gson from the server's JSON.
 */
public class SetterBarcodeTypes {

    @SerializedName("BarcodeType")
    @Expose
    private String barcodeType;

    /**
     * @return The barcodeType
     */
    public String getBarcodeType() {
        return barcodeType;
    }
}
