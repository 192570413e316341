/*
 * Holds the six text parts of a postal address as a plain bean with a no-argument constructor and
 * getter/setter pairs, the shape Firebase's object mapping uses to write it as a nested child and
 * read it back.
 */
package com.brisabex.youtubeintegration;

/**
 * A postal address, stored under "address" of a speaker or a booking.
 */
public class Address {
    String address;
    String tal;
    String dist;
    String pinCode;
    String city;
    String state;

    /**
     * Firebase's object mapping creates an instance through this empty constructor before filling
     * it through the setters, so removing it makes getValue(Address.class) fail.
     */
    public Address() {
    }

    public Address(String address, String tal, String dist, String pinCode, String city, String state) {
        this.address = address;
        this.tal = tal;
        this.dist = dist;
        this.pinCode = pinCode;
        this.city = city;
        this.state = state;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTal() {
        return tal;
    }

    public void setTal(String tal) {
        this.tal = tal;
    }

    public String getDist() {
        return dist;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
