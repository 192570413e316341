/*
 * Carries one booking's fields as a bean that Firebase maps to and from a node: each getter/setter
 * pair names a child key (getDateTime gives dateTime), and address nests an Address object under
 * the child "address". Renaming a getter therefore renames the stored key, and older records would
 * no longer fill that field.
 */
package com.brisabex.youtubeintegration;

/**
 * One booking, stored under Booking_details/&lt;user uid&gt; and Booking_data_for_maharaj/&lt;speaker uid&gt;.
 */
public class BookingDetailsModel {
    String userName;
    String maharajName;
    String mobileNumber;
    /**
     * dateTime and duration are held as strings, so the database stores whatever text the form
     * produced, and no date or time arithmetic happens here.
     */
    String dateTime;
    String duration;
    Address address;
    String bookingStatus;
    String imageUri;

    /**
     * Firebase's getValue(BookingDetailsModel.class) needs this empty constructor;
     * BookHistoryActivity reads every booking through it.
     */
    public BookingDetailsModel() {
    }

    public BookingDetailsModel(String userName, String maharajName, String mobileNumber, String dateTime, String duration, Address address, String bookingStatus, String imageUri) {
        this.userName = userName;
        this.maharajName = maharajName;
        this.mobileNumber = mobileNumber;
        this.dateTime = dateTime;
        this.duration = duration;
        this.address = address;
        this.bookingStatus = bookingStatus;
        this.imageUri = imageUri;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMaharajName() {
        return maharajName;
    }

    public void setMaharajName(String maharajName) {
        this.maharajName = maharajName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }
}
