package com.zalnodor.scanner.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Booking details from a scan response, filled by Gson. Keys must match exactly, including the
 * lower-case "bookingid", "bookingdate" and "timeslotwise".
 */
public class SetterResponse {

    /**
     * Options arrives as one string; nothing here splits it.
     */
    @SerializedName("Options")
    @Expose
    private String Options;
    /**
     * Null when the key is missing, so a missing booking id is not the same as id 0.
     */
    @SerializedName("bookingid")
    @Expose
    private Integer bookingid;
    @SerializedName("ServerDate")
    @Expose
    private String serverDate;
    @SerializedName("ServerTime")
    @Expose
    private String serverTime;
    @SerializedName("Persons")
    @Expose
    private Integer persons;
    @SerializedName("TourStartTime")
    @Expose
    private String tourStartTime;
    @SerializedName("TourName")
    @Expose
    private String tourName;
    @SerializedName("bookingdate")
    @Expose
    private String bookingdate;
    @SerializedName("TravelDate")
    @Expose
    private String travelDate;
    /**
     * ValidTill and ValidTillDate are separate keys, and each fills only its own field.
     */
    @SerializedName("ValidTill")
    @Expose
    private String validTill;
    @SerializedName("TimeSlot")
    @Expose
    private String timeSlot;
    /**
     * Flag fields are Integer and stay null when their key is absent.
     */
    @SerializedName("IsBookingdatewise")
    @Expose
    private Integer isBookingdatewise;
    @SerializedName("timeslotwise")
    @Expose
    private Integer timeslotwise;
    /**
     * Parsed as a whole number. 12 and 12.0 both give 12, but 12.5 makes Gson throw and the whole
     * response fails to parse.
     */
    @SerializedName("Amount")
    @Expose
    private Integer amount;
    /**
     * Declared as Object, so Gson keeps whatever JSON arrives. A string becomes String, a number
     * Double, an object a map and null stays null.
     */
    @SerializedName("SupplierBookingStartdate")
    @Expose
    private Object supplierBookingStartdate;
    @SerializedName("ExistsCount")
    @Expose
    private Integer existsCount;
    @SerializedName("BookingStatus")
    @Expose
    private String bookingStatus;
    @SerializedName("IsVerified")
    @Expose
    private Integer isVerified;
    @SerializedName("VoucheredDate")
    @Expose
    private String voucheredDate;
    @SerializedName("ScannerDate")
    @Expose
    private String scannerDate;
    @SerializedName("ValidFromDate")
    @Expose
    private String validFromDate;
    /**
     * Paired with ValidFromDate; both are the server's strings, and nothing checks their order.
     */
    @SerializedName("ValidTillDate")
    @Expose
    private String validTillDate;

    /**
     * @return The Options
     */
    public String getOptions() {
        return Options;
    }

    /**
     * @param Options The Options
     */
    public void setOptions(String Options) {
        this.Options = Options;
    }

    /**
     * @return The bookingid
     */
    public Integer getBookingid() {
        return bookingid;
    }

    /**
     * @param bookingid The bookingid
     */
    public void setBookingid(Integer bookingid) {
        this.bookingid = bookingid;
    }

    /**
     * @return The serverDate
     */
    public String getServerDate() {
        return serverDate;
    }

    /**
     * @param serverDate The ServerDate
     */
    public void setServerDate(String serverDate) {
        this.serverDate = serverDate;
    }

    /**
     * @return The serverTime
     */
    public String getServerTime() {
        return serverTime;
    }

    /**
     * @param serverTime The ServerTime
     */
    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * @return The persons
     */
    public Integer getPersons() {
        return persons;
    }

    /**
     * @param persons The Persons
     */
    public void setPersons(Integer persons) {
        this.persons = persons;
    }

    /**
     * @return The tourStartTime
     */
    public String getTourStartTime() {
        return tourStartTime;
    }

    /**
     * @param tourStartTime The TourStartTime
     */
    public void setTourStartTime(String tourStartTime) {
        this.tourStartTime = tourStartTime;
    }

