package com.zalnodor.scanner.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One recent activity row filled by Gson from the server's JSON.
 */
public class SetterRecentActivity {

    @SerializedName("ProductName")
    @Expose
    private String productName;
    /**
     * Read from the key "PNRNo"; the getter and setter names follow the field name.
     */
    @SerializedName("PNRNo")
    @Expose
    private String pNRNo;
    /**
     * Adult and child counts are Integer and stay null when their keys are missing.
     */
    @SerializedName("NoofAdult")
    @Expose
    private Integer noofAdult;
    @SerializedName("NoofChild")
    @Expose
    private Integer noofChild;
    @SerializedName("ServiceDate")
    @Expose
    private String serviceDate;
    /**
     * Parsed as a Double, so fractional amounts keep their value. It is null when absent.
     */
    @SerializedName("TotalAmount")
    @Expose
    private Double totalAmount;
    /**
     * Reads "IsVerified1", a different key from the "IsVerified" used by the other response
     * classes.
     */
    @SerializedName("IsVerified1")
    @Expose
    private Integer IsVerified1;
    /**
     * Key and field share the name OptionName.
     */
    @SerializedName("OptionName")
    @Expose
    private String OptionName;

    /**
     * @return The productName
     */
    public String getProductName() {
        return productName;
    }

    /**
     * @param productName The ProductName
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * @return The pNRNo
     */
    public String getPNRNo() {
        return pNRNo;
    }

    /**
     * @param pNRNo The PNRNo
     */
    public void setPNRNo(String pNRNo) {
        this.pNRNo = pNRNo;
    }

    /**
     * @return The noofAdult
     */
    public Integer getNoofAdult() {
        return noofAdult;
    }

    /**
     * @param noofAdult The NoofAdult
     */
    public void setNoofAdult(Integer noofAdult) {
        this.noofAdult = noofAdult;
    }

    /**
     * @return The noofChild
     */
    public Integer getNoofChild() {
        return noofChild;
    }

    /**
     * @param noofChild The NoofChild
     */
    public void setNoofChild(Integer noofChild) {
        this.noofChild = noofChild;
    }

    /**
     * @return The serviceDate
     */
    public String getServiceDate() {
        return serviceDate;
    }

    /**
     * @param serviceDate The ServiceDate
     */
    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    /**
     * @return The totalAmount
     */
    public Double getTotalAmount() {
        return totalAmount;
    }

    /**
     * @param totalAmount The TotalAmount
     */
    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * @return The IsVerified1
     */
    public Integer getIsVerified1() {
        return IsVerified1;
    }

    /**
     * @param IsVerified1 The IsVerified1
     */
    public void setIsVerified1(Integer IsVerified1) {
        this.IsVerified1 = IsVerified1;
    }

    /**
     * @return The OptionName
     */
    public String getOptionName() {
        return OptionName;
    }

    /**
     * @param OptionName The OptionName
     */
    public void setOptionName(String OptionName) {
        this.OptionName = OptionName;
    }

}
