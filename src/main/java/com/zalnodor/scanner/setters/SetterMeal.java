package com.zalnodor.scanner.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Meal booking details filled by Gson from the server's JSON.
 */
public class SetterMeal {

    //variable for Meal details
    private String PersonName;
    private String FoodType;
    @SerializedName("Meal")
    @Expose
    private String meal;
    /**
     * The key is spelled "RestaurentName" as written here; correcting it would stop the value from
     * being read.
     */
    @SerializedName("RestaurentName")
    @Expose
    private String restaurentName;
    @SerializedName("MealName")
    @Expose
    private String mealName;
    @SerializedName("RestaurantTypeName")
    @Expose
    private String restaurantTypeName;
    /**
     * Integer counts stay null when the key is missing, so unboxing them needs a null check first.
     */
    @SerializedName("Adult")
    @Expose
    private Integer adult;
    @SerializedName("Children")
    @Expose
    private Integer children;
    /**
     * Dates and times are kept as the server's strings; nothing here parses or checks their
     * format.
     */
    @SerializedName("ServerDate")
    @Expose
    private String serverDate;
    @SerializedName("ServerTime")
    @Expose
    private String serverTime;
    @SerializedName("TravelDate")
    @Expose
    private String travelDate;
    /**
     * This key is all lower case; Gson matches keys by exact case, so "BookingDate" would not fill
     * it.
     */
    @SerializedName("bookingdate")
    @Expose
    private String bookingdate;
    /**
     * Null when the key is missing, so it cannot be read as a zero count.
     */
    @SerializedName("ExistsCount")
    @Expose
    private Integer existsCount;
    @SerializedName("BookingStatus")
    @Expose
    private String bookingStatus;
    @SerializedName("IsVerified")
    @Expose
    private Integer isVerified;
    @SerializedName("OpeningTime")
    @Expose
    private String openingTime;
    @SerializedName("ClosingTime")
    @Expose
    private String closingTime;
    /**
     * An Integer here, while Payload sends SupplierId as a string.
     */
    @SerializedName("SupplierId")
    @Expose
    private Integer supplierId;

    /**
     * Backed by the FoodType key; see the note above on exact key names.
     */
    public String getFoodType() {
        return FoodType;
    }

    public void setFoodType(String foodType) {
        FoodType = foodType;
    }

    /**
     * Returns null unless a PersonName key was present or the setter was called.
     */
    public String getPersonName() {
        return PersonName;
    }

    public void setPersonName(String personName) {
        PersonName = personName;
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
     * @return The adult
     */
    public Integer getAdult() {
        return adult;
    }

    /**
     * @param adult The Adult
     */
    public void setAdult(Integer adult) {
        this.adult = adult;
    }

    /**
     * @return The children
     */
    public Integer getChildren() {
        return children;
    }

    /**
     * @param children The Children
     */
    public void setChildren(Integer children) {
        this.children = children;
    }

    /**
     * @return The travelDate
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
     * @return The meal
     */
    public String getMeal() {
        return meal;
    }

    /**
     * @param meal The Meal
     */
    public void setMeal(String meal) {
        this.meal = meal;
    }

    /**
     * @return The restaurentName
     */
    public String getRestaurentName() {
        return restaurentName;
    }

    /**
     * @param restaurentName The RestaurentName
     */
    public void setRestaurentName(String restaurentName) {
        this.restaurentName = restaurentName;
    }

    /**
     * @return The mealName
     */
    public String getMealName() {
        return mealName;
    }

    /**
     * @param mealName The MealName
     */
    public void setMealName(String mealName) {
        this.mealName = mealName;
    }

    /**
     * @return The restaurantTypeName
     */
    public String getRestaurantTypeName() {
        return restaurantTypeName;
    }

    /**
     * @param restaurantTypeName The RestaurantTypeName
     */
    public void setRestaurantTypeName(String restaurantTypeName) {
        this.restaurantTypeName = restaurantTypeName;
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
     * @return The openingTime
     */
    public String getOpeningTime() {
        return openingTime;
    }

    /**
     * @param openingTime The OpeningTime
     */
    public void setOpeningTime(String openingTime) {
        this.openingTime = openingTime;
    }

    /**
     * @return The closingTime
     */
    public String getClosingTime() {
        return closingTime;
    }

    /**
     * @param closingTime The ClosingTime
     */
    public void setClosingTime(String closingTime) {
        this.closingTime = closingTime;
    }

    /**
     * @return The supplierId
     */
    public Integer getSupplierId() {
        return supplierId;
    }

    /**
     * @param supplierId The SupplierId
     */
    public void setSupplierId(Integer supplierId) {
        this.supplierId = supplierId;
    }
}