    /**
     * @return The tourName
     */
    public String getTourName() {
        return tourName;
    }

    /**
     * @param tourName The TourName
     */
    public void setTourName(String tourName) {
        this.tourName = tourName;
    }

    /**
     * @return The TravelDate
     */
    public String getTravelDate() {
        return travelDate;
    }

    /**
     * @param travelDate The TravelDate
     */
    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
    }

    /**
     * @return The bookingdate
     */
    public String getBookingdate() {
        return bookingdate;
    }

    /**
     * @param bookingdate The bookingdate
     */
    public void setBookingdate(String bookingdate) {
        this.bookingdate = bookingdate;
    }

    /**
     * @return The validTill
     */
    public String getValidTill() {
        return validTill;
    }

    /**
     * @param validTill The ValidTill
     */
    public void setValidTill(String validTill) {
        this.validTill = validTill;
    }

    /**
     * @return The timeSlot
     */
    public String getTimeSlot() {
        return timeSlot;
    }

    /**
     * @param timeSlot The TimeSlot
     */
    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }

    /**
     * @return The isBookingdatewise
     */
    public Integer getIsBookingdatewise() {
        return isBookingdatewise;
    }

    /**
     * @param isBookingdatewise The IsBookingdatewise
     */
    public void setIsBookingdatewise(Integer isBookingdatewise) {
        this.isBookingdatewise = isBookingdatewise;
    }

    /**
     * @return The timeslotwise
     */
    public Integer getTimeslotwise() {
        return timeslotwise;
    }

    /**
     * @param timeslotwise The timeslotwise
     */
    public void setTimeslotwise(Integer timeslotwise) {
        this.timeslotwise = timeslotwise;
    }

    /**
     * @return The amount
     */
    public Integer getAmount() {
        return amount;
    }

    /**
     * @param amount The Amount
     */
    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    /**
     * @return The supplierBookingStartdate
     */
    public Object getSupplierBookingStartdate() {
        // The caller must check the runtime type before using the value; see the field note.
        return supplierBookingStartdate;
    }

    /**
     * @param supplierBookingStartdate The SupplierBookingStartdate
     */
    public void setSupplierBookingStartdate(Object supplierBookingStartdate) {
        this.supplierBookingStartdate = supplierBookingStartdate;
    }

    /**
     * @return The existsCount
     */
    public Integer getExistsCount() {
        return existsCount;
    }

    /**
     * @param existsCount The ExistsCount
     */
    public void setExistsCount(Integer existsCount) {
        this.existsCount = existsCount;
    }

    /**
     * @return The bookingStatus
     */
    public String getBookingStatus() {
        return bookingStatus;
    }

    /**
     * @param bookingStatus The BookingStatus
     */
    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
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
     * @return The voucheredDate
     */
    public String getVoucheredDate() {
        return voucheredDate;
    }

    /**
     * @param voucheredDate The VoucheredDate
     */
    public void setVoucheredDate(String voucheredDate) {
        this.voucheredDate = voucheredDate;
    }

    /**
     * @return The ScannerDate
     */
    public String getScannerDate() {
        return scannerDate;
    }

    /**
     * @param ScannerDate The ScannerDate
     */
    public void setScannerDate(String ScannerDate) {
        // The parameter is capitalised, but it stores into scannerDate, which is read from the
        // "ScannerDate" key.
        this.scannerDate = ScannerDate;
    }

    /**
     * @return The validFromDate
     */
    public String getValidFromDate() {
        return validFromDate;
    }

    /**
     * @param validFromDate The ValidFromDate
     */
    public void setValidFromDate(String validFromDate) {
        this.validFromDate = validFromDate;
    }

    /**
     * @return The validTillDate
     */
    public String getValidTillDate() {
        return validTillDate;
    }

    /**
     * @param validTillDate The ValidTillDate
     */
    public void setValidTillDate(String validTillDate) {
        this.validTillDate = validTillDate;
    }

}
