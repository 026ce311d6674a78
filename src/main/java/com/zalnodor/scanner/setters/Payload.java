/*
 * Holds the request fields that go out as the payload of server calls, serialized with Gson.
 * Fields marked @SerializedName use that JSON name, and the rest use their own field names, which
 * already start with capitals. A default Gson instance, as used by ActivityManualScanList, ignores
 * @Expose and leaves out null fields. So only the fields a caller set to non-null appear, plus
 * OnlineOfflineStatus, which as a primitive int is always written.
 */
package com.zalnodor.scanner.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Payload {
    private String BarcodeType;
    /**
     * Because this is a primitive, it is never null and goes out as 0 when unset. With only the
     * supplier id set to "12", the JSON holds SupplierId "12" and OnlineOfflineStatus 0.
     */
    private int OnlineOfflineStatus;
    @SerializedName("BookingDateFrom")
    @Expose
    private String bookingDateFrom;
    @SerializedName("BookingDateTo")
    @Expose
    private String bookingDateTo;
    /**
     * Declared as a String, so the id is written quoted, as in "SupplierId":"12".
     */
    @SerializedName("SupplierId")
    @Expose
    private String supplierId;
    @SerializedName("MobileUniqueNo")
    @Expose
    private String mobileUniqueNo;
    @SerializedName("ReferenceNo")
    @Expose
    private String referenceNo;
    @SerializedName("TourOptionId")
    @Expose
    private String tourOptionId;
    /**
     * An Integer rather than an int, so leaving it unset drops IsVerified from the JSON instead of
     * sending 0.
     */
    @SerializedName("IsVerified")
    @Expose
    private Integer isVerified;
    @SerializedName("Barcode")
    @Expose
    private String barcode;
    /**
     * With no annotation, these fields are written under their exact names, such as Password and
     * UserName, so renaming a field changes its JSON key.
     */
    private String Password;
    private String UserName;
    private String SupplierCode;
    private String EmailId;
    private String ServiceType;
    private String TourId;

    /**
     * These accessors only store and return fields and do no checks. Gson reads the fields
     * directly, so JSON names come from the declarations above, not from these methods.
     */
    public String getBarcodeType() {
        return BarcodeType;
    }

    public void setBarcodeType(String barcodeType) {
        this.BarcodeType = barcodeType;
    }

    public int getOnlineOfflineStatus() {
        return OnlineOfflineStatus;
    }

    public void setOnlineOfflineStatus(int onlineOfflineStatus) {
        OnlineOfflineStatus = onlineOfflineStatus;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getMobileUniqueNo() {
        return mobileUniqueNo;
    }

    public void setMobileUniqueNo(String mobileUniqueNo) {
        this.mobileUniqueNo = mobileUniqueNo;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public String getTourOptionId() {
        return tourOptionId;
    }

    public void setTourOptionId(String tourOptionId) {
        this.tourOptionId = tourOptionId;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        this.Password = password;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public String getSupplierCode() {
        return SupplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.SupplierCode = supplierCode;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        this.EmailId = emailId;
    }

    public String getServiceType() {
        return ServiceType;
    }

    public void setServiceType(String serviceType) {
        this.ServiceType = serviceType;
    }

    public String getTourId() {
        return TourId;
    }

    public void setTourId(String tourId) {
        this.TourId = tourId;
    }

    /**
     * @return The isVerified
     */
    public Integer getIsVerified() {
        return isVerified;
    }

    /**
     * @param isVerified The IsVerified
     */
    public void setIsVerified(Integer isVerified) {
        this.isVerified = isVerified;
    }

    /**
     * @return The bookingDateFrom
     */
    public String getBookingDateFrom() {
        return bookingDateFrom;
    }

    /**
     * @param bookingDateFrom The BookingDateFrom
     */
    public void setBookingDateFrom(String bookingDateFrom) {
        this.bookingDateFrom = bookingDateFrom;
    }

    /**
     * @return The bookingDateTo
     */
    public String getBookingDateTo() {
        return bookingDateTo;
    }

    /**
     * @param bookingDateTo The BookingDateTo
     */
    public void setBookingDateTo(String bookingDateTo) {
        this.bookingDateTo = bookingDateTo;
    }

    /**
     * @return The barcode
     */
    public String getBarcode() {
        return barcode;
    }

    /**
     * @param barcode The Barcode
     */
    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
}
